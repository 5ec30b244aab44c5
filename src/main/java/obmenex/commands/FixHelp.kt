/*
 * Fixed help for fix, whose regex and replacement are applied to one command block's stored
 * command in CmdMastCommands.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext
import net.minecraft.class_2168
import net.minecraft.class_2561

internal object FixHelp : (CommandContext<class_2168>) -> class_2561 {
    override fun invoke(context: CommandContext<class_2168>): class_2561 {
        return class_2561.method_43470("Apply a regex replacement filter to a command block.\n"
            + "Useful for datafixing command blocks after a syntax breaking change.")
    }
}
