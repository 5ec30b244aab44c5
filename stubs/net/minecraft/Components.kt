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
    fun method_57875(): Codec<T>? = codec
    override fun toString(): String = class_7923.field_49658.method_10221(this)?.toString() ?: "unregistered component"

    class class_9332<T> {
        private var codec: Codec<T>? = null
        fun method_57881(codec: Codec<T>?): class_9332<T> = apply { this.codec = codec }
        fun method_57880(): class_9331<T> = class_9331(codec)
    }

    companion object {
        @JvmStatic fun <T> method_57873(): class_9332<T> = class_9332()
    }
}

class class_9336<T : Any>(private val type: class_9331<T>, private val value: T) {
    fun comp_2443(): class_9331<T> = type
    fun comp_2444(): T = value
    override fun toString() = "$type=>$value"
}

interface class_9323 : Iterable<class_9336<*>> {
    fun <T> method_57829(type: class_9331<out T>): T?
    fun method_57831(): Set<class_9331<*>>
    fun <T> method_58695(type: class_9331<out T>, fallback: T): T = method_57829(type) ?: fallback
    fun method_57832(type: class_9331<*>): Boolean = method_57829(type) != null
    fun method_57837(): Int = method_57831().size
    override fun iterator(): Iterator<class_9336<*>> =
        method_57831().map { class_9336(it as class_9331<Any>, method_57829(it)!!) }.iterator()

    class class_9324 {
        private val map = LinkedHashMap<class_9331<*>, Any>()
        fun <T> method_57840(type: class_9331<T>, value: T?): class_9324 = apply { if (value == null) map.remove(type) else map[type] = value }
        fun method_57839(other: class_9323): class_9324 = apply { other.forEach { map[it.comp_2443()] = it.comp_2444() } }
        fun method_57838(): class_9323 = SimpleMap(LinkedHashMap(map))
    }

    class SimpleMap(private val map: Map<class_9331<*>, Any>) : class_9323 {
        override fun <T> method_57829(type: class_9331<out T>): T? = map[type] as T?
        override fun method_57831(): Set<class_9331<*>> = map.keys
        override fun toString() = map.toString()
    }

    companion object {
        @JvmField val field_49584: class_9323 = SimpleMap(emptyMap())
        @JvmStatic fun method_57827(): class_9324 = class_9324()
    }
}

class class_9335(private val base: class_9323) : class_9323 {
    private val changes = LinkedHashMap<class_9331<*>, Optional<*>>()

    override fun <T> method_57829(type: class_9331<out T>): T? {
        val c = changes[type] ?: return base.method_57829(type)
        return c.orElse(null) as T?
    }
    override fun method_57831(): Set<class_9331<*>> {
        val s = LinkedHashSet(base.method_57831())
        changes.forEach { (k, v) -> if (v.isPresent) s.add(k) else s.remove(k) }
        return s
    }
    fun <T> method_57938(type: class_9331<in T>, value: T?): T? {
        if (value == null) return method_57939(type as class_9331<T>)
        val old = method_57829(type as class_9331<T>)
        if (value == base.method_57829(type)) changes.remove(type) else changes[type] = Optional.of(value as Any)
        return old
    }
    fun <T> method_57939(type: class_9331<out T>): T? {
        val old = method_57829(type)
        if (base.method_57829(type) != null) changes[type] = Optional.empty<Any>() else changes.remove(type)
        return old
    }
    fun method_57940(): class_9326 = class_9326(LinkedHashMap(changes))
    fun method_57936(changes: class_9326) {
        changes.method_57846().forEach { (k, v) -> method_57938(k as class_9331<Any>, v.orElse(null)) }
    }
    fun method_57941(): class_9335 = class_9335(base).also { it.changes.putAll(changes) }
    override fun toString() = method_57831().joinToString(", ", "{", "}") { "$it=>${method_57829(it)}" }
}

interface class_9322 {
    fun method_57353(): class_9323
    fun <T> method_57824(type: class_9331<out T>): T? = method_57353().method_57829(type)
    fun <T> method_57825(type: class_9331<out T>, fallback: T): T = method_57824(type) ?: fallback
    fun method_57826(type: class_9331<*>): Boolean = method_57353().method_57832(type)
}

