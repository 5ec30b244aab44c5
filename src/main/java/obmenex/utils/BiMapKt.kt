/*
 * Builds bidirectional maps from pairs, inserting them in argument order.
 */
@file:JvmName("BiMapKt")

package obmenex.utils

import kotlin.Pair

fun <K, V> mutableBiMapOf(vararg pairs: Pair<K, V>): MutableBiMap<K, V> {
    val map = MutableBiMap<K, V>()
    for ((k, v) in pairs) map.put(k, v)
    return map
}

fun <K, V> biMapOf(vararg pairs: Pair<K, V>): BiMap<K, V> {
    // Returns the mutable map itself, typed as read-only.
    return mutableBiMapOf(*pairs)
}
