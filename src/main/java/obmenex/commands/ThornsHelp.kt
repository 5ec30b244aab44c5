/*
 * Fixed help for thorns; ThornsStack builds the item, and give attaches the macro afterwards.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext

import net.minecraft.class_2168
import net.minecraft.class_2561

internal object ThornsHelp: (CommandContext<class_2168>) -> class_2561 {
    override fun invoke(context: CommandContext<class_2168>): class_2561 {
        return class_2561.method_30163("Give an item that call a macro when the wearer is attacked with the attacking entity as parameters.")
    }
}
