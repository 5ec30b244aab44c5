/*
 * Reads the block position argument and wraps it, together with the source's world and true, in a
 * class_2694. If method_10062 returns null, the getter returns null and select reports an invalid
 * target.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext

import net.minecraft.class_2168
import net.minecraft.class_2262
import net.minecraft.class_2694

internal class SelectBlockGetter(private val context: CommandContext<class_2168>) : () -> class_2694? {
    override fun invoke(): class_2694? {
        return class_2262.method_48299(context, "block").method_10062()?.let {
            class_2694(
                context.source.method_9225(),
                it,
                true
            )
        }
    }
}
