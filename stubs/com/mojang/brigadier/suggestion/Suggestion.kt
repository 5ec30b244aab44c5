// Stand-in for Brigadier's suggestions (plain working replacement, not the real library).
package com.mojang.brigadier.suggestion

import com.mojang.brigadier.context.StringRange
import java.util.concurrent.CompletableFuture

/**
 * Unlike Brigadier's Suggestion, this stub holds no tooltip, so equality and the distinct step in
 * create compare only range and text.
 */
data class Suggestion(val range: StringRange, val text: String)

class Suggestions(val list: List<Suggestion>) {
    companion object {
        fun empty() = CompletableFuture.completedFuture(Suggestions(listOf()))

        fun create(command: String, suggestions: Collection<Suggestion>): Suggestions {
            if (suggestions.isEmpty()) return Suggestions(listOf())
            val range = StringRange(suggestions.minOf { it.range.start }, suggestions.maxOf { it.range.end })
            return Suggestions(suggestions.map {
                Suggestion(range, command.substring(range.start, it.range.start) + it.text + command.substring(it.range.end, range.end))
            }.distinct().sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.text }))
        }
    }
}

class SuggestionsBuilder(val input: String, val start: Int) {
    val remaining = input.substring(start)
    private val result = ArrayList<Suggestion>()

    fun buildFuture() = CompletableFuture.completedFuture(Suggestions.create(input, result))

    fun suggest(text: String) = apply { if (text != remaining) result += Suggestion(StringRange(start, input.length), text) }
}
