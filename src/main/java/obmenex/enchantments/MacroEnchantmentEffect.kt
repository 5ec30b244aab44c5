/*
 * Enchantment effect that reads a macro from the context's item stack, fills its parameters from
 * the target, and runs the resulting commands on the server. It has no configurable fields, so its
 * codec is a unit codec over the singleton.
 */
package obmenex.enchantments

import com.mojang.serialization.MapCodec

import obmenex.components.CmdMastComponents
import obmenex.macro.MacroCommand
import obmenex.macro.MacroCompletion

import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_243
import net.minecraft.class_3218
import net.minecraft.class_9699
import net.minecraft.class_9721

object MacroEnchantmentEffect : class_9721 {

    val CODEC: MapCodec<MacroEnchantmentEffect> =
        MapCodec.unit(MacroEnchantmentEffect)

    override fun method_60220(
        world: class_3218,
        level: Int,
        context: class_9699,
        target: class_1297,
        pos: class_243
    ) {
        val stack = context.comp_2682()

        val server = world.method_8503()

        // A stack without a MACRO_HOLDER component does nothing.
        val macro = stack.method_57824(CmdMastComponents.MACRO_HOLDER) ?: return
        val builder = MacroCompletion.builder()

        val sourceEntity: class_1309? = context.comp_2684()
        // If the context has no living source entity, the server's own command source is used.
        val commandSource = sourceEntity?.method_5671() ?: server.method_3739()

        // Failures while building or running the macro are ignored
        runCatching {
            macro.parameters.forEach { builder.add(target, it) }
            // getOrThrow turns a failed build into an exception, which runCatching swallows along
            // with any execution error.
            val command = macro.build(builder.build()).getOrThrow()
            MacroCommand.executeMultiline(
                server, commandSource.method_9230(2).method_9217(), command
            )
        }
    }

    override fun method_60219(): MapCodec<out class_9721> =
        CODEC
}
