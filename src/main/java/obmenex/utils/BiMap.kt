/*
 * Read-only map interface that also offers reverse lookup from values back to keys.
 */
package obmenex.utils

interface BiMap<K, V> : Map<K, V> {
    val keyToVal: Map<K, V>
    val valToKey: Map<V, K>

    fun getKey(value: V): K?
}
