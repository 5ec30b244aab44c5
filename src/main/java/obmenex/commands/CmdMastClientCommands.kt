package obmenex.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.builder.ArgumentBuilder
import com.mojang.brigadier.builder.LiteralArgumentBuilder.literal
import com.mojang.brigadier.context.CommandContext
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_318
import net.minecraft.class_5253
import net.minecraft.class_7157

@Environment(EnvType.CLIENT)
object CmdMastClientCommands {
    init {
        ClientCommandRegistrationCallback.EVENT.register { dispatcher, registries -> this.register(dispatcher, registries) }
    }

    fun register(dispatcher: CommandDispatcher<FabricClientCommandSource>, registries: class_7157) {
        val getColor =
            help(literal<FabricClientCommandSource>("get_color").executes { ctx ->
                // Get the mouse position relative to the window size
                val mx: Double =
                    class_310.method_1551().field_1729.method_1603() / class_310.method_1551().method_22683().method_4480()
                val my: Double =
                    class_310.method_1551().field_1729.method_1604() / class_310.method_1551().method_22683().method_4507()

                // Take a screenshot of the framebuffer
                val image = class_318.method_1663(class_310.method_1551().method_1522())
                val ptx = (image.method_4307() * mx).toInt()
                val pty = (image.method_4323() * my).toInt()
                // Get the color of the pixel
                var color = image.use { it.method_4315(ptx, pty) }
                // Reverse the byte order
                color = Integer.reverseBytes(color)
                // Rearrange the channels into ARGB order
                color = class_5253.class_5254.method_27764(
                    class_5253.class_5254.method_27767(color),
                    class_5253.class_5254.method_27762(color),
                    class_5253.class_5254.method_27765(color),
                    class_5253.class_5254.method_27766(color)
                )


                ctx.source.sendFeedback(class_2561.method_43470("Color: ").method_10852(class_2561.method_43470(color.toString()).method_54663(color)))
                color
            }, { _ -> class_2561.method_43470("Get the color of the pixel under the mouse") })
        dispatcher.register(getColor)
    }

    /**
     * Attach a help sub-command to the given command builder. You should update the msg function as well if you are modifying the command.
     *
     * @param builder the command builder
     * @param msg the message to send when the help command is executed
     * @return the command builder
     */
    private fun <T : ArgumentBuilder<FabricClientCommandSource, T>> help(
        builder: T, msg: (CommandContext<FabricClientCommandSource>) -> class_2561
    ): T {
        return builder.then(
            literal<FabricClientCommandSource>("help").executes { ctx ->
                ctx.source.sendFeedback(msg(ctx))
                1
            })
    }
}
