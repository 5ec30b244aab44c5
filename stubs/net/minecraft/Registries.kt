// Stand-in for Minecraft's registries, registry keys and entries, tags and registry managers (plain working replacement, not the real game).
package net.minecraft

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import java.util.IdentityHashMap
import java.util.Optional

class class_5321<T> private constructor(private val registry: class_2960, private val value: class_2960) {
    fun method_29177(): class_2960 = value
    fun method_41185(): class_2960 = registry
    override fun equals(other: Any?) = other is class_5321<*> && other.registry == registry && other.value == value
    override fun hashCode() = registry.hashCode() * 31 + value.hashCode()
    override fun toString() = "ResourceKey[$registry / $value]"

    companion object {
        private val ROOT = class_2960.method_60656("root")
        @JvmStatic fun <T> method_29179(registry: class_5321<out class_2378<T>>, id: class_2960): class_5321<T> = class_5321(registry.value, id)
        @JvmStatic fun <T> method_29180(id: class_2960): class_5321<class_2378<T>> = class_5321(ROOT, id)
    }
}

interface class_6880<T> {
    fun comp_349(): T
    fun method_40230(): Optional<class_5321<T>>
    fun method_40220(tag: class_6862<T>): Boolean = method_40230().map { tag.contains(it.method_29177()) }.orElse(false)

    class class_6883<T>(private val key: class_5321<T>, private val value: T) : class_6880<T> {
        override fun comp_349(): T = value
        override fun method_40230(): Optional<class_5321<T>> = Optional.of(key)
        fun method_40237(): class_5321<T> = key
        override fun toString() = "Reference{$key=$value}"
    }

    class Direct<T>(private val value: T) : class_6880<T> {
        override fun comp_349(): T = value
        override fun method_40230(): Optional<class_5321<T>> = Optional.empty()
        override fun equals(other: Any?) = other is Direct<*> && other.value == value
        override fun hashCode() = value.hashCode()
        override fun toString() = "Direct{$value}"
    }

    companion object {
        @JvmStatic fun <T> method_40223(value: T): class_6880<T> = Direct(value)
    }
}

class class_6862<T> private constructor(private val registry: class_5321<out class_2378<T>>, private val id: class_2960) {
    fun comp_326(): class_5321<out class_2378<T>> = registry
    fun comp_327(): class_2960 = id
    fun add(vararg ids: class_2960): class_6862<T> = apply { synchronized(MEMBERS) { MEMBERS.getOrPut(this) { LinkedHashSet() } += ids } }
    fun contains(id: class_2960?): Boolean = synchronized(MEMBERS) { MEMBERS[this]?.contains(id) == true }
    fun ids(): Set<class_2960> = synchronized(MEMBERS) { MEMBERS[this]?.toSet() ?: emptySet() }
    override fun equals(other: Any?) = other is class_6862<*> && other.registry == registry && other.id == id
    override fun hashCode() = registry.hashCode() * 31 + id.hashCode()
    override fun toString() = "TagKey[${registry.method_29177()} / $id]"

    companion object {
        private val MEMBERS = HashMap<class_6862<*>, MutableSet<class_2960>>()
        @JvmStatic fun <T> method_40092(registry: class_5321<out class_2378<T>>, id: class_2960) = class_6862(registry, id)
        // "#ns:path" (a bare id is read too)
        @JvmStatic fun <T> method_40090(registry: class_5321<out class_2378<T>>): Codec<class_6862<T>> =
            Codec.STRING.xmap({ method_40092(registry, class_2960.method_60654(it.removePrefix("#"))) }, { "#${it.id}" })
    }
}

open class class_2378<T>(private val key: class_5321<out class_2378<T>>) : Iterable<T> {
    private val byId = LinkedHashMap<class_2960, class_6880.class_6883<T>>()
    private val byValue = IdentityHashMap<T, class_6880.class_6883<T>>()

    @Synchronized fun add(id: class_2960, value: T): class_6880.class_6883<T> {
        check(id !in byId) { "Adding duplicate key '$id' to registry ${key.method_29177()}" }
        val ref = class_6880.class_6883(class_5321.method_29179(key, id), value)
        byId[id] = ref; byValue[value] = ref
        return ref
    }

    fun method_30517(): class_5321<out class_2378<T>> = key
    open fun method_10221(value: T): class_2960? = byValue[value]?.method_40237()?.method_29177()
    open fun method_10223(id: class_2960?): T? = byId[id]?.comp_349()
    fun method_10250(id: class_2960?): Boolean = id in byId
    fun method_29113(value: T): Optional<class_5321<T>> = Optional.ofNullable(byValue[value]?.method_40237())
    fun method_55841(id: class_2960?): Optional<class_6880.class_6883<T>> = Optional.ofNullable(byId[id])
    fun method_47983(value: T): class_6880<T> = byValue[value] ?: class_6880.method_40223(value)
    fun method_10235(): Set<class_2960> = byId.keys.toSet()
    override fun iterator(): Iterator<T> = byId.values.map { it.comp_349() }.iterator()

