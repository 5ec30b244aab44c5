// Stand-in for Minecraft's registries, registry keys and entries, tags and registry managers (plain working replacement, not the real game).
package net.minecraft

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import java.util.IdentityHashMap
import java.util.Optional

data class class_5321<T>(private val registry: class_2960, private val value: class_2960) {
    fun method_29177() = value

    companion object {
        @JvmStatic fun <T> method_29179(registry: class_5321<out class_2378<T>>, id: class_2960) = class_5321<T>(registry.value, id)
        @JvmStatic fun <T> method_29180(id: class_2960) = class_5321<class_2378<T>>(class_2960.method_60656("root"), id)
    }
}

interface class_6880<T> {
    fun comp_349(): T
    fun method_40230(): Optional<class_5321<T>>

    class class_6883<T>(private val key: class_5321<T>, private val value: T) : class_6880<T> {
        override fun comp_349() = value
        override fun method_40230() = Optional.of(key)
    }
}

data class class_6862<T>(private val registry: class_5321<out class_2378<T>>, private val id: class_2960) {
    fun comp_327() = id
    /**
     * Tag members are held in one static map keyed by tag, shared by every registry and manager in
     * the process; in Minecraft a tag key holds no members, and tag contents are bound to registry
     * entries when data loads.
     */
    fun add(vararg ids: class_2960) = apply { MEMBERS.getOrPut(this) { HashSet() } += ids }
    fun contains(id: class_2960?) = MEMBERS[this]?.contains(id) == true

    companion object {
        private val MEMBERS = HashMap<class_6862<*>, MutableSet<class_2960>>()
        @JvmStatic fun <T> method_40092(registry: class_5321<out class_2378<T>>, id: class_2960) = class_6862(registry, id)
        @JvmStatic fun <T> method_40090(registry: class_5321<out class_2378<T>>): Codec<class_6862<T>> =
            Codec.STRING.xmap({ method_40092(registry, class_2960.method_60654(it.removePrefix("#"))) }, { "#${it.id}" })
    }
}

open class class_2378<T>(private val key: class_5321<out class_2378<T>>) : Iterable<T> {
    private val byId = LinkedHashMap<class_2960, class_6880.class_6883<T>>()
    private val byValue = IdentityHashMap<T, class_2960>()

    fun method_30517() = key
    open fun method_10221(value: T): class_2960? = byValue[value]
    open fun method_10223(id: class_2960?): T? = byId[id]?.comp_349()
    fun method_10250(id: class_2960?) = id in byId
    fun method_29113(value: T): Optional<class_5321<T>> = Optional.ofNullable(byValue[value]?.let { class_5321.method_29179(key, it) })
    fun method_55841(id: class_2960?) = Optional.ofNullable(byId[id])
    fun method_10235() = byId.keys
    override fun iterator() = byId.values.map { it.comp_349() }.iterator()
    fun isIn(value: T, tag: class_6862<T>) = tag.contains(method_10221(value))

    companion object {
        @JvmStatic fun <V, T : V> method_10230(registry: class_2378<V>, id: class_2960, entry: T): T {
            check(id !in registry.byId) { "Adding duplicate key '$id' to ${registry.key.method_29177()}" }
            registry.byId[id] = class_6880.class_6883(class_5321.method_29179(registry.key, id), entry)
            registry.byValue[entry] = id
            return entry
        }
    }
}

open class class_7922<T>(key: class_5321<out class_2378<T>>, private val defaultId: class_2960) : class_2378<T>(key) {
    override fun method_10221(value: T) = super.method_10221(value) ?: defaultId
    override fun method_10223(id: class_2960?): T = super.method_10223(id) ?: super.method_10223(defaultId)!!
}

object class_7924 {
    fun <T> key(path: String) = class_5321.method_29180<T>(class_2960.method_60656(path))
    @JvmField val field_41197 = key<class_1792>("item")
    @JvmField val field_41265 = key<class_1887>("enchantment")
}

object class_7923 {
    /**
     * Only these seven registries exist here, so a manager asked for any other registry key fails
     * with the missing-registry error; Minecraft has many more built-in registries.
     */
    @JvmField val REGISTRIES = ArrayList<class_2378<*>>()
    private fun <T> def(path: String, d: String) = class_7922<T>(class_7924.key(path), class_2960.method_60656(d)).also { REGISTRIES += it }
    private fun <T> reg(path: String) = class_2378<T>(class_7924.key(path)).also { REGISTRIES += it }
    @JvmField val field_41175 = def<class_2248>("block", "air")
    @JvmField val field_41178 = def<class_1792>("item", "air")
    @JvmField val field_41177 = def<class_1299<*>>("entity_type", "pig")
    @JvmField val field_41181 = reg<class_2591<*>>("block_entity_type")
    @JvmField val field_49658 = reg<class_9331<*>>("data_component_type")
    @JvmField val field_51834 = reg<MapCodec<out class_9721>>("enchantment_entity_effect_type")
    @JvmField val field_44687 = reg<class_1761>("item_group")
}

object class_3489 {
    @JvmField val field_48305 = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("enchantable/weapon"))
}

interface class_7225<T> {
    interface class_7874 {
        fun <E> method_46762(key: class_5321<out class_2378<out E>>): class_2378<E>
    }
}

open class class_5455(dynamic: Boolean = true) : class_7225.class_7874 {
    private val registries = HashMap<class_5321<*>, class_2378<*>>()

    init {
        class_7923.REGISTRIES.forEach { add(it) }
        // The enchantment registry starts empty and gets entries only through register calls,
        // whereas Minecraft fills it from data packs.
        if (dynamic) add(class_2378(class_7924.field_41265))
    }

    fun add(registry: class_2378<*>) { registries[registry.method_30517()] = registry }
    @Suppress("UNCHECKED_CAST")
    fun <E> method_30530(key: class_5321<out class_2378<out E>>) = registries[key] as class_2378<E>? ?: error("Missing registry: $key")
    override fun <E> method_46762(key: class_5321<out class_2378<out E>>) = method_30530(key)

    companion object {
        // EMPTY still holds every static registry, because the init block adds them whatever the
        // flag says; Minecraft's empty manager holds no registries.
        @JvmField val EMPTY = class_5455(false)
        @JvmStatic fun of(vararg dynamic: class_2378<*>) = class_5455(false).also { m -> dynamic.forEach { m.add(it) } }
    }
}

open class class_7157(lookup: class_7225.class_7874) : class_7225.class_7874 by lookup {
    companion object {
        @JvmStatic fun method_46722(lookup: class_7225.class_7874) = class_7157(lookup)
    }
}
