/*
 * Supplies extension helpers for the macro parameter types: picking an item stack from an entity,
 * deriving colors for entities, blocks and items, and reading a target position from a stack
 * component.
 */
package obmenex.macro.type

import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1533
import net.minecraft.class_1542
import net.minecraft.class_1747
import net.minecraft.class_1767
import net.minecraft.class_1769
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1826
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_9291
import net.minecraft.class_9334

val class_1799.notEmpty: class_1799?
    get() = this.takeIf { !it.method_7960() }

/**
 * For class_1309 entities, method_6079 is tried before method_6047, so an empty first stack falls
 * through to the second, and other entity kinds give null.
 */
fun class_1297.asItemStack(): class_1799? =
    when (this) {
        is class_1309 -> method_6079().notEmpty ?: method_6047().notEmpty
        is class_1533 -> method_6940().notEmpty
        is class_1542 -> method_6983().notEmpty
        else -> null
    }

// Spawn egg color, then team color, then a color by whether the entity is peaceful
val class_1297.color: Int
    get() = class_1826.method_8019(method_5864())?.method_8016(0)
        ?: method_22861().takeIf { method_5781() != null }
        ?: class_1767.field_7964.method_7790().takeIf { !method_5864().method_5891().method_6136() }
        ?: class_1767.field_7952.method_7790()

val class_2248.color: Int
    get() = method_26403().field_16011

/**
 * The checks run in order, with class_1747 items using the color of what method_7711 returns, and
 * any other item falls back to the same final constant as the entity color.
 */
val class_1792.color: Int
    get() = when {
        this is class_1826 -> method_8016(0)
        this is class_1769 -> method_7802().method_7790()
        this is class_1747 -> method_7711().color
        else -> class_1767.field_7952.method_7790()
    }

fun class_1799.getTarget(): class_2338? = run {
    val tracker: class_9291? = method_57824(class_9334.field_49614)
    if (tracker != null && tracker.comp_2402().isPresent) tracker.comp_2402().get().comp_2208() else null
}
