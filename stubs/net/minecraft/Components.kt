// Stand-in for Minecraft's data components: types, maps, change sets and the vanilla component records (plain working replacement).
@file:Suppress("UNCHECKED_CAST")

package net.minecraft

import com.mojang.datafixers.util.Pair
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps
import com.mojang.serialization.codecs.RecordCodecBuilder
import java.util.Optional
import java.util.function.Consumer

open class class_9331<T>(private val codec: Codec<T>?) {
    fun method_57875() = codec

    class class_9332<T> {
        private var codec: Codec<T>? = null
        fun method_57881(codec: Codec<T>?) = apply { this.codec = codec }
        fun method_57880() = class_9331(codec)
    }

    companion object {
        @JvmStatic fun <T> method_57873() = class_9332<T>()
    }
}

class class_9336<T : Any>(private val type: class_9331<T>, private val value: T) {
    fun comp_2443() = type
    fun comp_2444() = value
}

interface class_9323 : Iterable<class_9336<*>> {
    fun <T> method_57829(type: class_9331<out T>): T?
    fun keys(): Set<class_9331<*>>
    fun <T> method_58695(type: class_9331<out T>, fallback: T): T = method_57829(type) ?: fallback
    override fun iterator(): Iterator<class_9336<*>> = keys().map { class_9336(it as class_9331<Any>, method_57829(it)!!) }.iterator()

    class class_9324 {
        private val map = LinkedHashMap<class_9331<*>, Any>()
        fun <T> method_57840(type: class_9331<T>, value: T?) = apply { if (value == null) map.remove(type) else map[type] = value }
        fun method_57839(other: class_9323) = apply { other.forEach { map[it.comp_2443()] = it.comp_2444() } }
        fun method_57838(): class_9323 = LinkedHashMap(map).let { m ->
            object : class_9323 {
                override fun <T> method_57829(type: class_9331<out T>) = m[type] as T?
                override fun keys() = m.keys
            }
        }
    }

    companion object {
        @JvmField val field_49584 = class_9324().method_57838()
        @JvmStatic fun method_57827() = class_9324()
    }
}

class class_9335(private val base: class_9323) : class_9323 {
    private val changes = LinkedHashMap<class_9331<*>, Optional<*>>()

    override fun <T> method_57829(type: class_9331<out T>): T? = if (type in changes) changes[type]!!.orElse(null) as T? else base.method_57829(type)
    override fun keys() = LinkedHashSet(base.keys()).apply { changes.forEach { (k, v) -> if (v.isPresent) add(k) else remove(k) } }
    fun <T> method_57938(type: class_9331<in T>, value: T?): T? {
        val t = type as class_9331<T>
        if (value == null) return method_57939(t)
        val old = method_57829(t)
        if (value == base.method_57829(t)) changes.remove(t) else changes[t] = Optional.of(value as Any)
        return old
    }
    fun <T> method_57939(type: class_9331<out T>): T? {
        val old = method_57829(type)
        if (base.method_57829(type) != null) changes[type] = Optional.empty<Any>() else changes.remove(type)
        return old
    }
    fun method_57940() = class_9326(LinkedHashMap(changes))
    fun method_57936(changes: class_9326) = changes.method_57846().forEach { (k, v) -> method_57938(k as class_9331<Any>, v.orElse(null)) }
    fun method_57941() = class_9335(base).also { it.changes.putAll(changes) }
}

interface class_9322 {
    fun method_57353(): class_9323
    fun <T> method_57824(type: class_9331<out T>): T? = method_57353().method_57829(type)
    fun <T> method_57825(type: class_9331<out T>, fallback: T): T = method_57824(type) ?: fallback
    fun method_57826(type: class_9331<*>) = method_57824(type) != null
}

data class class_9326 internal constructor(private val changes: Map<class_9331<*>, Optional<*>>) {
    fun method_57846() = changes.entries
    fun <T> method_57845(type: class_9331<out T>) = changes[type] as Optional<out T>?

    class class_9327 {
        private val changes = LinkedHashMap<class_9331<*>, Optional<*>>()
        fun <T> method_57854(type: class_9331<T>, value: T?) = apply { changes[type] = Optional.ofNullable(value) }
        fun method_57853(type: class_9331<*>) = apply { changes[type] = Optional.empty<Any>() }
        fun method_57852() = class_9326(LinkedHashMap(changes))
    }

