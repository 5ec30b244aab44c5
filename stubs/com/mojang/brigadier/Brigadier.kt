// Stand-in for Brigadier's core: reader, dispatcher, commands (plain working replacement, not the real library).
package com.mojang.brigadier

import com.mojang.brigadier.context.*
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.mojang.brigadier.exceptions.CommandSyntaxException.Companion.BUILT_IN_EXCEPTIONS as E
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.suggestion.*
import com.mojang.brigadier.tree.*
import java.util.concurrent.CompletableFuture
import kotlin.math.min

interface Message { val string: String }

class LiteralMessage(override val string: String) : Message { override fun toString() = string }

fun interface Command<S> { fun run(context: CommandContext<S>): Int }

fun interface RedirectModifier<S> { fun apply(context: CommandContext<S>): Collection<S> }

fun interface SingleRedirectModifier<S> { fun apply(context: CommandContext<S>): S }

class ParseResults<S>(
    val context: CommandContextBuilder<S>, val reader: StringReader,
    val exceptions: Map<CommandNode<S>, CommandSyntaxException> = emptyMap()
)

class StringReader(val string: String) {
    var cursor = 0

    constructor(other: StringReader) : this(other.string) { cursor = other.cursor }

    val remainingLength get() = string.length - cursor
    val totalLength get() = string.length
    val remaining: String get() = string.substring(cursor)
    fun canRead(length: Int = 1) = cursor + length <= string.length
    fun peek(offset: Int = 0) = string[cursor + offset]
    fun read() = string[cursor++]
    fun skip() { cursor++ }
    fun skipWhitespace() { while (canRead() && peek().isWhitespace()) skip() }

    private fun <T> number(kind: String, conv: (String) -> T?): T {
        val start = cursor
        while (canRead() && isAllowedNumber(peek())) skip()
        val text = string.substring(start, cursor)
        if (text.isEmpty()) throw E.readerExpected.createWithContext(this, kind)
        return conv(text) ?: run { cursor = start; throw E.readerInvalid.createWithContext(this, "$kind '$text'") }
    }

    fun readInt(): Int = number("integer") { it.toIntOrNull() }
    fun readDouble(): Double = number("double") { it.toDoubleOrNull() }

    fun readUnquotedString(): String {
        val start = cursor
        while (canRead() && isAllowedInUnquotedString(peek())) skip()
        return string.substring(start, cursor)
    }

    fun readQuotedString(): String {
        if (!canRead()) return ""
        if (!isQuotedStringStart(peek())) throw E.readerExpectedStartOfQuote.createWithContext(this)
        return readStringUntil(read())
    }

    fun readStringUntil(terminator: Char): String {
        val result = StringBuilder()
        var escaped = false
        while (canRead()) {
            val c = read()
            if (escaped) {
                if (c == terminator || c == '\\') { result.append(c); escaped = false }
                else { cursor--; throw E.readerInvalidEscape.createWithContext(this, c.toString()) }
            } else if (c == '\\') escaped = true
            else if (c == terminator) return result.toString()
            else result.append(c)
        }
        throw E.readerExpectedEndOfQuote.createWithContext(this)
    }

    fun readString(): String = if (canRead() && isQuotedStringStart(peek())) readQuotedString() else readUnquotedString()

    fun expect(c: Char) {
        if (!canRead() || peek() != c) throw E.readerExpectedSymbol.createWithContext(this, c.toString())
        skip()
    }

    companion object {
        @JvmStatic fun isAllowedNumber(c: Char) = c in '0'..'9' || c == '.' || c == '-'
        @JvmStatic fun isQuotedStringStart(c: Char) = c == '"' || c == '\''
        @JvmStatic fun isAllowedInUnquotedString(c: Char) =
            c in '0'..'9' || c in 'A'..'Z' || c in 'a'..'z' || c == '_' || c == '-' || c == '.' || c == '+'
    }
}

class CommandDispatcher<S>(val root: RootCommandNode<S> = RootCommandNode()) {
    fun register(command: LiteralArgumentBuilder<S>): LiteralCommandNode<S> = command.build().also { root.addChild(it) }

