/*
 * Supplies selector parameters: an entity gives the string from method_5845, and a four-int array
 * tag is converted with class_2512.method_25930 and printed. Blocks, stacks and raw text always
 * give null.
 */
package obmenex.macro.type

import obmenex.macro.MacroParamType
import net.minecraft.class_1297
import net.minecraft.class_1799
import net.minecraft.class_2495
import net.minecraft.class_2512
import net.minecraft.class_2520
import net.minecraft.class_2694

object SelectorParamType : MacroParamType {

    override val name = "selector"
    override val example: String = "@s"
    override val color = 0x0000FF

    override fun of(entity: class_1297) = entity.method_5845()

    override fun of(block: class_2694): Nothing? {
        return null
    }

    // Reads an int array of 4 elements as a UUID
    override fun of(nbt: class_2520): String? {
        // The size check means only arrays of exactly four ints reach the conversion. Other tag
        // types or lengths return null.
        if (nbt is class_2495 && nbt.size == 4) {
            return class_2512.method_25930(nbt).toString()
        }
        return null
    }
    override fun of(stack: class_1799): Nothing? {
        return null
    }

    override fun of(text: String): Nothing? {
        return null
    }

}
