/*
 * Fixed help for select, rebuilt on each call; the filling itself happens in
 * CommandWandItem.getAndCast.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext

import net.minecraft.class_2168
import net.minecraft.class_2561

internal object SelectHelp: (CommandContext<class_2168>) -> class_2561 {
    override fun invoke(context: CommandContext<class_2168>): class_2561 {
        return class_2561.method_30163("Fill the last parameter of the wand with the given target.")
    }
}
