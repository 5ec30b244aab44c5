/*
 * Implements the color macro parameter as a singleton: each overload of `of` turns its source into
 * a decimal color string. Entity, block and item colors come from the color extensions in
 * MacroParamTypeHelper.kt, and text comes from class_124 constants. Each overload returns null
 * when it cannot read a color.
 */
package obmenex.macro.type

import obmenex.macro.MacroParamType

import net.minecraft.class_124
import net.minecraft.class_1297
import net.minecraft.class_1767
import net.minecraft.class_1799
import net.minecraft.class_2497
import net.minecraft.class_2519
import net.minecraft.class_2520
import net.minecraft.class_2694

object ColorParamType : MacroParamType {

    override val name = "color"
    override val example: String = class_1767.field_7964.method_7790().toString()
    override val color: Int = 0xffaaaa

    override fun of(entity: class_1297): String =
        entity.color.toString()

    override fun of(block: class_2694): String =
        block.method_11681().method_26204().color.toString()

    override fun of(stack: class_1799): String? =
        if (!stack.method_7960()) stack.method_7909().color.toString()
        else null

    /**
     * Upper-cases the text before valueOf, and runCatching turns an unknown name into null instead
     * of an exception.
     */
    override fun of(text: String): String? =
        runCatching { class_124.valueOf(text.uppercase()) }.getOrNull()
            ?.takeIf { it.method_543() }
            ?.method_532()?.toString()

    override fun of(nbt: class_2520): String? =
        when (nbt) {
            is class_2519 -> of(nbt.method_10714())
            is class_2497 -> nbt.method_10701().toString()
            else -> null
        }

}
