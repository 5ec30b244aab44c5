/*
 * Registers three items in class_7923.field_41178 the first time the object is touched.
 * MACHINE_BLOCK reads CmdMastBlocks.MACHINE_BLOCK, so that object is initialised first.
 */
package obmenex.item

import obmenex.ObmeNex
import obmenex.block.CmdMastBlocks
import net.minecraft.class_1747
import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_7923

object CmdMastItems {
    val COMMAND_WAND = register("command_wand", CommandWandItem(class_1792.class_1793()))
    val HAND_CATAPULT = register("hand_catapult", HandCatapultItem(class_1792.class_1793().method_7889(1)))
    val MACHINE_BLOCK = register("machine_block", class_1747(CmdMastBlocks.MACHINE_BLOCK, class_1792.class_1793()))

    /**
     * The generic T keeps each field's concrete item type.
     */
    fun <T : class_1792> register(id: String, item: T): T = class_2378.method_10230(class_7923.field_41178, ObmeNex / id, item)
}
