// Stand-in for Brigadier's core: reader, dispatcher, commands (plain working replacement, not the real library).
package com.mojang.brigadier

import com.mojang.brigadier.context.*
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.suggestion.*
import com.mojang.brigadier.tree.CommandNode
import java.util.concurrent.CompletableFuture

interface Message { val string: String }

class LiteralMessage(override val string: String) : Message

typealias Command<S> = (CommandContext<S>) -> Int

typealias RedirectModifier<S> = (CommandContext<S>) -> Collection<S>

class ParseResults<S>(val context: CommandContextBuilder<S>, val reader: StringReader, val exceptions: Map<CommandNode<S>, CommandSyntaxException> = mapOf())

class StringReader(val string: String) {
    var cursor = 0

    constructor(other: StringReader) : this(other.string) { cursor = other.cursor }

    val remainingLength get() = string.length - cursor
    val totalLength get() = string.length
    val remaining get() = string.substring(cursor)
    fun canRead(length: Int = 1) = cursor + length <= string.length
    fun peek(offset: Int = 0) = string[cursor + offset]
    fun read() = string[cursor++]
    fun skip() { cursor++ }
    fun skipWhitespace() { while (canRead() && peek().isWhitespace()) skip() }
    fun err(message: String) = CommandSyntaxException(LiteralMessage(message), string, cursor)

    private fun <T> number(kind: String, conv: (String) -> T?): T {
        val start = cursor
        while (canRead() && peek() in "0123456789.-") skip()
        val text = string.substring(start, cursor)
        if (text.isEmpty()) throw err("Expected $kind")
        return conv(text) ?: run { cursor = start; throw err("Invalid $kind '$text'") }
    }

    fun readInt() = number("integer", String::toIntOrNull)
    fun readDouble() = number("double", String::toDoubleOrNull)

    fun readUnquotedString(): String {
        val start = cursor
        while (canRead() && peek().let { it in '0'..'9' || it in 'A'..'Z' || it in 'a'..'z' || it in "_-.+" }) skip()
        return string.substring(start, cursor)
    }

    fun readQuotedString(): String {
        if (!canRead()) return ""
        if (peek() !in "\"'") throw err("Expected quote to start a string")
        return readStringUntil(read())
    }

    fun readStringUntil(terminator: Char): String {
        val result = StringBuilder()
        var escaped = false
        while (canRead()) {
            val c = read()
            if (escaped) {
                if (c != terminator && c != '\\') { cursor--; throw err("Invalid escape sequence '$c' in quoted string") }
                result.append(c); escaped = false
            } else if (c == '\\') escaped = true
            else if (c == terminator) return "$result"
            else result.append(c)
        }
        throw err("Unclosed quoted string")
    }

    fun readString() = if (canRead() && peek() in "\"'") readQuotedString() else readUnquotedString()

    fun expect(c: Char) {
        if (!canRead() || peek() != c) throw err("Expected '$c'")
        skip()
    }
}

/**
 * Brigadier's own unknown-command error reads only "Unknown command". This stub throws this longer
 * text instead, while its unknown-argument text matches Brigadier's.
 */
private const val UNKNOWN = "Unknown or incomplete command, see below for error"

class CommandDispatcher<S> {
    val root = CommandNode<S>("", null, null, { true }, null, null, false)

    fun register(command: LiteralArgumentBuilder<S>) = command.build().also(root::addChild)

    fun parse(command: String, source: S): ParseResults<S> = parseNodes(root, StringReader(command), CommandContextBuilder(source, root, StringRange(0, 0)))

    private fun parseNodes(node: CommandNode<S>, original: StringReader, soFar: CommandContextBuilder<S>): ParseResults<S> {
        val source = soFar.source
        val errors = LinkedHashMap<CommandNode<S>, CommandSyntaxException>()
        val potentials = ArrayList<ParseResults<S>>()
        for (child in node.getRelevantNodes(original)) {
            if (!child.requirement(source)) continue
            val context = soFar.copy()
            val reader = StringReader(original)
            try {
                try {
                    child.parse(reader, context)
                } catch (e: RuntimeException) {
                    throw reader.err("Could not parse command: ${e.message}")
                }
                if (reader.canRead() && reader.peek() != ' ') throw reader.err("Expected whitespace to end one argument, but found trailing data")
            } catch (e: CommandSyntaxException) {
                errors[child] = e
                continue
            }
            context.command = child.command
            val redirect = child.redirect
            if (reader.canRead(if (redirect == null) 2 else 1)) {
                reader.skip()
                if (redirect != null) {
                    val parse = parseNodes(redirect, reader, CommandContextBuilder(source, redirect, StringRange(reader.cursor, reader.cursor)))
                    context.child = parse.context
                    return ParseResults(context, parse.reader, parse.exceptions)
                }
                potentials += parseNodes(child, reader, context)
            } else potentials += ParseResults(context, reader)
        }
        return potentials.minWithOrNull(compareBy({ it.reader.canRead() }, { it.exceptions.isNotEmpty() })) ?: ParseResults(soFar, original, errors)
    }

    fun execute(input: String, source: S) = execute(parse(input, source))

    fun execute(parse: ParseResults<S>): Int {
        val reader = parse.reader
        if (reader.canRead()) throw parse.exceptions.values.singleOrNull()
            ?: reader.err(if (parse.context.range.start == parse.context.range.end) UNKNOWN else "Incorrect argument for command")
        var result = 0
        var successfulForks = 0
        var forked = false
        var foundCommand = false
        var contexts = listOf(parse.context.build(reader.string))
        while (contexts.isNotEmpty()) {
            val next = ArrayList<CommandContext<S>>()
            for (context in contexts) try {
                val child = context.child
                if (child != null) {
                    forked = forked || context.isForked
                    if (!child.hasNodes()) continue
                    foundCommand = true
                    next += context.redirectModifier?.invoke(context)?.map(child::copyFor) ?: listOf(child.copyFor(context.source))
                } else {
                    val command = context.command ?: continue
                    foundCommand = true
                    result += command(context)
                    successfulForks++
                }
            } catch (e: CommandSyntaxException) { if (!forked) throw e }
            contexts = next
        }
        if (!foundCommand) throw reader.err(UNKNOWN)
        return if (forked) successfulForks else result
    }

    fun getCompletionSuggestions(parse: ParseResults<S>): CompletableFuture<Suggestions> {
        val context = parse.context
        val full = parse.reader.string
        val (parent, start) = context.findSuggestionContext(full.length)
        // Children are filtered by their requirement here. Brigadier asks every child of the
        // parent node for suggestions without checking the requirement.
        val futures = parent.children.filter { it.requirement(context.source) }.map {
            try {
                it.listSuggestions(context.build(full), SuggestionsBuilder(full, minOf(start, full.length)))
            } catch (e: CommandSyntaxException) { Suggestions.empty() }
        }
        return CompletableFuture.allOf(*futures.toTypedArray()).thenApply { Suggestions.create(full, futures.flatMap { it.join().list }) }
    }
}
