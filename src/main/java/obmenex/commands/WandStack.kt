/*
 * Supplies a new command wand stack from CmdMastItems.COMMAND_WAND on each call.
 */
package obmenex.commands

import obmenex.item.CmdMastItems

import net.minecraft.class_1799

internal object WandStack : () -> class_1799 {
    override operator fun invoke(): class_1799 {
        return CmdMastItems.COMMAND_WAND.method_7854()
    }
}
