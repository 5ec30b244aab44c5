/*
 * Keeps two linked maps as mirror images, so lookups work by key or by value.
 */
package obmenex.utils

class MutableBiMap<K, V> : BiMap<K, V>, AbstractMap<K, V>() {
    override val keyToVal = LinkedHashMap<K, V>()
    override val valToKey = LinkedHashMap<V, K>()

    override val entries: Set<Map.Entry<K, V>> get() = keyToVal.entries

    override fun getKey(value: V): K? = valToKey[value]

    /**
     * Removes the old pairings of both the key and the value first, so {a=1,b=2}.put(a,2) leaves
     * {a=2}.
     */
    fun put(key: K, value: V): V? {
        keyToVal[key]?.let { valToKey.remove(it) }
        valToKey[value]?.let { keyToVal.remove(it) }
        valToKey[value] = key
        return keyToVal.put(key, value)
    }
}
