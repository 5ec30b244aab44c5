/*
 * Adds the macro subcommands under the shared "command" root. wand and thorns give the player a
 * new stack whose MACRO_HOLDER is set to the macro text, taken from the string of the parsed
 * ParseResults reader. select fills a parameter of the CommandWandItem held by the player. It is
 * generic over the target type: each variant pairs a getter class, built from the context, that
 * reads the target with a converter that turns that target into a string for a MacroParamType.
 * Both are passed to getAndCast.
 */
package obmenex.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.ParseResults
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.builder.ArgumentBuilder
import com.mojang.brigadier.builder.LiteralArgumentBuilder.literal
import com.mojang.brigadier.builder.RequiredArgumentBuilder.argument
import com.mojang.brigadier.context.CommandContext
import obmenex.ObmeNex
import obmenex.commands.arguments.CommandArgumentType
import obmenex.components.CmdMastComponents
import obmenex.item.CommandWandItem
import obmenex.macro.MacroCommand
import obmenex.macro.MacroParamType
import obmenex.utils.commands.help
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1799
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2186
import net.minecraft.class_2212
import net.minecraft.class_2262
import net.minecraft.class_2287
import net.minecraft.class_2561
import net.minecraft.class_7157

object MacroCommands : CommandRegistrationCallback {
    override fun register(disp: CommandDispatcher<class_2168>, registry: class_7157, env: class_2170.class_5364) {
        disp.register(literal<class_2168>("command")
            .then(literal<class_2168>("wand").help(WandHelp)
                .then(argument<class_2168, ParseResults<class_2168>>("macro", CommandArgumentType(disp))
                    .executes { give(it, WandStack()) }))
            .then(literal<class_2168>("thorns").help(ThornsHelp)
                .then(argument<class_2168, net.minecraft.class_2290>("item", class_2287.method_9776(registry))
                    .then(argument<class_2168, ParseResults<class_2168>>("macro", CommandArgumentType(disp))
                        .executes { give(it, ThornsStack(it)()) })))
            .then(literal<class_2168>("select").help(SelectHelp)
                .then(select(literal("item"), argument("item", class_2287.method_9776(registry)),
                    ::SelectItemGetter, SelectItemConverter))
                .then(select(literal("entity"), argument("entity", class_2186.method_9306()),
                    ::SelectEntityGetter, SelectEntityConverter))
                .then(select(literal("block"), argument("block", class_2262.method_9698()),
                    ::SelectBlockGetter, SelectBlockConverter))
                .then(select(literal("string"), argument("string", StringArgumentType.greedyString()),
                    ::SelectStringGetter, SelectStringConverter))
                .then(select(literal("data"), argument("data", class_2212.method_9389()),
                    ::SelectDataGetter, SelectDataConverter))))
    }

    /**
     * Sets MACRO_HOLDER on the stack, sends "Gave" with the stack's name, and then inserts the
     * stack into the player's inventory with method_7394. The insert result is not checked, and
     * the command returns 1 either way.
     */
    private fun give(context: CommandContext<class_2168>, stack: class_1799): Int {
        val player = context.source.method_9207()
        val text = context.getArgument("macro", ParseResults::class.java).reader.string
        stack.method_57379(CmdMastComponents.MACRO_HOLDER, MacroCommand(text))
        context.source.method_45068(class_2561.method_43470("Gave ").method_10852(stack.method_7964()))
        player.method_31548().method_7394(stack)
        return 1
    }

    /** Fills the next parameter of the wand in the main hand with the target that [getter] reads. */
    private fun <T : Any> select(
        node: com.mojang.brigadier.builder.LiteralArgumentBuilder<class_2168>,
        arg: ArgumentBuilder<class_2168, *>,
        getter: (CommandContext<class_2168>) -> () -> T?,
        converter: (MacroParamType, T) -> String?
    ) = node.then(arg.executes { context ->
        val player = context.source.method_9207()
        val stack = player.method_6047()
        val item = stack.method_7909() as? CommandWandItem
        // The getter is made from this context and called at once; an entity selector with no
        // match, for example, gives null here.
        val target = getter(context)()
        // A main-hand item that is not a CommandWandItem and a null target both produce the same
        // invalid_target message and result 0.
        if (item == null || target == null) {
            context.source.method_9213(ObmeNex.translatable("message", "invalid_target").method_27692(class_124.field_1061))
            return@executes 0
        }
        // Returns 1 only when method_23665 holds for the result of getAndCast, which runs with
        // class_1268.field_5808 as the hand.
        if (item.getAndCast(player, player.method_37908(), stack, class_1268.field_5808, target, converter).method_23665()) 1 else 0
    })
}