    companion object {
        @JvmField val field_49588 = class_9326(emptyMap())
        @JvmStatic fun method_57841() = class_9327()

        @JvmField val field_49589: Codec<class_9326> = object : Codec<class_9326> {
            override fun <T> encode(input: class_9326, ops: DynamicOps<T>, prefix: T): DataResult<T> {
                val out = LinkedHashMap<String, T>()
                for ((type, value) in input.changes) {
                    val id = class_7923.field_49658.method_10221(type)
                    if (value.isEmpty) out["!$id"] = ops.createMap(emptyMap())
                    else out["$id"] = (type.method_57875() as Codec<Any>? ?: continue).encodeStart(ops, value.get()).getOrThrow()
                }
                return DataResult.success(ops.createMap(out))
            }

            override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<class_9326, T>> = ops.getMap(input).flatMap { map ->
                val b = class_9327()
                for ((key, v) in map) {
                    val id = class_2960.method_12829(key.removePrefix("!"))
                    val type = class_7923.field_49658.method_10223(id) as class_9331<Any>? ?: return@flatMap DataResult.error { "Unknown component '$id'" }
                    if (key.startsWith("!")) b.method_57853(type)
                    else b.method_57854(type, (type.method_57875() ?: return@flatMap DataResult.error { "Component '$id' is not encodable" }).parse(ops, v)
                        .let { it.result().orElse(null) ?: return@flatMap DataResult.error { "$id: ${it.error().get().message()}" } })
                }
                DataResult.success(Pair(b.method_57852(), ops.empty()))
            }
        }
    }
}

fun interface class_9299 {
    fun method_57409(context: class_1792.class_9635, textConsumer: Consumer<class_2561>, type: class_1836)
}

object class_9334 {
    private fun <T> register(id: String, codec: Codec<T>?): class_9331<T> =
        class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(id), class_9331.method_57873<T>().method_57881(codec).method_57880())

    @JvmField val field_50071 = register("max_stack_size", Codec.intRange(1, 99))
    @JvmField val field_50072 = register("max_damage", Codec.intRange(1, Int.MAX_VALUE))
    @JvmField val field_49629 = register("damage", Codec.intRange(0, Int.MAX_VALUE))
    @JvmField val field_49631 = register("custom_name", class_2561.CODEC)
    @JvmField val field_49632 = register("lore", class_2561.CODEC.listOf().xmap(::class_9290, class_9290::lines))
    @JvmField val field_49633 = register("enchantments", Codec.unboundedMap(class_1887.ENTRY_CODEC, Codec.intRange(0, 255)).xmap(::class_9304, class_9304::levels))
    @JvmField val field_49637 = register("custom_model_data", Codec.INT.xmap(::class_9280, class_9280::value))
    @JvmField val field_49644 = register<class_9282>("dyed_color", RecordCodecBuilder.create { i ->
        i.group(Codec.INT.fieldOf("rgb").forGetter(class_9282::rgb), Codec.BOOL.optionalFieldOf("show_in_tooltip", true).forGetter(class_9282::show)).apply(i, ::class_9282)
    })
    @JvmField val field_50075 = register<class_4174>("food", RecordCodecBuilder.create { i ->
        i.group(Codec.INT.fieldOf("nutrition").forGetter(class_4174::comp_2491), Codec.FLOAT.fieldOf("saturation").forGetter(class_4174::saturation)).apply(i, ::class_4174)
    })
    @JvmField val field_49649 = register("charged_projectiles", object : Codec<class_9278> {
        override fun <T> encode(input: class_9278, ops: DynamicOps<T>, prefix: T) = class_1799.field_24671.listOf().encode(input.items, ops, prefix)
        override fun <T> decode(ops: DynamicOps<T>, input: T) = class_1799.field_24671.listOf().decode(ops, input).map { Pair(class_9278(it.first), it.second) }
    })
    /**
     * Registered without a codec, so the change set codec drops this component on encode and
     * rejects it on decode, while the game's written book content is saved with the item.
     */
    @JvmField val field_49606 = register<class_9302>("written_book_content", null)
    @JvmField val field_49609 = register("entity_data", object : Codec<class_9279> {
        // The compound is returned as the encoded value whatever the ops are, so this only works
        // with NBT ops; the game's entity data codec also encodes to other formats such as JSON.
        override fun <T> encode(input: class_9279, ops: DynamicOps<T>, prefix: T) = DataResult.success(input.nbt.method_10707() as T)
        override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<class_9279, T>> =
            if (input is class_2487) DataResult.success(Pair(class_9279(input), ops.empty())) else DataResult.error { "Not a compound: $input" }
    })
    /**
     * Registered without a codec like the book content above, so lodestone tracking is never saved
     * or loaded, unlike the game.
     */
    @JvmField val field_49614 = register<class_9291>("lodestone_tracker", null)
}

