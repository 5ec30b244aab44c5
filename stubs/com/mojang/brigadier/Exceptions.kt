// Stand-in for Brigadier's syntax exceptions (plain working replacement, not the real library).
package com.mojang.brigadier.exceptions

import com.mojang.brigadier.LiteralMessage
import com.mojang.brigadier.Message
import com.mojang.brigadier.StringReader
import kotlin.math.max
import kotlin.math.min

interface CommandExceptionType

class CommandSyntaxException @JvmOverloads constructor(
    val type: CommandExceptionType, val rawMessage: Message, val input: String? = null, val cursor: Int = -1
) : Exception(rawMessage.string, null, false, false) {
    override val message: String get() = rawMessage.string + (context?.let { " at position $cursor: $it" } ?: "")

    val context: String?
        get() {
            if (input == null || cursor < 0) return null
            val c = min(input.length, cursor)
            return (if (c > 10) "..." else "") + input.substring(max(0, c - 10), c) + "<--[HERE]"
        }

    companion object {
        @JvmField val BUILT_IN_EXCEPTIONS = BuiltInExceptions
    }
}

class SimpleCommandExceptionType(val message: Message) : CommandExceptionType {
    fun create() = CommandSyntaxException(this, message)
    fun createWithContext(reader: StringReader) = CommandSyntaxException(this, message, reader.string, reader.cursor)
    override fun toString() = message.string
}

class DynamicCommandExceptionType(val function: java.util.function.Function<Any?, Message>) : CommandExceptionType {
    fun create(arg: Any?) = CommandSyntaxException(this, function.apply(arg))
    fun createWithContext(reader: StringReader, arg: Any?) = CommandSyntaxException(this, function.apply(arg), reader.string, reader.cursor)
}

object BuiltInExceptions {
    private fun simple(m: String) = SimpleCommandExceptionType(LiteralMessage(m))
    private fun dynamic(f: (Any?) -> String) = DynamicCommandExceptionType { LiteralMessage(f(it)) }

    @JvmField val valueOutOfRange = dynamic { "Value must not be $it" }
    @JvmField val literalIncorrect = dynamic { "Expected literal $it" }
    @JvmField val readerExpected = dynamic { "Expected $it" }
    @JvmField val readerInvalid = dynamic { "Invalid $it" }
    @JvmField val readerExpectedStartOfQuote = simple("Expected quote to start a string")
    @JvmField val readerExpectedEndOfQuote = simple("Unclosed quoted string")
    @JvmField val readerInvalidEscape = dynamic { "Invalid escape sequence '$it' in quoted string" }
    @JvmField val readerExpectedSymbol = dynamic { "Expected '$it'" }
    @JvmField val dispatcherUnknownCommand = simple("Unknown or incomplete command, see below for error")
    @JvmField val dispatcherUnknownArgument = simple("Incorrect argument for command")
    @JvmField val dispatcherExpectedArgumentSeparator = simple("Expected whitespace to end one argument, but found trailing data")
    @JvmField val dispatcherParseException = dynamic { "Could not parse command: $it" }
}
