/*
 * Implements int macro parameters that add a fixed offset to a count. The count is read from a
 * class_1657 entity's stack, an item stack, parsed text or an Int NBT tag, and the result is null
 * when none of these applies.
 */
package obmenex.macro.type

import obmenex.macro.MacroParamType

import net.minecraft.class_1297
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_2497
import net.minecraft.class_2520
import net.minecraft.class_2694

class IntParamType(val added: Int) : MacroParamType {

    /**
     * The name carries the signed offset: -1 gives int-1, 3 gives int+3 and 0 gives int.
     */
    override val name: String = if (added < 0) "int$added" else if (added > 0) "int+$added" else "int"
    override val example = "10"
    override val color: Int = 0x33ffff

    override fun of(entity: class_1297): String? =
        (entity as? class_1657)?.method_6079()?.let { it.method_7947() + added }?.toString()

    override fun of(block: class_2694): Nothing? = null

    override fun of(stack: class_1799): String =
        (stack.method_7947() + added).toString()

    override fun of(text: String): String? =
        runCatching { text.toInt() }.getOrNull()?.let { it + added }?.toString()

    override fun of(nbt: class_2520): String? =
        (nbt as? class_2497)?.method_10701()?.let { it + added }?.toString()

}
