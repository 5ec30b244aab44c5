// Stand-in for DataFixerUpper's Pair (plain working replacement).
package com.mojang.datafixers.util

class Pair<F, S>(@get:JvmName("first_") val first: F, @get:JvmName("second_") val second: S) {
    fun getFirst(): F = first
    fun getSecond(): S = second
    override fun equals(other: Any?) = other is Pair<*, *> && other.first == first && other.second == second
    override fun hashCode() = (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
    override fun toString() = "($first, $second)"

    companion object {
        @JvmStatic fun <F, S> of(first: F, second: S) = Pair(first, second)
    }
}
