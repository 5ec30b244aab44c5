/*
 * Returns the greedy string argument, which Brigadier does not give as null, so select string does
 * not take the null-target branch.
 */
package obmenex.commands

import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.context.CommandContext

import net.minecraft.class_2168

internal class SelectStringGetter(private val context: CommandContext<class_2168>) : () -> String? {
    override fun invoke(): String? {
        return StringArgumentType.getString(context, "string")
    }
}
