/*
 * Builds one thorns stack from the item argument with method_9781(1, true). It then looks up
 * ObmeNex / "macro_thorns" in the class_7924.field_41265 registry of the source's world and
 * applies it with method_7978(entry, 1) when the entry is found. If the entry is absent, the plain
 * stack is returned, and give still attaches the macro.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext

import obmenex.ObmeNex

import kotlin.jvm.optionals.getOrNull

import net.minecraft.class_1799
import net.minecraft.class_2168
import net.minecraft.class_2287
import net.minecraft.class_7924

internal class ThornsStack(private val context: CommandContext<class_2168>) : () -> class_1799 {
    override fun invoke(): class_1799 {
        val itemStack = class_2287.method_9777(context, "item").method_9781(1, true)
        val macroThorns = context.source.method_9225().method_30349().method_30530(class_7924.field_41265)
            .method_55841(ObmeNex.div("macro_thorns")).getOrNull()

        if (macroThorns != null) itemStack.method_7978(macroThorns, 1)

        return itemStack

    }
}
