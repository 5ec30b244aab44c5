/*
 * Builds a stack from the item argument with method_9781(1, false); ThornsStack builds its stack
 * the same way but passes true.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext

import net.minecraft.class_1799
import net.minecraft.class_2168
import net.minecraft.class_2287

internal class SelectItemGetter(private val context: CommandContext<class_2168>) : () -> class_1799? {
    override fun invoke(): class_1799? {
        return class_2287.method_9777(context, "item").method_9781(1, false)
    }
}