class class_9326 internal constructor(private val changes: Map<class_9331<*>, Optional<*>>) {
    fun method_57846(): Set<Map.Entry<class_9331<*>, Optional<*>>> = changes.entries
    fun <T> method_57845(type: class_9331<out T>): Optional<out T>? = changes[type] as Optional<out T>?
    override fun equals(other: Any?) = other is class_9326 && other.changes == changes
    override fun hashCode() = changes.hashCode()
    override fun toString() = changes.entries.joinToString(", ", "{", "}") { (k, v) -> if (v.isPresent) "$k=>${v.get()}" else "!$k" }

    class class_9327 {
        private val changes = LinkedHashMap<class_9331<*>, Optional<*>>()
        fun <T> method_57854(type: class_9331<T>, value: T?): class_9327 = apply { changes[type] = Optional.ofNullable(value) }
        fun method_57853(type: class_9331<*>): class_9327 = apply { changes[type] = Optional.empty<Any>() }
        fun method_57852(): class_9326 = if (changes.isEmpty()) field_49588 else class_9326(LinkedHashMap(changes))
    }

    companion object {
        @JvmField val field_49588 = class_9326(emptyMap())
        @JvmStatic fun method_57841(): class_9327 = class_9327()

        // {"minecraft:custom_name": ..., "!minecraft:lore": {}}: the form /give and item NBT use
        @JvmField val field_49589: Codec<class_9326> = object : Codec<class_9326> {
            override fun <T> encode(input: class_9326, ops: DynamicOps<T>, prefix: T): DataResult<T> {
                val out = LinkedHashMap<String, T>()
                for ((type, value) in input.changes) {
                    val id = class_7923.field_49658.method_10221(type) ?: return DataResult.error { "Unregistered component $type" }
                    if (value.isEmpty) { out["!$id"] = ops.createMap(emptyMap()); continue }
                    val codec = (type as class_9331<Any>).method_57875() ?: continue
                    when (val r = codec.encodeStart(ops, value.get())) {
                        is DataResult.Success -> out[id.toString()] = r.value
                        is DataResult.Error -> return DataResult.error { "$id: ${r.message()}" }
                    }
                }
                return DataResult.success(ops.createMap(out))
            }

            override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<class_9326, T>> =
                ops.getMap(input).flatMap { map ->
                    val b = class_9327()
                    for ((key, v) in map) {
                        val removed = key.startsWith("!")
                        val id = class_2960.method_12829(key.removePrefix("!")) ?: return@flatMap DataResult.error { "Invalid id $key" }
                        val type = class_7923.field_49658.method_10223(id) as class_9331<Any>?
                            ?: return@flatMap DataResult.error { "Unknown component '$id'" }
                        if (removed) { b.method_57853(type); continue }
                        val codec = type.method_57875() ?: return@flatMap DataResult.error { "Component '$id' is not encodable" }
                        when (val r = codec.parse(ops, v)) {
                            is DataResult.Success -> b.method_57854(type, r.value)
                            is DataResult.Error -> return@flatMap DataResult.error { "$id: ${r.message()}" }
                        }
                    }
                    DataResult.success(Pair(b.method_57852(), ops.empty()))
                }

            override fun toString() = "ComponentChanges"
        }
    }
}

fun interface class_9299 {
    fun method_57409(context: class_1792.class_9635, textConsumer: Consumer<class_2561>, type: class_1836)
}

// NBT compounds carried as they are (NbtOps), and a codec resolved on first use (breaks init cycles)
object ComponentCodecs {
    @JvmField val COMPOUND: Codec<class_2487> = object : Codec<class_2487> {
        override fun <T> encode(input: class_2487, ops: DynamicOps<T>, prefix: T): DataResult<T> =
            if (ops === class_2509.field_11560) DataResult.success(input.method_10707() as T) else DataResult.error { "NBT only" }
        override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<class_2487, T>> =
            if (input is class_2487) DataResult.success(Pair(input.method_10707() as class_2487, ops.empty())) else DataResult.error { "Not a compound: $input" }
    }

    fun <A> lazy(get: () -> Codec<A>): Codec<A> = object : Codec<A> {
        override fun <T> encode(input: A, ops: DynamicOps<T>, prefix: T) = get().encode(input, ops, prefix)
        override fun <T> decode(ops: DynamicOps<T>, input: T) = get().decode(ops, input)
    }
}