    fun isIn(value: T, tag: class_6862<T>): Boolean = tag.contains(method_10221(value))
    override fun toString() = "Registry[${key.method_29177()}]"

    companion object {
        @JvmStatic fun <V, T : V> method_10230(registry: class_2378<V>, id: class_2960, entry: T): T = entry.also { registry.add(id, it) }
    }
}

open class class_2370<T>(key: class_5321<out class_2378<T>>) : class_2378<T>(key)

open class class_7922<T>(key: class_5321<out class_2378<T>>, private val defaultId: class_2960) : class_2378<T>(key) {
    override fun method_10221(value: T): class_2960 = super.method_10221(value) ?: defaultId
    override fun method_10223(id: class_2960?): T = super.method_10223(id) ?: super.method_10223(defaultId)
        ?: throw IllegalStateException("No '$id' and no default '$defaultId' in $this")
}

object class_7924 {
    private fun <T> key(path: String): class_5321<class_2378<T>> = class_5321.method_29180(class_2960.method_60656(path))
    @JvmField val field_41254: class_5321<class_2378<class_2248>> = key("block")
    @JvmField val field_41197: class_5321<class_2378<class_1792>> = key("item")
    @JvmField val field_41266: class_5321<class_2378<class_1299<*>>> = key("entity_type")
    @JvmField val field_41255: class_5321<class_2378<class_2591<*>>> = key("block_entity_type")
    @JvmField val field_49659: class_5321<class_2378<class_9331<*>>> = key("data_component_type")
    @JvmField val field_51837: class_5321<class_2378<MapCodec<out class_9721>>> = key("enchantment_entity_effect_type")
    @JvmField val field_44688: class_5321<class_2378<class_1761>> = key("item_group")
    @JvmField val field_41265: class_5321<class_2378<class_1887>> = key("enchantment")
    @JvmField val field_41223: class_5321<class_2378<class_1937>> = key("dimension")
}

object class_7923 {
    // every static registry by its id (filled as each is created)
    @JvmField val REGISTRIES: MutableMap<class_2960, class_2378<*>> = LinkedHashMap()
    private fun <R : class_2378<*>> reg(r: R): R = r.also { REGISTRIES[it.method_30517().method_29177()] = it }
    @JvmField val field_41175: class_7922<class_2248> = reg(class_7922(class_7924.field_41254, class_2960.method_60656("air")))
    @JvmField val field_41178: class_7922<class_1792> = reg(class_7922(class_7924.field_41197, class_2960.method_60656("air")))
    @JvmField val field_41177: class_7922<class_1299<*>> = reg(class_7922(class_7924.field_41266, class_2960.method_60656("pig")))
    @JvmField val field_41181: class_2378<class_2591<*>> = reg(class_2378(class_7924.field_41255))
    @JvmField val field_49658: class_2378<class_9331<*>> = reg(class_2378(class_7924.field_49659))
    @JvmField val field_51834: class_2378<MapCodec<out class_9721>> = reg(class_2378(class_7924.field_51837))
    @JvmField val field_44687: class_2378<class_1761> = reg(class_2378(class_7924.field_44688))
}

object class_3489 {
    @JvmField val field_48305: class_6862<class_1792> = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("enchantable/weapon"))
}

interface class_7225<T> {
    interface class_7874 {
        fun <E> method_46762(key: class_5321<out class_2378<out E>>): class_2378<E>
    }
}

// the static registries plus the dynamic ones (enchantments, loaded from data files by the loader)
open class class_5455(dynamic: Boolean = true) : class_7225.class_7874 {
    private val registries = LinkedHashMap<class_5321<*>, class_2378<*>>()

    init {
        class_7923.REGISTRIES.values.forEach { add(it) }
        if (dynamic) add(class_2378<class_1887>(class_7924.field_41265))
    }

    fun add(registry: class_2378<*>) { registries[registry.method_30517()] = registry }

    @Suppress("UNCHECKED_CAST")
    fun <E> method_30530(key: class_5321<out class_2378<out E>>): class_2378<E> =
        registries[key] as class_2378<E>? ?: throw IllegalStateException("Missing registry: $key")
    override fun <E> method_46762(key: class_5321<out class_2378<out E>>): class_2378<E> = method_30530(key)

    companion object {
        @JvmField val EMPTY = class_5455(false)
        @JvmStatic fun of(vararg dynamic: class_2378<*>): class_5455 = class_5455(false).also { m -> dynamic.forEach { m.add(it) } }
    }
}

open class class_7157(private val lookup: class_7225.class_7874) : class_7225.class_7874 by lookup {
    companion object {
        @JvmStatic fun method_46722(lookup: class_7225.class_7874) = class_7157(lookup)
    }
}
