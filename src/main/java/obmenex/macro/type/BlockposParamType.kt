/*
 * Reads integer block positions from entities, placed blocks, item-stack targets and NBT, then
 * formats them with a per-instance stringifier. The four companion instances differ only in name
 * suffix and stringifier, giving the whole position or one coordinate. Text is never accepted.
 */
package obmenex.macro.type

import obmenex.macro.MacroParamType

import net.minecraft.class_1297
import net.minecraft.class_1799
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2514
import net.minecraft.class_2520
import net.minecraft.class_2694

/**
 * The name is "blockpos" plus suffix, so the instances are named blockpos, blockposX, blockposY
 * and blockposZ.
 */
class BlockposParamType(
    suffix: String,
    val stringifier: (class_2338) -> String
) : MacroParamType {
    override val name: String = "blockpos$suffix"
    /**
     * The example is the stringifier applied to class_2338.field_10980.
     */
    override val example: String = stringifier(class_2338.field_10980)
    override val color: Int = 0xaa2222

    override fun of(entity: class_1297): String =
        stringifier(entity.method_24515())

    override fun of(block: class_2694): String =
        stringifier(block.method_11683())

    /**
     * Null when getTarget returns null for the stack.
     */
    override fun of(stack: class_1799): String? =
        stack.getTarget()?.let(stringifier)

    override fun of(text: String): Nothing? =
        null

    /**
     * Accepts a list of three elements whose element type id is 3, read as x, y, z, or a compound
     * with exactly three entries named x, y and z that are numeric. For example {x:1,y:64,z:-3}
     * gives "1 64 -3" with ALL and "64" with Y.
     */
    override fun of(nbt: class_2520): String? {
        if (nbt is class_2499 && nbt.size == 3 && nbt.method_10601() == 3) return stringifier(
            class_2338(
                nbt.method_10600(0),
                nbt.method_10600(1),
                nbt.method_10600(2)
            )
        )

        if (nbt is class_2487 && nbt.method_10546() == 3) {
            return stringifier(
                class_2338(
                    (nbt.method_10580("x") as? class_2514)?.method_10701() ?: return null,
                    (nbt.method_10580("y") as? class_2514)?.method_10701() ?: return null,
                    (nbt.method_10580("z") as? class_2514)?.method_10701() ?: return null
                )
            )
        }

        return null
    }

    companion object {
        /**
         * ALL joins the coordinates with spaces, while X, Y and Z each give one coordinate.
         */
        val ALL = BlockposParamType("") { "${it.method_10263()} ${it.method_10264()} ${it.method_10260()}" }
        val X = BlockposParamType("X") { it.method_10263().toString() }
        val Y = BlockposParamType("Y") { it.method_10264().toString() }
        val Z = BlockposParamType("Z") { it.method_10260().toString() }
    }
}
