package obmenex.macro

import com.mojang.brigadier.StringReader
import com.mojang.serialization.Codec
import obmenex.helper.overflow
import java.util.function.Consumer
import net.minecraft.class_124
import net.minecraft.class_1792
import net.minecraft.class_1836
import net.minecraft.class_2168
import net.minecraft.class_2561
import net.minecraft.class_5250
import net.minecraft.class_9299
import net.minecraft.server.MinecraftServer

/**
 * A command with parameters: each `$` followed by a key of [MacroParamType.TYPES] is one parameter.
 */
class MacroCommand(val command: String) : class_9299 {
    val str_parts: List<String>
    val param_parts: List<Pair<MacroParamType, Int>>
    val parameters: List<Arg>

    init {
        val strParts = mutableListOf<String>()
        val paramParts = mutableListOf<Pair<MacroParamType, Int>>()
        val reader = StringReader(command)
        val text = StringBuilder()
        while (reader.canRead()) {
            val char = reader.read()
            var found = false
            if (char == '$') MacroParamType.parseParam(reader) { type, _ ->
                strParts.add(text.toString())
                text.setLength(0)
                paramParts.add(type to paramParts.size)
                found = true
            }
            if (!found) text.append(char)
        }
        strParts.add(text.toString())
        str_parts = strParts
        param_parts = paramParts
        parameters = paramParts.map { Arg(setOf(it.first)) }
    }

    /** The types one parameter needs. */
    class Arg(val map: Set<MacroParamType>)

    fun build(completion: MacroCompletion): Result<String> = runCatching {
        if (completion.size < parameters.size) throw MacroCompletion.IncompleteCompletion
        join { type, index -> completion[index, type] }
    }

    fun sub(completion: MacroCompletion): Result<MacroCommand> = runCatching {
        MacroCommand(join { type, index -> if (index < completion.size) completion[index, type] else "$" + MacroParamType.TYPES.getKey(type) })
    }

    fun textWith(completion: MacroCompletion): class_5250 {
        val text = class_2561.method_43470(str_parts[0])
        param_parts.forEachIndexed { i, (type, index) ->
            val value = if (index < completion.size) completion.parameters[index].map[type] else null
            text.method_10852(class_2561.method_43470(value ?: ("$" + MacroParamType.TYPES.getKey(type))).method_54663(type.color))
            text.method_27693(str_parts[i + 1])
        }
        return text
    }

    fun shortTextWith(completion: MacroCompletion): class_5250? =
        if (command.isBlank()) null else overflow(textWith(completion), 24, "...")

    override fun method_57409(context: class_1792.class_9635, textConsumer: Consumer<class_2561>, type: class_1836) {
        textConsumer.accept(overflow(textWith(MacroCompletion()), 40, "...").method_27692(class_124.field_1080))
    }

    private inline fun join(value: (MacroParamType, Int) -> String) = buildString {
        append(str_parts[0])
        param_parts.forEachIndexed { i, (type, index) ->
            append(value(type, index))
            append(str_parts[i + 1])
        }
    }

    override fun toString() = command

    companion object {
        val CODEC: Codec<MacroCommand> = Codec.STRING.xmap(MacroCommandDecoder, MacroCommandEncoder)

        fun executeMultiline(server: MinecraftServer, source: class_2168, text: String) {
            text.lines().filter { it.isNotBlank() }.forEach { server.method_3734().method_44252(source, it.trim()) }
        }
    }
}