    fun parse(command: String, source: S) = parse(StringReader(command), source)
    fun parse(command: StringReader, source: S): ParseResults<S> =
        parseNodes(root, command, CommandContextBuilder(source, root, command.cursor))

    private fun parseNodes(node: CommandNode<S>, original: StringReader, soFar: CommandContextBuilder<S>): ParseResults<S> {
        val source = soFar.source
        val errors = LinkedHashMap<CommandNode<S>, CommandSyntaxException>()
        val potentials = ArrayList<ParseResults<S>>()
        for (child in node.getRelevantNodes(original)) {
            if (!child.canUse(source)) continue
            val context = soFar.copy()
            val reader = StringReader(original)
            try {
                try {
                    child.parse(reader, context)
                } catch (e: RuntimeException) {
                    throw E.dispatcherParseException.createWithContext(reader, e.message)
                }
                if (reader.canRead() && reader.peek() != ' ') throw E.dispatcherExpectedArgumentSeparator.createWithContext(reader)
            } catch (e: CommandSyntaxException) {
                errors[child] = e
                continue
            }
            context.withCommand(child.command)
            val redirect = child.redirect
            if (reader.canRead(if (redirect == null) 2 else 1)) {
                reader.skip()
                if (redirect != null) {
                    val parse = parseNodes(redirect, reader, CommandContextBuilder(source, redirect, reader.cursor))
                    context.withChild(parse.context)
                    return ParseResults(context, parse.reader, parse.exceptions)
                }
                potentials += parseNodes(child, reader, context)
            } else potentials += ParseResults(context, reader)
        }
        if (potentials.isEmpty()) return ParseResults(soFar, original, errors)
        return potentials.minWith(compareBy({ it.reader.canRead() }, { it.exceptions.isNotEmpty() }))
    }

    fun execute(input: String, source: S) = execute(parse(input, source))
    fun execute(input: StringReader, source: S) = execute(parse(input, source))

    fun execute(parse: ParseResults<S>): Int {
        if (parse.reader.canRead()) {
            if (parse.exceptions.size == 1) throw parse.exceptions.values.first()
            if (parse.context.range.isEmpty) throw E.dispatcherUnknownCommand.createWithContext(parse.reader)
            throw E.dispatcherUnknownArgument.createWithContext(parse.reader)
        }
        var result = 0
        var successfulForks = 0
        var forked = false
        var foundCommand = false
        var contexts = listOf(parse.context.build(parse.reader.string))
        while (contexts.isNotEmpty()) {
            val next = ArrayList<CommandContext<S>>()
            for (context in contexts) {
                val child = context.child
                if (child != null) {
                    forked = forked || context.isForked
                    if (!child.hasNodes()) continue
                    foundCommand = true
                    val modifier = context.redirectModifier
                    if (modifier == null) next += child.copyFor(context.source)
                    else try {
                        modifier.apply(context).forEach { next += child.copyFor(it) }
                    } catch (e: CommandSyntaxException) { if (!forked) throw e }
                } else {
                    val command = context.command ?: continue
                    foundCommand = true
                    try {
                        result += command.run(context)
                        successfulForks++
                    } catch (e: CommandSyntaxException) { if (!forked) throw e }
                }
            }
            contexts = next
        }
        if (!foundCommand) throw E.dispatcherUnknownCommand.createWithContext(parse.reader)
        return if (forked) successfulForks else result
    }

    @JvmOverloads
    fun getCompletionSuggestions(parse: ParseResults<S>, cursor: Int = parse.reader.totalLength): CompletableFuture<Suggestions> {
        val context = parse.context
        val before = context.findSuggestionContext(cursor)
        val start = min(before.startPos, cursor)
        val full = parse.reader.string
        val truncated = full.substring(0, cursor)
        val futures = before.parent.children.filter { it.canUse(context.source) }.map {
            try {
                it.listSuggestions(context.build(truncated), SuggestionsBuilder(truncated, start))
            } catch (e: CommandSyntaxException) { Suggestions.empty() }
        }
        return CompletableFuture.allOf(*futures.toTypedArray()).thenApply { Suggestions.merge(full, futures.map { it.join() }) }
    }
}
