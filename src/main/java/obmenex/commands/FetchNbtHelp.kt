/*
 * Returns the fixed usage text for fetchnbt, naming its four arguments in the order
 * CmdMastCommands declares them. No trimIndent is applied, so the text keeps its leading newline
 * and indentation.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext
import net.minecraft.class_2168
import net.minecraft.class_2561

internal object FetchNbtHelp : (CommandContext<class_2168>) -> class_2561 {
    override fun invoke(context: CommandContext<class_2168>): class_2561 {
        return class_2561.method_30163(
            """
                    Fetch the nbt on internet and save it into a storage.
                    <uri> is the uri of the nbt file.
                    <storage> is the storage identifer to save the nbt.
                    <target> is the path to save the nbt in the storage.
                    <callback> is the macro to run after the nbt is fetched.
                    """
        )
    }
}