object class_9334 {
    private fun <T> register(id: String, codec: Codec<T>?): class_9331<T> =
        class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(id), class_9331.method_57873<T>().method_57881(codec).method_57880())

    @JvmField val field_50071: class_9331<Int> = register("max_stack_size", Codec.intRange(1, 99))
    @JvmField val field_50072: class_9331<Int> = register("max_damage", Codec.intRange(1, Int.MAX_VALUE))
    @JvmField val field_49629: class_9331<Int> = register("damage", Codec.intRange(0, Int.MAX_VALUE))
    @JvmField val field_49631: class_9331<class_2561> = register("custom_name", class_2561.CODEC)
    @JvmField val field_49632: class_9331<class_9290> = register("lore", class_9290.CODEC)
    @JvmField val field_49633: class_9331<class_9304> = register("enchantments", class_9304.CODEC)
    @JvmField val field_49637: class_9331<class_9280> = register("custom_model_data", Codec.INT.xmap(::class_9280, class_9280::comp_2382))
    @JvmField val field_49644: class_9331<class_9282> = register("dyed_color", class_9282.CODEC)
    @JvmField val field_50075: class_9331<class_4174> = register("food", class_4174.CODEC)
    @JvmField val field_49649: class_9331<class_9278> = register("charged_projectiles",
        ComponentCodecs.lazy { class_1799.field_24671 }.listOf().xmap(::class_9278, class_9278::comp_2726))
    @JvmField val field_49606: class_9331<class_9302> = register("written_book_content", null)
    @JvmField val field_49609: class_9331<class_9279> = register("entity_data", ComponentCodecs.COMPOUND.xmap(::class_9279, class_9279::method_57461))
    @JvmField val field_49614: class_9331<class_9291> = register("lodestone_tracker", null)
}

data class class_9290(val lines: List<class_2561>) : class_9299 {
    override fun method_57409(context: class_1792.class_9635, textConsumer: Consumer<class_2561>, type: class_1836) =
        lines.forEach { textConsumer.accept(if (it is class_5250) it.method_27661().method_27694 { s -> if (s.italic == null) s.method_10978(true) else s } else it) }

    companion object {
        @JvmField val field_49340 = class_9290(emptyList())
        @JvmField val CODEC: Codec<class_9290> = class_2561.CODEC.listOf().xmap(::class_9290, class_9290::lines)
    }
}

data class class_9280(private val value: Int) {
    fun comp_2382(): Int = value
}

data class class_9282(private val rgb: Int, private val showInTooltip: Boolean) : class_9299 {
    fun comp_2384(): Int = rgb
    fun comp_2385(): Boolean = showInTooltip
    override fun method_57409(context: class_1792.class_9635, textConsumer: Consumer<class_2561>, type: class_1836) {
        if (!showInTooltip) return
        textConsumer.accept(class_2561.method_43469("item.color", String.format("#%06X", rgb and 0xFFFFFF)).method_27692(class_124.field_1080))
    }

    companion object {
        @JvmField val CODEC: Codec<class_9282> = RecordCodecBuilder.create { i ->
            i.group(Codec.INT.fieldOf("rgb").forGetter(class_9282::comp_2384), Codec.BOOL.optionalFieldOf("show_in_tooltip", true).forGetter(class_9282::comp_2385))
                .apply(i, ::class_9282)
        }
        @JvmStatic fun method_57470(stack: class_1799, defaultColor: Int): Int =
            stack.method_57824(class_9334.field_49644)?.let { class_5253.class_5254.method_57174(it.rgb) } ?: defaultColor
    }
}

class class_9278(items: List<class_1799>) {
    private val items: List<class_1799> = items.map { it.method_7972() }
    fun comp_2726(): List<class_1799> = items.map { it.method_7972() }
    fun method_57442(): Boolean = items.isEmpty()
    override fun equals(other: Any?) = other is class_9278 && other.items.size == items.size &&
        items.indices.all { class_1799.method_7973(items[it], other.items[it]) }
    override fun hashCode() = items.size
    override fun toString() = "ChargedProjectiles$items"

    companion object {
        @JvmField val field_49326 = class_9278(emptyList())
        @JvmStatic fun method_57439(stack: class_1799) = class_9278(listOf(stack))
    }
}

class class_9279(nbt: class_2487) {
    private val nbt: class_2487 = nbt.method_10707() as class_2487
    fun method_57461(): class_2487 = nbt.method_10707() as class_2487
    override fun equals(other: Any?) = other is class_9279 && other.nbt == nbt
    override fun hashCode() = nbt.hashCode()
    override fun toString() = nbt.toString()

