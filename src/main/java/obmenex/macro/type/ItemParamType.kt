/*
 * Implements the item macro parameter as a singleton that yields an item identifier string from a
 * registry lookup. It reaches entities through asItemStack and NBT strings through the text
 * overload.
 */
package obmenex.macro.type

import obmenex.macro.MacroParamType

import net.minecraft.class_1297
import net.minecraft.class_1799
import net.minecraft.class_2519
import net.minecraft.class_2520
import net.minecraft.class_2694
import net.minecraft.class_2960
import net.minecraft.class_7923

object ItemParamType : MacroParamType {

    override val name = "item"
    override val example: String = "minecraft:stick"
    override val color: Int = 0x6600aa

    override fun of(entity: class_1297): String? =
        entity.asItemStack()?.let { of(it) }

    override fun of(block: class_2694): Nothing? = null

    override fun of(stack: class_1799): String? =
        if (!stack.method_7960()) class_7923.field_41178.method_10221(stack.method_7909().method_8389())?.toString()
        else null

    /**
     * Returns the text unchanged only when it parses as an identifier and class_7923.field_41178
     * contains it, so unparseable or unknown text gives null.
     */
    override fun of(text: String): String? =
        text.let(class_2960::method_12829)?.takeIf(class_7923.field_41178::method_10250)?.let { text }

    override fun of(nbt: class_2520): String? =
        when (nbt) {
            is class_2519 -> of(nbt.method_10714())
            else -> null
        }

}
