/*
 * Returns the tag parsed for the data argument; the name "data" must match the one registered in
 * MacroCommands.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext

import net.minecraft.class_2168
import net.minecraft.class_2212
import net.minecraft.class_2520

internal class SelectDataGetter(private val context: CommandContext<class_2168>) : () -> class_2520? {
    override fun invoke(): class_2520? {
        return class_2212.method_9390(context, "data")
    }
}
