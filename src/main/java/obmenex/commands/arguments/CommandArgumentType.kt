/*
 * Defines a Brigadier argument type whose value is a whole nested command. Parsing takes the rest
 * of the input and hands it to the held dispatcher with the placeholder source. Suggestions
 * instead re-parse the nested text against a dispatcher reached through the live source, then
 * shift the results back into place. Properties and Serializer carry no data, so a type rebuilt
 * from them has a null dispatcher, and its parse then returns null.
 */
package obmenex.commands.arguments

import com.google.gson.JsonObject
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.ParseResults
import com.mojang.brigadier.StringReader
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

class CommandArgumentType(val dispatcher: CommandDispatcher<class_2168>?) : com.mojang.brigadier.arguments.ArgumentType<ParseResults<class_2168>> {
    override fun parse(reader: StringReader): ParseResults<class_2168>? {
        val command = reader.remaining
        // Moving the cursor to the end marks the whole remainder as read, so this argument
        // swallows everything after it; otherwise the outer parse would find unread text after it.
        reader.cursor=reader.totalLength
        // Parses as the placeholder source rather than the real sender; with a null dispatcher the
        // result is null.
        return dispatcher?.parse(command, ArgumentTypeHelper.NULL_COMMAND_SOURCE)
    }

    override fun <S : Any?> listSuggestions(
        context: CommandContext<S>,
        builder: SuggestionsBuilder
    ): CompletableFuture<Suggestions> {
        if(context.source is class_2168){
            val stringreader = StringReader(builder.input)
            stringreader.cursor = builder.start
            // Only non-empty remaining text is re-parsed; empty text falls through to the default
            // suggestions at the end.
            if(stringreader.remainingLength > 0){
                // Reaches a dispatcher through the source rather than the held field, so
                // suggestions still work when the held dispatcher is null.
                val commandDispatcher = (context.source as class_2168).method_9211().method_3734().method_9235()
                val res = commandDispatcher.parse(
                    stringreader.remaining,
                    context.source as class_2168
                )
                val sugg = commandDispatcher.getCompletionSuggestions(res)

                // Shift the nested command's suggestions to this argument's position in the full input
                return sugg.thenApply {
                    // For input "run give @p" with start 4, a nested suggestion spanning 5..7
                    // ("@p") becomes 9..11 in the full input.
                    val offset = builder.start
                    Suggestions.create(context.input,it.list.map{suggestion-> Suggestion(
                        StringRange(offset + suggestion.range.start,offset + suggestion.range.end),
                        suggestion.text
                    )
                    })
                }
            }
        }else if(context.source is class_2172){
            // A source of type class_2172 gives its own suggestions through method_9261.
            return (context.source as class_2172).method_9261(context)
        }
        return super.listSuggestions(context, builder)
    }

    override fun getExamples(): List<String> {
        return listOf("setblock \$p dirt", "fill \$p \$p \$b","give \$i")
    }

    object Properties : class_2314.class_7217<CommandArgumentType>{
        override fun method_41730(commandRegistryAccess: class_7157): CommandArgumentType {
            // Properties holds no state, so this always builds a type with a null dispatcher and
            // ignores the registry access.
            return CommandArgumentType(null)
        }

        override fun method_41728(): Serializer {
            return Serializer
        }
    }

    /**
     * Writes nothing to the buffer or JSON and always reads back the single Properties object, so
     * nothing about the dispatcher survives serialization.
     */
    object Serializer : class_2314<CommandArgumentType, Properties>{
        override fun method_10007(properties: Properties, buf: class_2540) {
        }

        override fun method_10005(buf: class_2540): Properties {
            return Properties
        }

        override fun method_41726(argumentType: CommandArgumentType): Properties {
            return Properties
        }

        override fun method_10006(properties: Properties, json: JsonObject) {
        }

    }
}