    companion object {
        @JvmField val field_49302 = class_9279(class_2487())
        @JvmStatic fun method_57456(nbt: class_2487) = class_9279(nbt)
    }
}

data class class_9262<T>(private val raw: T, private val filtered: Optional<T>) {
    fun comp_2369(): T = raw
    fun comp_2370(): Optional<T> = filtered
    companion object {
        @JvmStatic fun <T> method_57137(raw: T): class_9262<T> = class_9262(raw, Optional.empty<Any>() as Optional<T>)
    }
}

data class class_9302(
    private val title: class_9262<String>, private val author: String, private val generation: Int,
    private val pages: List<class_9262<class_2561>>, private val resolved: Boolean
) {
    fun comp_2419(): class_9262<String> = title
    fun comp_2420(): String = author
    fun comp_2421(): Int = generation
    fun comp_2422(): List<class_9262<class_2561>> = pages
}

data class class_9291(private val target: Optional<class_4208>, private val tracked: Boolean) {
    fun comp_2402(): Optional<class_4208> = target
    fun comp_2403(): Boolean = tracked
}

data class class_4174(private val nutrition: Int, private val saturation: Float) {
    fun comp_2491(): Int = nutrition
    fun comp_2492(): Float = saturation

    class class_4175 {
        private var nutrition = 0
        private var modifier = 0f
        fun method_19238(nutrition: Int): class_4175 = apply { this.nutrition = nutrition }
        fun method_19237(modifier: Float): class_4175 = apply { this.modifier = modifier }
        fun method_19242(): class_4174 = class_4174(nutrition, nutrition * modifier * 2f)
    }

    companion object {
        @JvmField val CODEC: Codec<class_4174> = RecordCodecBuilder.create { i ->
            i.group(Codec.INT.fieldOf("nutrition").forGetter(class_4174::comp_2491), Codec.FLOAT.fieldOf("saturation").forGetter(class_4174::comp_2492))
                .apply(i, ::class_4174)
        }
    }
}

class class_9304 private constructor(private val levels: Map<class_6880<class_1887>, Int>) : class_9299 {
    fun method_57534(): Set<class_6880<class_1887>> = levels.keys
    fun method_57536(enchantment: class_6880<class_1887>): Int = levels[enchantment] ?: 0
    fun method_57539(): Set<Map.Entry<class_6880<class_1887>, Int>> = levels.entries
    fun method_57543(): Boolean = levels.isEmpty()
    override fun method_57409(context: class_1792.class_9635, textConsumer: Consumer<class_2561>, type: class_1836) =
        levels.forEach { (e, l) -> textConsumer.accept(class_1887.method_8179(e, l)) }
    override fun equals(other: Any?) = other is class_9304 && other.levels == levels
    override fun hashCode() = levels.hashCode()
    override fun toString() = "ItemEnchantments" + levels.entries.joinToString(", ", "{", "}") { (e, l) -> "${class_1887.idOf(e)}=$l" }

    class class_9305(from: class_9304) {
        private val levels = LinkedHashMap(from.levels)
        fun method_57547(enchantment: class_6880<class_1887>, level: Int) { if (level <= 0) levels.remove(enchantment) else levels[enchantment] = minOf(level, 255) }
        fun method_57548(enchantment: class_6880<class_1887>, level: Int) { if (level > 0) levels[enchantment] = maxOf(levels[enchantment] ?: 0, minOf(level, 255)) }
        fun method_57549(): class_9304 = class_9304(LinkedHashMap(levels))
    }

    companion object {
        @JvmField val field_49385 = class_9304(emptyMap())
        private val LEVELS: Codec<Map<class_6880<class_1887>, Int>> = Codec.unboundedMap(class_1887.ENTRY_CODEC, Codec.intRange(0, 255))
        // {"ns:id": level} or {"levels": {...}, "show_in_tooltip": ...}
        @JvmField val CODEC: Codec<class_9304> = object : Codec<class_9304> {
            override fun <T> encode(input: class_9304, ops: DynamicOps<T>, prefix: T) = LEVELS.encode(input.levels, ops, prefix)
            override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<class_9304, T>> {
                val inner = ops.getMap(input).result().map { it["levels"] }.orElse(null) ?: input
                return LEVELS.decode(ops, inner).map { Pair(class_9304(LinkedHashMap(it.first)), ops.empty()) }
            }
        }
    }
}
