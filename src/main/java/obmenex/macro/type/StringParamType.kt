/*
 * Produces text parameters: entities, blocks and stacks give the string of a text getter, raw text
 * passes through unchanged, and only string tags are read from NBT.
 */
package obmenex.macro.type

import obmenex.macro.MacroParamType
import net.minecraft.class_1297
import net.minecraft.class_1799
import net.minecraft.class_2519
import net.minecraft.class_2520
import net.minecraft.class_2694

object StringParamType : MacroParamType {

    override val name = "text"
    override val example: String = "Hello guy!"
    override val color = 0x77AAFF

    override fun of(entity: class_1297) = entity.method_5477().string

    override fun of(block: class_2694) = block.method_11681().method_26204().method_9518().string

    override fun of(stack: class_1799) = stack.method_7964().string

    override fun of(text: String): String {
        return text
    }

    override fun of(nbt: class_2520): String? {
        // Any tag that is not a class_2519, such as a number or a compound, gives null instead of
        // being turned into a string.
        return (nbt as? class_2519)?.method_10714()
    }
}
