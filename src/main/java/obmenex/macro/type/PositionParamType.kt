/*
 * Turns entities, blocks, item stacks and NBT tags into position text for macro parameters. Each
 * source is first reduced to a class_243, which is then passed to this instance's stringifier. The
 * four companion instances therefore differ only in their name suffix and output format. Raw text
 * never yields a position, and a source with no readable position gives null.
 */
package obmenex.macro.type

import obmenex.macro.MacroParamType
import net.minecraft.class_1297
import net.minecraft.class_1799
import net.minecraft.class_243
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2514
import net.minecraft.class_2520
import net.minecraft.class_2694

/**
 * The stringifier alone sets the output format, and example is built with it at construction, so
 * the example always has the same shape as what of() returns.
 */
class PositionParamType(suffix: String, val stringifier: (class_243) -> String) : MacroParamType {

    override val name = "position" + suffix
    override val example: String = stringifier(class_243.field_1353)
    override val color = 0xFF0000

    override fun of(entity: class_1297): String {
        return stringifier(entity.method_19538())
    }

    override fun of(block: class_2694): String {
        // method_24953 turns the result of method_11683 into a class_243, so block positions are
        // formatted by the same stringifier as entity positions.
        return stringifier(class_243.method_24953(block.method_11683()))
    }

    override fun of(stack: class_1799): String? {
        // A null from getTarget() skips this block, and the method then returns null.
        stack.getTarget()?.let {
            return stringifier(class_243.method_24953(it))
        }
        return null
    }

    override fun of(text: String): Nothing? {
        return null
    }

    // Reads a list of 3 floats or doubles, or a compound with numeric x, y and z
    override fun of(nbt: class_2520): String? {
        if (nbt is class_2499 && nbt.size == 3) {
            // Elements of type 5 are read with method_10604 and widened to double, while type 6
            // elements are read with method_10611 as they are. Any other element type falls
            // through to null.
            if (nbt.method_10601().toInt() == 5)
                return stringifier(class_243(nbt.method_10604(0).toDouble(), nbt.method_10604(1).toDouble(), nbt.method_10604(2).toDouble()))
            else if (nbt.method_10601().toInt() == 6)
                return stringifier(class_243(nbt.method_10611(0), nbt.method_10611(1), nbt.method_10611(2)))
        } else if (nbt is class_2487 && nbt.method_10546() == 3) {
            // Each of x, y and z must be a class_2514. A missing or other-typed entry returns null
            // at once, even after the entry count has matched.
            val x = (nbt.method_10580("x") as? class_2514)?.method_10697() ?: return null
            val y = (nbt.method_10580("y") as? class_2514)?.method_10697() ?: return null
            val z = (nbt.method_10580("z") as? class_2514)?.method_10697() ?: return null
            return stringifier(class_243(x,y,z))
        }
        return null
    }

    companion object {
        /**
         * ALL joins the three fields with single spaces, in the same order that X, Y and Z read
         * them. For example, fields 1.5, 64.0 and -3.0 give "1.5 64.0 -3.0", while X alone gives
         * "1.5".
         */
        val ALL = PositionParamType("") { "${it.field_1352} ${it.field_1351} ${it.field_1350}"}
        val X = PositionParamType("X") { it.field_1352.toString() }
        val Y = PositionParamType("Y") { it.field_1351.toString() }
        val Z = PositionParamType("Z") { it.field_1350.toString() }
    }
}
