/*
 * Parses an argument written as "(cmd; cmd; ...)" into a list of trimmed command strings split on
 * ';', and completes the last command until a closing ')' is typed. Properties and Serializer hold
 * no data: writing to a buffer or JSON does nothing, and reading always returns the Properties
 * singleton, which builds a type with a null dispatcher. Suggestions come from parsing the last
 * command with the source's own dispatcher and shifting each range into the full input.
 */
package obmenex.commands.arguments

import com.google.gson.JsonObject
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.StringReader
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.context.StringRange
import com.mojang.brigadier.suggestion.Suggestion
import com.mojang.brigadier.suggestion.Suggestions
import com.mojang.brigadier.suggestion.SuggestionsBuilder
import net.minecraft.class_2168
import net.minecraft.class_2172
import net.minecraft.class_2314
import net.minecraft.class_2540
import net.minecraft.class_7157
import java.util.concurrent.CompletableFuture

class MultiCommandArgumentType(val disp: CommandDispatcher<class_2168>?) : ArgumentType<List<String>> {


    object Properties : class_2314.class_7217<MultiCommandArgumentType> {

        override fun method_41728(): Serializer {
            return Serializer
        }

        override fun method_41730(commandRegistryAccess: class_7157): MultiCommandArgumentType {
            // The disp value is not carried over here, so rebuilt instances always have a null
            // dispatcher.
            return MultiCommandArgumentType(null)
        }
    }

    object Serializer : class_2314<MultiCommandArgumentType, Properties> {
        override fun method_10007(properties: Properties, buf: class_2540) {}

        override fun method_10005(buf: class_2540): Properties {
            return Properties
        }

        override fun method_41726(argumentType: MultiCommandArgumentType): Properties {
            return Properties
        }

        override fun method_10006(properties: Properties, json: JsonObject) {
        }

    }

    override fun parse(reader: StringReader): List<String> {
        // Fails unless the argument opens with '('. For example, "(say hi; time set day)" gives
        // ["say hi", "time set day"], and "()" gives a single empty string.
        reader.expect('(')
        val s = reader.readStringUntil(')')
        return s.split(";").map { it.trim() }
    }

    override fun <S> listSuggestions(
        context: CommandContext<S>,
        builder: SuggestionsBuilder
    ): CompletableFuture<Suggestions> {
        val source = context.source
        (source as? class_2172)?.apply {
            val stringReader = StringReader(builder.input)
            stringReader.cursor = builder.start
            // Steps over the '(' at builder.start, so the remaining text holds only the commands.
            stringReader.skip()
            if (stringReader.remainingLength > 0) {
                val commands = stringReader.remaining

                // A trailing ')' means the argument is closed, so suggestions fall back to the
                // default.
                if (commands.isEmpty() || commands.last() != ')') {
                    // Only the command after the last ';' is completed
                    val lastIndex = commands.lastIndexOf(';').let { if (it == -1) 0 else it + 1 }
                    val lastCommand = commands.substring(lastIndex)
                    (source as? class_2168)?.apply {
                        // Uses the dispatcher reached through the source, not the disp field.
                        val dispatcher = this.method_9211().method_3734().method_9235()
                        val parsed = dispatcher.parse(lastCommand, this)
                        val suggestions = dispatcher.getCompletionSuggestions(parsed)
                        // Ranges are relative to lastCommand. Example: builder.start 5 and
                        // commands "say a;ti" give lastIndex 6, so a suggestion at 0 starts at
                        // 5+6+0+1 = 12, where 't' sits.
                        return suggestions.thenApply { sugs ->
                            val input = context.input
                            // Shift the ranges back into the full input
                            val list = sugs.list.map { s ->
                                Suggestion(
                                    StringRange(
                                        builder.start + lastIndex + s.range.start + 1,
                                        builder.start + commands.length + 1
                                    ), s.text
                                )
                            }
                            Suggestions.create(input, list)
                        }
                    }
                    // Reached when the source is a class_2172 but not a class_2168.
                    return this.method_9261(context)
                }
            }
        }
        // Used when the source is not a class_2172, nothing follows '(', or the list is closed.
        return super.listSuggestions(context, builder)
    }
}
