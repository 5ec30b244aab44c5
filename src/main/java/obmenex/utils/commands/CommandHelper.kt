/*
 * Adds a "help" literal child to any command builder; running it sends the text built by the given
 * lambda from the command's context to that context's source.
 */
package obmenex.utils.commands

import com.mojang.brigadier.builder.ArgumentBuilder
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext
import net.minecraft.class_2168
import net.minecraft.class_2561

public fun <T : ArgumentBuilder<class_2168, T>> T.help(msg: CommandContext<class_2168>.() -> class_2561): T {
    then(LiteralArgumentBuilder.literal<class_2168>("help").executes { context ->
        context.source.method_45068(msg(context))
        return@executes 1
    })
    // Returns the receiver so further builder calls can be chained.
    return this
}
