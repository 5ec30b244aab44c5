// Stand-in for Brigadier's argument types (plain working replacement, not the real library).
package com.mojang.brigadier.arguments

import com.mojang.brigadier.StringReader
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException.Companion.BUILT_IN_EXCEPTIONS as E
import com.mojang.brigadier.suggestion.*
import java.util.concurrent.CompletableFuture

interface ArgumentType<out T> {
    fun parse(reader: StringReader): T?
    fun <S> listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder): CompletableFuture<Suggestions> = Suggestions.empty()
    fun getExamples(): Collection<String> = emptyList()
}

abstract class NumberArgumentType<T : Comparable<T>>(val minimum: T, val maximum: T, private val examples: List<String>) : ArgumentType<T> {
    protected abstract fun read(reader: StringReader): T

    override fun parse(reader: StringReader): T {
        val start = reader.cursor
        val value = read(reader)
        val bad = if (value < minimum) "less than $minimum" else if (value > maximum) "more than $maximum" else return value
        reader.cursor = start
        throw E.valueOutOfRange.createWithContext(reader, "$bad, found $value")
    }

    override fun getExamples() = examples
}

class IntegerArgumentType(min: Int, max: Int) : NumberArgumentType<Int>(min, max, listOf("0", "123", "-123")) {
    override fun read(reader: StringReader) = reader.readInt()

    companion object {
        @JvmStatic @JvmOverloads fun integer(min: Int = Int.MIN_VALUE, max: Int = Int.MAX_VALUE) = IntegerArgumentType(min, max)
        @JvmStatic fun getInteger(context: CommandContext<*>, name: String): Int = context.getArgument(name, Int::class.java)
    }
}

class DoubleArgumentType(min: Double, max: Double) : NumberArgumentType<Double>(min, max, listOf("0", "1.2", ".5", "-1", "-.5", "-1234.56")) {
    override fun read(reader: StringReader) = reader.readDouble()

    companion object {
        @JvmStatic @JvmOverloads fun doubleArg(min: Double = -Double.MAX_VALUE, max: Double = Double.MAX_VALUE) = DoubleArgumentType(min, max)
        @JvmStatic fun getDouble(context: CommandContext<*>, name: String): Double = context.getArgument(name, Double::class.java)
    }
}

class StringArgumentType private constructor(val type: StringType) : ArgumentType<String> {
    enum class StringType(vararg val examples: String) {
        SINGLE_WORD("word", "words_with_underscores"),
        QUOTABLE_PHRASE("\"quoted phrase\"", "word", "\"\""),
        GREEDY_PHRASE("word", "words with spaces", "\"and symbols\"")
    }

    override fun parse(reader: StringReader): String = when (type) {
        StringType.GREEDY_PHRASE -> reader.remaining.also { reader.cursor = reader.totalLength }
        StringType.SINGLE_WORD -> reader.readUnquotedString()
        StringType.QUOTABLE_PHRASE -> reader.readString()
    }

    override fun getExamples() = type.examples.asList()

    companion object {
        @JvmStatic fun word() = StringArgumentType(StringType.SINGLE_WORD)
        @JvmStatic fun string() = StringArgumentType(StringType.QUOTABLE_PHRASE)
        @JvmStatic fun greedyString() = StringArgumentType(StringType.GREEDY_PHRASE)
        @JvmStatic fun getString(context: CommandContext<*>, name: String): String = context.getArgument(name, String::class.java)
    }
}
