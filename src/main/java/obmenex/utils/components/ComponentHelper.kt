/*
 * Combines two optional values of one component type by encoding both to NBT with the type's
 * codec, joining lists or merging compounds, and decoding the result. If other is empty, this is
 * empty, no codec exists, or encoding, merging or decoding fails, other is returned unchanged.
 */
package obmenex.utils.components

import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2509
import net.minecraft.class_9331

fun <T> Optional<out T>.mergeFrom(type: class_9331<T>, other: Optional<out T>) : Optional<out T> {
    if(other.isEmpty)
        return other
    if(this.isEmpty)
        return other

    val codec = type.method_57875() ?: return other

    val thisNbt = codec.encodeStart(class_2509.field_11560, this.get()).result().getOrNull() ?: return other
    val otherNbt = codec.encodeStart(class_2509.field_11560, other.get()).result().getOrNull() ?: return other

    // lists are concatenated, compounds are merged; anything else falls back to the other value
    val merged = if(thisNbt is class_2499 && otherNbt is class_2499) {
        class_2499().apply {
            // Elements of this come first, so a list [a] merged with [b] decodes from [a, b].
            thisNbt.forEach { add(it) }
            otherNbt.forEach { add(it) }
        }
    }
    else if(thisNbt is class_2487 && otherNbt is class_2487) {
        // Keys in other overwrite same-named keys, and the encoded thisNbt is changed in place.
        thisNbt.method_10543(otherNbt)
        thisNbt
    }
    else {
        null
    } ?: return other

    val mergedValue = type.method_57875()?.decode(class_2509.field_11560, merged)?.result()?.getOrNull()?.first
    return if(mergedValue == null) other else Optional.of(mergedValue)
}
