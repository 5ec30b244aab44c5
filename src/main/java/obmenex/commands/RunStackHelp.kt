/*
 * Fixed help for runstack; runStack in CmdMastCommands walks the column and counts each command
 * block or machine block it reaches.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext
import net.minecraft.class_2168
import net.minecraft.class_2561

internal object RunStackHelp : (CommandContext<class_2168>) -> class_2561 {
    override fun invoke(context: CommandContext<class_2168>): class_2561 {
        return class_2561.method_30163("Run a stack of command blocks or machines from the bottom to top, and with the current source(location, entity, etc.).")
    }
}
