/*
 * Reads a block's registry id from entities, placed blocks, block items, text and NBT strings.
 * Each source that cannot name a registered block yields null.
 */
package obmenex.macro.type

import obmenex.macro.MacroParamType

import net.minecraft.class_1297
import net.minecraft.class_1747
import net.minecraft.class_1799
import net.minecraft.class_2519
import net.minecraft.class_2520
import net.minecraft.class_2694
import net.minecraft.class_2960
import net.minecraft.class_7923

object BlockParamType : MacroParamType {
    override val name: String = "block"
    override val example: String = "minecraft:dirt"
    override val color: Int = 0xaa6600

    /**
     * Goes through the entity's item-stack form, then the stack rules.
     */
    override fun of(entity: class_1297): String? =
        entity.asItemStack()?.let(::of)

    override fun of(block: class_2694): String =
        class_7923.field_41175.method_10221(block.method_11681().method_26204()).toString()

    /**
     * Empty stacks and items that are not class_1747 give null. Otherwise it returns the id of the
     * block behind the item.
     */
    override fun of(stack: class_1799): String? {
        if (stack.method_7960()) return null

        val item = stack.method_7909()
        if (item !is class_1747) return null

        return class_7923.field_41175.method_10221(item.method_7711()).toString()
    }

    /**
     * Returns the text unchanged only if it parses as an identifier that the block registry
     * contains. Malformed text gives null.
     */
    override fun of(text: String): String? =
        text.takeIf { class_2960.method_12829(text)?.let { class_7923.field_41175.method_10250(it) } ?: false }

    /**
     * Only string tags are read, and their value goes through the text rule.
     */
    override fun of(nbt: class_2520): String? =
        ((nbt as? class_2519)?.method_10714())?.let(::of)
}
