// Stand-in for Brigadier's command contexts and ranges (plain working replacement, not the real library).
package com.mojang.brigadier.context

import com.mojang.brigadier.*
import com.mojang.brigadier.tree.CommandNode
import kotlin.math.max
import kotlin.math.min

data class StringRange(val start: Int, val end: Int) {
    val isEmpty get() = start == end

    companion object {
        @JvmStatic fun at(pos: Int) = StringRange(pos, pos)
        @JvmStatic fun between(start: Int, end: Int) = StringRange(start, end)
        @JvmStatic fun encompassing(a: StringRange, b: StringRange) = StringRange(min(a.start, b.start), max(a.end, b.end))
    }
}

class ParsedArgument<S, T>(val range: StringRange, val result: T?) {
    constructor(start: Int, end: Int, result: T?) : this(StringRange(start, end), result)
}

class ParsedCommandNode<S>(val node: CommandNode<S>, val range: StringRange)

class SuggestionContext<S>(val parent: CommandNode<S>, val startPos: Int)

class CommandContext<S>(
    val source: S, val input: String, val arguments: Map<String, ParsedArgument<S, *>>, val command: Command<S>?,
    val rootNode: CommandNode<S>, val nodes: List<ParsedCommandNode<S>>, val range: StringRange,
    val child: CommandContext<S>?, val redirectModifier: RedirectModifier<S>?, val isForked: Boolean
) {
    fun copyFor(source: S): CommandContext<S> = if (this.source === source) this
        else CommandContext(source, input, arguments, command, rootNode, nodes, range, child, redirectModifier, isForked)

    fun hasNodes() = nodes.isNotEmpty()

    @Suppress("UNCHECKED_CAST")
    fun <V> getArgument(name: String, clazz: Class<V>): V {
        val argument = arguments[name] ?: throw IllegalArgumentException("No such argument '$name' exists on this command")
        val result = argument.result
        val boxed = if (clazz.isPrimitive) java.lang.invoke.MethodType.methodType(clazz).wrap().returnType() else clazz
        if (result != null && !boxed.isInstance(result))
            throw IllegalArgumentException("Argument '$name' is defined as ${result.javaClass.simpleName}, not $clazz")
        return result as V
    }
}

class CommandContextBuilder<S>(var source: S, val rootNode: CommandNode<S>, start: Int) {
    val arguments = LinkedHashMap<String, ParsedArgument<S, *>>()
    val nodes = ArrayList<ParsedCommandNode<S>>()
    var command: Command<S>? = null
    var child: CommandContextBuilder<S>? = null
    var range = StringRange.at(start)
    var redirectModifier: RedirectModifier<S>? = null
    var isForked = false

    fun withArgument(name: String, argument: ParsedArgument<S, *>) = apply { arguments[name] = argument }
    fun withCommand(command: Command<S>?) = apply { this.command = command }
    fun withChild(child: CommandContextBuilder<S>) = apply { this.child = child }
    fun withNode(node: CommandNode<S>, range: StringRange) = apply {
        nodes += ParsedCommandNode(node, range)
        this.range = StringRange.encompassing(this.range, range)
        redirectModifier = node.redirectModifier
        isForked = node.isFork
    }

    fun copy() = CommandContextBuilder(source, rootNode, range.start).also {
        it.arguments.putAll(arguments); it.nodes.addAll(nodes); it.command = command; it.child = child
        it.range = range; it.redirectModifier = redirectModifier; it.isForked = isForked
    }

    fun build(input: String): CommandContext<S> = CommandContext(
        source, input, LinkedHashMap(arguments), command, rootNode, ArrayList(nodes), range,
        child?.build(input), redirectModifier, isForked
    )

    fun findSuggestionContext(cursor: Int): SuggestionContext<S> {
        check(range.start <= cursor) { "Can't find node before cursor" }
        if (range.end < cursor) {
            child?.let { return it.findSuggestionContext(cursor) }
            nodes.lastOrNull()?.let { return SuggestionContext(it.node, it.range.end + 1) }
            return SuggestionContext(rootNode, range.start)
        }
        var prev = rootNode
        for (node in nodes) {
            if (node.range.start <= cursor && cursor <= node.range.end) return SuggestionContext(prev, node.range.start)
            prev = node.node
        }
        return SuggestionContext(prev, range.start)
    }
}
