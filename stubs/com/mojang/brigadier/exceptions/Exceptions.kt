// Stand-in for Brigadier's syntax exceptions (plain working replacement, not the real library).
package com.mojang.brigadier.exceptions

import com.mojang.brigadier.*

class CommandSyntaxException(private val raw: Message, private val input: String? = null, private val cursor: Int = 0) : Exception(raw.string, null, false, false) {
    // Unlike Brigadier, the cursor is not clamped to the input length before the ten-character
    // context is cut.
    override val message get() = raw.string + if (input == null) "" else
        " at position $cursor: ${if (cursor > 10) "..." else ""}${input.substring(maxOf(0, cursor - 10), cursor)}<--[HERE]"
}

class SimpleCommandExceptionType(private val message: Message) {
    fun create() = CommandSyntaxException(message)
    fun createWithContext(reader: StringReader) = CommandSyntaxException(message, reader.string, reader.cursor)
}

class DynamicCommandExceptionType(private val function: (Any?) -> Message) {
    fun create(arg: Any?) = CommandSyntaxException(function(arg))
    fun createWithContext(reader: StringReader, arg: Any?) = CommandSyntaxException(function(arg), reader.string, reader.cursor)
}
