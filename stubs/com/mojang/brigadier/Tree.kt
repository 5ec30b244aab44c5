// Stand-in for Brigadier's command tree nodes (plain working replacement, not the real library).
package com.mojang.brigadier.tree

import com.mojang.brigadier.*
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.*
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.mojang.brigadier.suggestion.*
import java.util.concurrent.CompletableFuture
import java.util.function.Predicate

abstract class CommandNode<S>(
    var command: Command<S>?, val requirement: Predicate<S>, val redirect: CommandNode<S>?,
    val redirectModifier: RedirectModifier<S>?, val isFork: Boolean
) {
    private val childMap = LinkedHashMap<String, CommandNode<S>>()
    val children: Collection<CommandNode<S>> get() = childMap.values
    abstract val name: String

    // Like the Java original this hands back null when there is no such child.
    fun getChild(name: String): CommandNode<S> = nullable(childMap[name])

    fun canUse(source: S) = requirement.test(source)

    fun addChild(node: CommandNode<S>) {
        val old = childMap[node.name]
        if (old == null) { childMap[node.name] = node; return }
        node.command?.let { old.command = it }
        node.children.forEach(old::addChild)
    }

    fun getRelevantNodes(input: StringReader): Collection<CommandNode<S>> {
        val literal = childMap[input.remaining.substringBefore(' ')]
        return if (literal is LiteralCommandNode) listOf(literal) else childMap.values.filter { it !is LiteralCommandNode }
    }

    abstract fun parse(reader: StringReader, contextBuilder: CommandContextBuilder<S>)
    abstract fun listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder): CompletableFuture<Suggestions>
    override fun toString() = "<$name>"

    private companion object {
        @Suppress("UNCHECKED_CAST") fun <T> nullable(x: Any?): T = x as T
    }
}

class RootCommandNode<S> : CommandNode<S>(null, Predicate { true }, null, null, false) {
    override val name get() = ""
    override fun parse(reader: StringReader, contextBuilder: CommandContextBuilder<S>) {}
    override fun listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder) = Suggestions.empty()
}

class LiteralCommandNode<S>(
    val literal: String, command: Command<S>?, requirement: Predicate<S>, redirect: CommandNode<S>?,
    modifier: RedirectModifier<S>?, forks: Boolean
) : CommandNode<S>(command, requirement, redirect, modifier, forks) {
    override val name get() = literal

    override fun parse(reader: StringReader, contextBuilder: CommandContextBuilder<S>) {
        val start = reader.cursor
        val end = start + literal.length
        if (!reader.string.startsWith(literal, start) || (end < reader.totalLength && reader.string[end] != ' '))
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.literalIncorrect.createWithContext(reader, literal)
        reader.cursor = end
        contextBuilder.withNode(this, StringRange.between(start, end))
    }

    override fun listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder): CompletableFuture<Suggestions> =
        if (literal.lowercase().startsWith(builder.remainingLowerCase)) builder.suggest(literal).buildFuture() else Suggestions.empty()
}

class ArgumentCommandNode<S, T>(
    override val name: String, val type: ArgumentType<T>, command: Command<S>?, requirement: Predicate<S>,
    redirect: CommandNode<S>?, modifier: RedirectModifier<S>?, forks: Boolean
) : CommandNode<S>(command, requirement, redirect, modifier, forks) {
    override fun parse(reader: StringReader, contextBuilder: CommandContextBuilder<S>) {
        val start = reader.cursor
        val result = type.parse(reader)
        contextBuilder.withArgument(name, ParsedArgument<S, T>(start, reader.cursor, result))
        contextBuilder.withNode(this, StringRange.between(start, reader.cursor))
    }

    override fun listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder) = type.listSuggestions(context, builder)
}
