// Stand-in for Brigadier's command contexts and ranges (plain working replacement, not the real library).
package com.mojang.brigadier.context

import com.mojang.brigadier.*
import com.mojang.brigadier.tree.CommandNode

data class StringRange(val start: Int, val end: Int)

class CommandContext<S>(val source: S, val input: String, private val builder: CommandContextBuilder<S>) {
    val command get() = builder.command
    val child get() = builder.child?.let { CommandContext(it.source, input, it) }
    val redirectModifier get() = builder.redirectModifier
    val isForked get() = builder.isForked

    fun copyFor(source: S) = CommandContext(source, input, builder)
    fun hasNodes() = builder.nodes.isNotEmpty()

    /**
     * Neither a missing name nor a mismatched class is rejected here, while Brigadier throws
     * IllegalArgumentException for both.
     */
    @Suppress("UNCHECKED_CAST")
    fun <V> getArgument(name: String, clazz: Class<V>) = builder.arguments[name] as V
}

data class CommandContextBuilder<S>(
    val source: S, val rootNode: CommandNode<S>, var range: StringRange, var arguments: Map<String, Any?> = mapOf(),
    var nodes: List<Pair<CommandNode<S>, StringRange>> = listOf(), var command: Command<S>? = null,
    var child: CommandContextBuilder<S>? = null, var redirectModifier: RedirectModifier<S>? = null, var isForked: Boolean = false
) {
    fun withNode(node: CommandNode<S>, range: StringRange) {
        nodes += node to range
        this.range = StringRange(minOf(this.range.start, range.start), maxOf(this.range.end, range.end))
        redirectModifier = node.redirectModifier
        isForked = node.isFork
    }

    fun build(input: String) = CommandContext(source, input, this)

    fun findSuggestionContext(cursor: Int): Pair<CommandNode<S>, Int> {
        if (range.end < cursor) return child?.findSuggestionContext(cursor) ?: nodes.lastOrNull()?.let { it.first to it.second.end + 1 } ?: (rootNode to range.start)
        var prev = rootNode
        for ((node, r) in nodes) {
            if (cursor in r.start..r.end) return prev to r.start
            prev = node
        }
        return prev to range.start
    }
}
