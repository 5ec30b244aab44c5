/*
 * Converts Kotlin values into tag objects. Each scalar type has both a function and an extension
 * property that call the same factory. Vararg String-to-tag pairs build a compound, and vararg
 * values build a list. ComponentsBuilder.entity uses the pair form.
 */
package obmenex.utils.builders

import net.minecraft.class_2481
import net.minecraft.class_2487
import net.minecraft.class_2489
import net.minecraft.class_2494
import net.minecraft.class_2497
import net.minecraft.class_2499
import net.minecraft.class_2503
import net.minecraft.class_2519
import net.minecraft.class_2520
import net.minecraft.class_2522

fun nbt(value: Byte) = class_2481.method_23233(value)
val Byte.nbt get() = class_2481.method_23233(this)
fun nbt(value: Int) = class_2497.method_23247(value)
val Int.nbt get() = class_2497.method_23247(this)
fun nbt(value: Long) = class_2503.method_23251(value)
val Long.nbt get() = class_2503.method_23251(this)
fun nbt(value: String) = class_2519.method_23256(value)
val String.nbt get() = class_2519.method_23256(this)
fun nbt(value: Float) = class_2494.method_23244(value)
val Float.nbt get() = class_2494.method_23244(this)
fun nbt(value: Double) = class_2489.method_23241(value)
val Double.nbt get() = class_2489.method_23241(this)
/**
 * Keys are inserted with method_10566 in argument order, so nbt("a" to 1.nbt) yields a compound
 * with one key.
 */
fun nbt(vararg pairs: Pair<String, class_2520>) = class_2487().apply {
    pairs.forEach { (key, value) -> method_10566(key, value) }
}
fun <T: class_2520> nbt(vararg values: T) = class_2499().apply {
    values.forEach { this.add(it) }
}
/**
 * For a single argument, Kotlin picks the non-vararg overload. So nbt(5) gives one int tag, while
 * nbt(5, 6) gives a list of two int tags.
 */
fun nbt(vararg values: Byte) = class_2499().apply {
    values.forEach { this.add(class_2481.method_23233(it)) }
}
fun nbt(vararg values: Int) = class_2499().apply {
    values.forEach { this.add(class_2497.method_23247(it)) }
}
fun nbt(vararg values: Long) = class_2499().apply {
    values.forEach { this.add(class_2503.method_23251(it)) }
}
fun nbt(vararg values: String) = class_2499().apply {
    values.forEach { this.add(class_2519.method_23256(it)) }
}
fun nbt(vararg values: Float) = class_2499().apply {
    values.forEach { this.add(class_2494.method_23244(it)) }
}
fun nbt(vararg values: Double) = class_2499().apply {
    values.forEach { this.add(class_2489.method_23241(it)) }
}

/**
 * Passes the receiver to class_2522.method_10718 and returns its result unchanged.
 */
fun String.asNbt() = class_2522.method_10718(this)
