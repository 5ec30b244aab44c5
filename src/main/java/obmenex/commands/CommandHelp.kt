/*
 * Builds the help text for the command root: a fixed introduction, then one colored line per entry
 * of MacroParamType.TYPES showing "$" plus the key and the type's name. When method_44023 yields a
 * player, each line also shows an example computed by param.of(player).
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext
import obmenex.macro.MacroParamType
import net.minecraft.class_2168
import net.minecraft.class_2561

internal object CommandHelp : (CommandContext<class_2168>) -> class_2561 {
    override fun invoke(context: CommandContext<class_2168>): class_2561 {
        val message = class_2561.method_43470(
            "Create items that run macro commands.\n" + "Macro commands are normal commands with parameters.\n" + "The parameters can be one of the following:"
        )
        for ((key, param) in MacroParamType.TYPES.entries) {
            message.method_27693("\n - ").method_10852(
                class_2561.method_43470("$" + key + ", " + param.name +
                    context.source.method_44023()?.let { player -> ", Example: " + param.of(player) }
                        .orEmpty()
                 + ")").method_54663(param.color)
            )
        }
        return message
    }
}
