// Stand-in for Brigadier's command tree nodes (plain working replacement, not the real library).
package com.mojang.brigadier.tree

import com.mojang.brigadier.*
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.*
import com.mojang.brigadier.suggestion.*
import java.util.concurrent.CompletableFuture

class CommandNode<S>(
    val name: String, private val type: ArgumentType<*>?, var command: Command<S>?, val requirement: (S) -> Boolean,
    val redirect: CommandNode<S>?, val redirectModifier: RedirectModifier<S>?, val isFork: Boolean
) {
    private val childMap = LinkedHashMap<String, CommandNode<S>>()
    val children get() = childMap.values

    /**
     * An absent name throws here through the non-null assertion, while Brigadier's getChild
     * returns null.
     */
    fun getChild(name: String) = childMap[name]!!

    fun addChild(node: CommandNode<S>) {
        val old = childMap.putIfAbsent(node.name, node) ?: return
        node.command?.let { old.command = it }
        node.children.forEach(old::addChild)
    }

    fun getRelevantNodes(input: StringReader) =
        childMap[input.remaining.substringBefore(' ')]?.takeIf { it.type == null }?.let { listOf(it) } ?: children.filter { it.type != null }

    fun parse(reader: StringReader, context: CommandContextBuilder<S>) {
        val start = reader.cursor
        if (type != null) context.arguments += name to type.parse(reader)
        else {
            val end = start + name.length
            if (!reader.string.startsWith(name, start) || end < reader.totalLength && reader.string[end] != ' ') throw reader.err("Expected literal $name")
            reader.cursor = end
        }
        context.withNode(this, StringRange(start, reader.cursor))
    }

    fun listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder): CompletableFuture<Suggestions> = when {
        type != null -> type.listSuggestions(context, builder)
        name.lowercase().startsWith(builder.remaining.lowercase()) -> builder.suggest(name).buildFuture()
        else -> Suggestions.empty()
    }
}
