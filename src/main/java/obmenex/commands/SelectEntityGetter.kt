/*
 * Resolves the entity argument and keeps only the first entity, returning null for an empty list
 * so select reports an invalid target.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext

import net.minecraft.class_1297
import net.minecraft.class_2168
import net.minecraft.class_2186

internal class SelectEntityGetter(private val context: CommandContext<class_2168>) : () -> class_1297? {
    override fun invoke(): class_1297? {
        return class_2186.method_9317(context, "entity").firstOrNull()
    }
}
