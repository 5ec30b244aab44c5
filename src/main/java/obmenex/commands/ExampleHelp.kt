/*
 * Supplies the fixed help for example; the context is ignored, and a new text is built on each
 * call.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext
import net.minecraft.class_2168
import net.minecraft.class_2561

internal object ExampleHelp : (CommandContext<class_2168>) -> class_2561 {
    override fun invoke(context: CommandContext<class_2168>): class_2561 {
        return class_2561.method_30163(
            "Show the components of the item in the main hand of the player. Use it to " + "see how the example items are made."
        )
    }
}
