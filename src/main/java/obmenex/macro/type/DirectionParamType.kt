/*
 * Produces yaw and pitch strings for three macro parameter variants that share one class and
 * differ only in name suffix and stringifier lambda. Entity rotation and NBT lists or compounds
 * feed the lambda, while blocks, stacks and text have no direction and give null.
 */
package obmenex.macro.type

import obmenex.macro.MacroParamType

import net.minecraft.class_1297
import net.minecraft.class_1799
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2514
import net.minecraft.class_2520
import net.minecraft.class_2694

class DirectionParamType(val suffix: String, val stringifier: (yaw: Float, pitch: Float) -> String) : MacroParamType {

    override val name: String = "direction" + suffix
    /**
     * The example is the stringifier applied to zero rotation, so ALL shows "0.0 0.0" and YAW or
     * PITCH shows "0.0".
     */
    override val example: String = stringifier(0f,0f)
    override val color: Int = 0xffff00

    override fun of(entity: class_1297): String =
        stringifier(entity.method_36454(), entity.method_36455())

    override fun of(block: class_2694): Nothing? = null

    override fun of(stack: class_1799): Nothing? = null

    override fun of(text: String): Nothing? = null

    // A list needs two float entries (type id 5); a compound needs exactly "pitch" and "yaw"
    override fun of(nbt: class_2520): String? =
        when (nbt) {
            is class_2499 -> if (nbt.size == 2 && nbt.method_10601() == 5) stringifier(nbt.method_10604(0), nbt.method_10604(1)) else null
            is class_2487 -> if (nbt.method_10546() == 2 && nbt.method_10580("pitch") is class_2514 && nbt.method_10580("yaw") is class_2514) stringifier((nbt.method_10580("yaw") as class_2514).method_10700(), (nbt.method_10580("pitch") as class_2514).method_10700()) else null
            else -> null
        }

    companion object {
        /**
         * ALL joins yaw and pitch with a space, and its suffix is empty, so its name is plain
         * "direction".
         */
        val ALL = DirectionParamType("") { yaw, pitch -> "$yaw $pitch" }
        val YAW = DirectionParamType("Yaw") { yaw, _ -> yaw.toString() }
        val PITCH = DirectionParamType("Pitch") { _, pitch -> pitch.toString() }
    }
}
