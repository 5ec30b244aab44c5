// Stand-in for Brigadier's suggestions (plain working replacement, not the real library).
package com.mojang.brigadier.suggestion

import com.mojang.brigadier.context.StringRange
import java.util.concurrent.CompletableFuture

data class Suggestion(val range: StringRange, val text: String) : Comparable<Suggestion> {
    fun expand(command: String, range: StringRange): Suggestion = if (range == this.range) this
        else Suggestion(range, command.substring(range.start, this.range.start) + text + command.substring(this.range.end, range.end))

    override fun compareTo(other: Suggestion) = text.compareTo(other.text, ignoreCase = true)
}

class Suggestions(val range: StringRange, val list: List<Suggestion>) {
    val isEmpty get() = list.isEmpty()

    companion object {
        private val EMPTY = Suggestions(StringRange.at(0), emptyList())

        @JvmStatic fun empty(): CompletableFuture<Suggestions> = CompletableFuture.completedFuture(EMPTY)

        @JvmStatic fun merge(command: String, input: Collection<Suggestions>): Suggestions = when {
            input.isEmpty() -> EMPTY
            input.size == 1 -> input.first()
            else -> create(command, input.flatMap { it.list }.toSet())
        }

        @JvmStatic fun create(command: String, suggestions: Collection<Suggestion>): Suggestions {
            if (suggestions.isEmpty()) return EMPTY
            val range = StringRange(suggestions.minOf { it.range.start }, suggestions.maxOf { it.range.end })
            return Suggestions(range, suggestions.map { it.expand(command, range) }.distinct().sorted())
        }
    }
}

class SuggestionsBuilder(val input: String, val inputLowerCase: String, val start: Int) {
    constructor(input: String, start: Int) : this(input, input.lowercase(), start)

    val remaining: String = input.substring(start)
    val remainingLowerCase: String = inputLowerCase.substring(start)
    private val result = ArrayList<Suggestion>()

    fun build() = Suggestions.create(input, result)
    fun buildFuture(): CompletableFuture<Suggestions> = CompletableFuture.completedFuture(build())

    fun suggest(text: String) = apply { if (text != remaining) result += Suggestion(StringRange.between(start, input.length), text) }
}

