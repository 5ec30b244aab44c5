// Stand-in for Brigadier's argument types (plain working replacement, not the real library).
package com.mojang.brigadier.arguments

import com.mojang.brigadier.StringReader
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.suggestion.*
import java.util.concurrent.CompletableFuture

interface ArgumentType<out T> {
    fun parse(reader: StringReader): T?
    fun <S> listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder): CompletableFuture<Suggestions> = Suggestions.empty()
    fun getExamples(): Collection<String> = emptyList()
}

class SimpleArgumentType<T>(private val parser: (StringReader) -> T) : ArgumentType<T> {
    override fun parse(reader: StringReader) = parser(reader)
}

private fun <T : Comparable<T>> ranged(min: T, max: T, read: (StringReader) -> T) = SimpleArgumentType { reader ->
    val start = reader.cursor
    val value = read(reader)
    if (value < min || value > max) {
        reader.cursor = start
        // Brigadier words these errors per type, for example "Integer must not be less than". This
        // stub starts both with "Value".
        throw reader.err("Value must not be ${if (value < min) "less than $min" else "more than $max"}, found $value")
    }
    value
}

object IntegerArgumentType {
    fun integer(min: Int = Int.MIN_VALUE, max: Int = Int.MAX_VALUE) = ranged(min, max, StringReader::readInt)
    fun getInteger(context: CommandContext<*>, name: String) = context.getArgument(name, Int::class.java)
}

object DoubleArgumentType {
    fun doubleArg(min: Double = -Double.MAX_VALUE, max: Double = Double.MAX_VALUE) = ranged(min, max, StringReader::readDouble)
    fun getDouble(context: CommandContext<*>, name: String) = context.getArgument(name, Double::class.java)
}

object StringArgumentType {
    fun string() = SimpleArgumentType(StringReader::readString)
    fun greedyString() = SimpleArgumentType { it.remaining.also { _ -> it.cursor = it.totalLength } }
    fun getString(context: CommandContext<*>, name: String) = context.getArgument(name, String::class.java)
}
