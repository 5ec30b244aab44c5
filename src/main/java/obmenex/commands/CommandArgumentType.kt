/*
 * Treats the whole rest of a command line as one nested command argument. Parsing consumes all
 * remaining text and, when a dispatcher was supplied, returns that dispatcher's parse of it
 * against the shared ArgumentTypeHelper source; otherwise it returns null. Suggestions re-parse
 * the remaining text with the source's own dispatcher and map the results back into the full
 * input. Properties and Serializer carry no data, so an instance rebuilt through them always has a
 * null dispatcher.
 */
package obmenex.commands

import com.google.gson.JsonObject
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.ParseResults
import com.mojang.brigadier.StringReader
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.context.StringRange
import com.mojang.brigadier.suggestion.Suggestion
import com.mojang.brigadier.suggestion.Suggestions
import com.mojang.brigadier.suggestion.SuggestionsBuilder
import java.util.concurrent.CompletableFuture
import net.minecraft.class_2168
import net.minecraft.class_2172
import net.minecraft.class_2314
import net.minecraft.class_2540
import net.minecraft.class_7157

class CommandArgumentType(val dispatcher: CommandDispatcher<class_2168>?): ArgumentType<ParseResults<class_2168>> {
    object Properties: class_2314.class_7217<CommandArgumentType> {
        override fun method_41730(commandRegistryAccess: class_7157): CommandArgumentType {
            return CommandArgumentType(null)
        }

        override fun method_41728() = Serializer
    }

    object Serializer: class_2314<CommandArgumentType, Properties> {
        /**
         * Writes nothing to the buffer, and method_10005 reads nothing, so the writing and reading
         * sides stay in step.
         */
        override fun method_10007(properties: Properties, buf: class_2540) {}

        override fun method_10005(buf: class_2540) = Properties

        override fun method_41726(argumentType: CommandArgumentType) = Properties

        override fun method_10006(properties: Properties, json: JsonObject) {}
    }

    override fun parse(reader: StringReader): ParseResults<class_2168>? {
        val command = reader.remaining
        // Moving the cursor to the end makes the outer parser see the whole remainder as consumed;
        // the text was captured on the line before.
        reader.cursor = reader.totalLength

        if (dispatcher != null) {
            return dispatcher.parse(command, ArgumentTypeHelper.NULL_COMMAND_SOURCE)
        }

        // Reached by instances built through Properties, whose dispatcher is null.
        return null
    }

    override fun <S> listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder): CompletableFuture<Suggestions> {
        val source = context.source
        if (source is class_2168) {
            val stringReader = StringReader(builder.input)
            stringReader.cursor = builder.start
            // With no remaining text, control falls through to the default suggestions at the end.
            if (stringReader.remainingLength > 0) {
                val command = stringReader.remaining
                val serverDispatcher = source.method_9211().method_3734().method_9235()
                val parsed = serverDispatcher.parse(command, source)
                val suggestions = serverDispatcher.getCompletionSuggestions(parsed)
                // Shift the nested command's suggestion ranges to positions in the full input
                return suggestions.thenApply { sugs ->
                    val input = context.input
                    val list = sugs.list
                    // For example, builder.start 5 and a nested range 0..3 become 5..8.
                    Suggestions.create(input, list.map {
                        Suggestion(
                            StringRange(builder.start + it.range.start, builder.start + it.range.end), it.text
                        )
                    })
                }
            }
        } else if (source is class_2172) {
            // Sources of type class_2172 supply suggestions through their own method_9261 instead.
            return source.method_9261(context)
        }

        return super.listSuggestions(context, builder)
    }

    /**
     * Sample command lines; the \$ markers are returned as literal text.
     */
    override fun getExamples() = listOf("setblock \$p dirt", "fill \$p \$p \$b", "give \$i")
}