data class class_9290(val lines: List<class_2561>) : class_9299 {
    /**
     * The tooltip type is ignored and lines only get italic when unset; the game's lore component
     * also colors each line dark purple.
     */
    override fun method_57409(context: class_1792.class_9635, textConsumer: Consumer<class_2561>, type: class_1836) =
        lines.forEach { textConsumer.accept(it.method_27661().method_27694 { s -> if (s.italic == null) s.method_10978(true) else s }) }
    companion object {
        @JvmField val field_49340 = class_9290(emptyList())
    }
}

data class class_9280(val value: Int)

data class class_9282(val rgb: Int, val show: Boolean) : class_9299 {
    fun comp_2384() = rgb
    override fun method_57409(context: class_1792.class_9635, textConsumer: Consumer<class_2561>, type: class_1836) {
        // The tooltip type is ignored here and a literal hex line is always built; the game's dyed
        // color component uses a translatable line and shows the hex value only in advanced
        // tooltips.
        if (show) textConsumer.accept(class_2561.method_43470(String.format("Color: #%06X", rgb and 0xFFFFFF)).method_27692(class_124.field_1080))
    }
    companion object {
        @JvmStatic fun method_57470(stack: class_1799, defaultColor: Int) = stack.method_57824(class_9334.field_49644)?.let { class_5253.class_5254.method_57174(it.rgb) } ?: defaultColor
    }
}

class class_9278(items: List<class_1799>) {
    val items = items.map { it.method_7972() }
    fun method_57442() = items.isEmpty()
    override fun equals(other: Any?) = other is class_9278 && other.items.size == items.size && items.zip(other.items).all { (a, b) -> class_1799.method_7973(a, b) }
    override fun hashCode() = items.size
    companion object {
        @JvmStatic fun method_57439(stack: class_1799) = class_9278(listOf(stack))
    }
}

class class_9279(nbt: class_2487) {
    val nbt = nbt.method_10707() as class_2487
    override fun equals(other: Any?) = other is class_9279 && other.nbt == nbt
    override fun hashCode() = nbt.hashCode()
    companion object {
        @JvmStatic fun method_57456(nbt: class_2487) = class_9279(nbt)
    }
}

data class class_9262<T>(val raw: T) {
    companion object {
        @JvmStatic fun <T> method_57137(raw: T) = class_9262(raw)
    }
}

data class class_9302(val title: class_9262<String>, val author: String, val generation: Int, val pages: List<class_9262<class_2561>>, val resolved: Boolean)

data class class_9291(private val target: Optional<class_4208>, private val tracked: Boolean) {
    fun comp_2402() = target
}

data class class_4174(private val nutrition: Int, val saturation: Float) {
    fun comp_2491() = nutrition

    class class_4175 {
        private var nutrition = 0
        private var modifier = 0f
        fun method_19238(nutrition: Int) = apply { this.nutrition = nutrition }
        fun method_19237(modifier: Float) = apply { this.modifier = modifier }
        fun method_19242() = class_4174(nutrition, nutrition * modifier * 2f)
    }
}

class class_9304(levels: Map<class_6880<class_1887>, Int>) : class_9299 {
    val levels = LinkedHashMap(levels)
    fun method_57539() = levels.entries
    override fun method_57409(context: class_1792.class_9635, textConsumer: Consumer<class_2561>, type: class_1836) =
        levels.forEach { (e, l) -> textConsumer.accept(class_1887.method_8179(e, l)) }
    override fun equals(other: Any?) = other is class_9304 && other.levels == levels
    override fun hashCode() = levels.hashCode()

    class class_9305(from: class_9304) {
        private val levels = LinkedHashMap(from.levels)
        fun method_57547(enchantment: class_6880<class_1887>, level: Int) { if (level <= 0) levels.remove(enchantment) else levels[enchantment] = minOf(level, 255) }
        fun method_57548(enchantment: class_6880<class_1887>, level: Int) { if (level > 0) levels[enchantment] = maxOf(levels[enchantment] ?: 0, minOf(level, 255)) }
        fun method_57549() = class_9304(levels)
    }

    companion object {
        @JvmField val field_49385 = class_9304(emptyMap())
    }
}
