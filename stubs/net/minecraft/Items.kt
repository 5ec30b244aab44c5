// Stand-in for Minecraft's items, item stacks, use results, hands/slots and data-driven enchantments (plain working replacement).
@file:Suppress("UNCHECKED_CAST")

package net.minecraft

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.mojang.datafixers.util.Pair
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps
import com.mojang.serialization.JsonOps
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import java.util.Optional
import java.util.function.Consumer

enum class class_1268 { field_5808, field_5810 }

enum class class_1304(val slotName: String, val isHand: Boolean) {
    field_6173("mainhand", true), field_6171("offhand", true), field_6166("feet", false), field_6172("legs", false),
    field_6174("chest", false), field_6169("head", false), field_48824("body", false);
    fun method_5923(): String = slotName
}

enum class class_5536 { field_27013, field_27014 }

enum class class_1839 { field_8952, field_8950 }

enum class class_1269 {
    field_5812, field_21466, field_5811, field_5814;
    fun method_23665(): Boolean = this == field_5812 || this == field_21466
    fun method_23666(): Boolean = this == field_5812
    companion object {
        @JvmStatic fun method_29236(swingHand: Boolean) = if (swingHand) field_5812 else field_21466
    }
}

class class_1271<T>(private val result: class_1269, private val value: T) {
    fun method_5467(): class_1269 = result
    fun method_5466(): T = value
    override fun toString() = "$result($value)"
    companion object {
        @JvmStatic fun <T> method_22427(value: T) = class_1271(class_1269.field_5812, value)
        @JvmStatic fun <T> method_22428(value: T) = class_1271(class_1269.field_21466, value)
        @JvmStatic fun <T> method_22430(value: T) = class_1271(class_1269.field_5811, value)
        @JvmStatic fun <T> method_22431(value: T) = class_1271(class_1269.field_5814, value)
        @JvmStatic fun <T> method_29237(value: T, swingHand: Boolean) = class_1271(class_1269.method_29236(swingHand), value)
    }
}

open class class_1836(private val advanced: Boolean, private val creative: Boolean = false) {
    fun method_8035(): Boolean = advanced
    fun method_47370(): Boolean = creative
    companion object {
        @JvmField val field_41070 = class_1836(false)
        @JvmField val field_41071 = class_1836(true)
    }
}

class class_1838(
    private val world: class_1937, private val player: class_1657?, private val hand: class_1268,
    private val stack: class_1799, private val hit: class_3965
) {
    constructor(player: class_1657?, hand: class_1268, hit: class_3965) :
        this(player!!.method_37908(), player, hand, player.method_5998(hand), hit)
    fun method_8036(): class_1657? = player
    fun method_8045(): class_1937 = world
    fun method_20287(): class_1268 = hand
    fun method_8041(): class_1799 = stack
    fun method_8037(): class_2338 = hit.method_17777()
    fun method_8038(): class_2350 = hit.method_17780()
    fun method_17698(): class_243 = hit.method_17784()
    fun method_17699(): Boolean = hit.method_17781()
}

interface class_5630 {
    fun method_32327(): class_1799
    fun method_32332(stack: class_1799): Boolean
    companion object {
        @JvmField val field_27860 = object : class_5630 {
            override fun method_32327() = class_1799.field_8037
            override fun method_32332(stack: class_1799) = false
        }
    }
}

open class class_1735(@JvmField val field_7871: class_1263, private val index: Int, @JvmField val field_7873: Int, @JvmField val field_7872: Int) {
    open fun method_7677(): class_1799 = field_7871.method_5438(index)
    open fun method_7673(stack: class_1799) = field_7871.method_5447(index, stack)
    open fun method_48931(stack: class_1799, previousStack: class_1799) = method_7673(stack)
    open fun method_7681(): Boolean = !method_7677().method_7960()
    fun method_34266(): Int = index
}

open class class_1792(settings: class_1793) {
    private val components: class_9323 = settings.components.method_57838()

    open class class_1793 {
        internal val components: class_9323.class_9324 = class_9323.method_57827()
            .method_57840(class_9334.field_50071, 64).method_57840(class_9334.field_49632, class_9290.field_49340)
            .method_57840(class_9334.field_49633, class_9304.field_49385)
        fun method_7889(maxCount: Int): class_1793 = method_57349(class_9334.field_50071, maxCount)
        fun method_7895(maxDamage: Int): class_1793 = method_57349(class_9334.field_50072, maxDamage)
            .method_57349(class_9334.field_50071, 1).method_57349(class_9334.field_49629, 0)
        fun method_19265(food: class_4174): class_1793 = method_57349(class_9334.field_50075, food)
        fun <T> method_57349(type: class_9331<T>, value: T): class_1793 = apply { components.method_57840(type, value) }
    }

    open class class_9635(private val lookup: class_7225.class_7874?) {
        fun method_59528(): class_7225.class_7874? = lookup
        companion object {
            @JvmField val field_51353 = class_9635(null)
            @JvmStatic fun method_59527(world: class_1937?) = class_9635(world?.method_30349()).also { class_1887.useLookup(it.lookup) }
        }
    }

    fun method_57347(): class_9323 = components
    fun method_7882(): Int = components.method_58695(class_9334.field_50071, 1)
    fun method_8389(): class_1792 = this
    open fun method_7876(): String = class_7923.field_41178.method_10221(this).let { "item.${it.method_12836()}.${it.method_12832()}" }
    open fun method_7864(stack: class_1799): class_2561 = class_2561.method_43471(method_7876())
    open fun method_7854(): class_1799 = class_1799(this)
    open fun method_7884(context: class_1838): class_1269 = class_1269.field_5811
    open fun method_7847(stack: class_1799, user: class_1657, entity: class_1309, hand: class_1268): class_1269 = class_1269.field_5811
    open fun method_7836(world: class_1937, user: class_1657, hand: class_1268): class_1271<class_1799> {
        val stack = user.method_5998(hand)
        return if (stack.method_57826(class_9334.field_50075)) class_1271.method_22428(stack) else class_1271.method_22430(stack)
    }
    open fun method_7861(stack: class_1799, world: class_1937, user: class_1309): class_1799 {
        val food = stack.method_57824(class_9334.field_50075) ?: return stack
        user.method_6025(food.comp_2491().toFloat())
        stack.method_57008(1, user)
        return stack
    }
    open fun method_7840(stack: class_1799, world: class_1937, user: class_1309, remainingUseTicks: Int) {}
    open fun method_7838(stack: class_1799): Boolean = false
    open fun method_7853(stack: class_1799): class_1839 = if (stack.method_57826(class_9334.field_50075)) class_1839.field_8950 else class_1839.field_8952
    open fun method_7881(stack: class_1799, user: class_1309?): Int = stack.method_57824(class_9334.field_50075)?.let { 32 } ?: 0
    open fun method_7873(stack: class_1799, target: class_1309, attacker: class_1309): Boolean = true
    open fun method_31566(stack: class_1799, otherStack: class_1799, slot: class_1735, clickType: class_5536, player: class_1657, cursorStackReference: class_5630): Boolean = false
    open fun method_31565(stack: class_1799, slot: class_1735, clickType: class_5536, player: class_1657): Boolean = false
    open fun method_7851(stack: class_1799, context: class_9635, tooltip: MutableList<class_2561>, type: class_1836) {}
    open fun method_31567(stack: class_1799): Boolean = stack.method_7986()
    open fun method_31569(stack: class_1799): Int =
        Math.round(13f - stack.method_7919() * 13f / maxOf(1, stack.method_7936())).coerceIn(0, 13)
    override fun toString() = class_7923.field_41178.method_10221(this).toString()
}

open class class_1747(private val block: class_2248, settings: class_1793) : class_1792(settings) {
    fun method_7711(): class_2248 = block
    override fun method_7876(): String = block.method_9539()
    override fun method_7884(context: class_1838): class_1269 {
        val world = context.method_8045()
        val hitPos = context.method_8037()
        val pos = if (world.method_8320(hitPos).method_26215()) hitPos else hitPos.method_10093(context.method_8038())
        if (!world.method_8320(pos).method_26215()) return class_1269.field_5814
        if (world.field_9236) return class_1269.field_5812
        val stack = context.method_8041()
        world.method_8501(pos, block.method_9564())
        world.method_8321(pos)?.method_57568(class_9323.method_57827().method_57839(stack.method_57353()).method_57838())
        stack.method_57008(1, context.method_8036())
        return class_1269.field_5812
    }
}

open class class_1826(private val type: class_1299<*>, private val primaryColor: Int, private val secondaryColor: Int, settings: class_1793) : class_1792(settings) {
    init { SPAWN_EGGS[type] = this }
    fun method_8016(tintIndex: Int): Int = if (tintIndex == 0) primaryColor else secondaryColor
    fun method_8015(): class_1299<*> = type
    override fun method_7884(context: class_1838): class_1269 {
        val world = context.method_8045()
        if (world.field_9236) return class_1269.field_5812
        val entity = type.method_5883(world) ?: return class_1269.field_5814
        val pos = context.method_8037().method_10093(context.method_8038())
        entity.method_5814(pos.method_10263() + 0.5, pos.method_10264().toDouble(), pos.method_10260() + 0.5)
        world.method_8649(entity)
        context.method_8041().method_57008(1, context.method_8036())
        return class_1269.field_21466
    }
    companion object {
        private val SPAWN_EGGS = LinkedHashMap<class_1299<*>, class_1826>()
        @JvmStatic fun method_8019(type: class_1299<*>?): class_1826? = SPAWN_EGGS[type]
    }
}

open class class_1769(private val color: class_1767, settings: class_1793) : class_1792(settings) {
    fun method_7802(): class_1767 = color
}

class class_1799 @JvmOverloads constructor(item: class_1792, private var count: Int = 1) : class_9322 {
    private val item: class_1792 = item
    private var components = class_9335(item.method_57347())

    override fun method_57353(): class_9323 = components
    fun method_7909(): class_1792 = if (method_7960()) class_1802.field_8162 else item
    fun method_7960(): Boolean = item === class_1802.field_8162 || count <= 0
    fun method_7947(): Int = if (method_7960()) 0 else count
    fun method_7939(count: Int) { this.count = count }
    fun method_7934(amount: Int) { count -= amount }
    fun method_7933(amount: Int) { count += amount }
    fun method_7914(): Int = method_57825(class_9334.field_50071, 1)
    fun method_7946(): Boolean = method_7914() > 1 && (!method_7963() || !method_7986())
    fun method_7963(): Boolean = method_57826(class_9334.field_50072) && method_57826(class_9334.field_49629)
    fun method_7986(): Boolean = method_7963() && method_7919() > 0
    fun method_7919(): Int = method_57825(class_9334.field_49629, 0).coerceIn(0, method_7936())
    fun method_7974(damage: Int) { method_57379(class_9334.field_49629, damage.coerceIn(0, method_7936())) }
    fun method_7936(): Int = method_57825(class_9334.field_50072, 0)
    fun method_7970(amount: Int, entity: class_1309?, slot: class_1304?) {
        if (!method_7963() || amount <= 0 || (entity is class_1657 && entity.method_7337())) return
        val damage = method_7919() + amount
        if (damage >= method_7936()) { method_7934(1); method_7974(0) } else method_7974(damage)
    }
    fun method_57008(amount: Int, entity: class_1309?) { if (entity == null || !entity.method_56992()) method_7934(amount) }
    fun method_31574(item: class_1792): Boolean = method_7909() === item
    fun method_31573(tag: class_6862<class_1792>): Boolean = class_7923.field_41178.isIn(method_7909(), tag)
    fun method_57373(pos: class_2694): Boolean = false

    fun <T> method_57379(type: class_9331<in T>, value: T?): T? = components.method_57938(type, value)
    fun <T> method_57381(type: class_9331<out T>): T? = components.method_57939(type)
    fun method_57380(): class_9326 = components.method_57940()
    fun method_59692(changes: class_9326) = components.method_57936(changes)
    fun method_7972(): class_1799 = if (method_7960()) field_8037 else class_1799(item, count).also { it.components = components.method_57941() }

    fun method_7978(enchantment: class_6880<class_1887>, level: Int) {
        val b = class_9304.class_9305(method_57825(class_9334.field_49633, class_9304.field_49385))
        b.method_57548(enchantment, level)
        method_57379(class_9334.field_49633, b.method_57549())
    }

    fun method_7922(): String = method_7909().method_7876()
    fun method_7964(): class_2561 = method_57824(class_9334.field_49631) ?: method_7909().method_7864(this)

    fun method_7950(context: class_1792.class_9635, player: class_1657?, type: class_1836): MutableList<class_2561> {
        val list = ArrayList<class_2561>()
        val name = method_7964().method_27661()
        list.add(if (method_57826(class_9334.field_49631)) name.method_27694 { if (it.italic == null) it.method_10978(true) else it } else name)
        method_7909().method_7851(this, context, list, type)
        val add = Consumer<class_2561> { list.add(it) }
        method_57369(class_9334.field_49633, context, add, type)
        method_57369(class_9334.field_49644, context, add, type)
        method_57369(class_9334.field_49632, context, add, type)
        if (type.method_8035()) {
            if (method_7986()) list.add(class_2561.method_43470("Durability: ${method_7936() - method_7919()} / ${method_7936()}"))
            list.add(class_2561.method_43470(class_7923.field_41178.method_10221(method_7909()).toString()).method_27692(class_124.field_1080))
            list.add(class_2561.method_43470("${components.method_57837()} component(s)").method_27692(class_124.field_1080))
        }
        return list
    }

    fun <T : class_9299> method_57369(type: class_9331<T>, context: class_1792.class_9635, textConsumer: Consumer<class_2561>, tooltipType: class_1836) {
        method_57824(type)?.method_57409(context, textConsumer, tooltipType)
    }

    fun method_7913(world: class_1937, user: class_1657, hand: class_1268): class_1271<class_1799> = class_1887.useLookup(world.method_30349()).let { method_7909() }.method_7836(world, user, hand)
    fun method_7981(context: class_1838): class_1269 = method_7909().method_7884(context)
    fun method_7920(user: class_1657, entity: class_1309, hand: class_1268): class_1269 = method_7909().method_7847(this, user, entity, hand)
    fun method_7930(world: class_1937, user: class_1309, remainingUseTicks: Int) = method_7909().method_7840(this, world, user, remainingUseTicks)
    fun method_7910(world: class_1937, user: class_1309): class_1799 = method_7909().method_7861(this, world, user)
    fun method_7979(target: class_1309, player: class_1657): Boolean = method_7909().method_7873(this, target, player)

    fun method_57358(lookup: class_7225.class_7874?): class_2520 {
        check(!method_7960()) { "Cannot encode empty ItemStack" }
        class_1887.useLookup(lookup)
        return field_24671.encodeStart(class_2509.field_11560, this).getOrThrow()
    }

    override fun toString() = "${method_7947()} ${class_7923.field_41178.method_10221(method_7909())}"

    companion object {
        @JvmField val field_8037 = class_1799(class_1802.field_8162, 0)

        @JvmField val field_24671: Codec<class_1799> = RecordCodecBuilder.create { i ->
            i.group(
                class_2960.CODEC.fieldOf("id").forGetter { s: class_1799 -> class_7923.field_41178.method_10221(s.method_7909()) },
                Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter { s: class_1799 -> s.method_7947() },
                class_9326.field_49589.optionalFieldOf("components", class_9326.field_49588).forGetter { s: class_1799 -> s.method_57380() }
            ).apply(i) { id, count, changes ->
                class_1799(class_7923.field_41178.method_10223(id), count).also { it.method_59692(changes) }
            }
        }.flatXmap({ if (it.method_7960()) DataResult.error { "Item must not be minecraft:air" } else DataResult.success(it) }, { DataResult.success(it) })

        @JvmStatic fun method_57359(lookup: class_7225.class_7874?, nbt: class_2487): class_1799 =
            if (nbt.method_33133()) field_8037 else class_1887.useLookup(lookup).let { field_24671.parse(class_2509.field_11560, nbt).result().orElse(field_8037) }
        @JvmStatic fun method_31577(a: class_1799, b: class_1799): Boolean = a.method_7909() === b.method_7909()
        @JvmStatic fun method_31579(a: class_1799, b: class_1799): Boolean =
            method_31577(a, b) && (a.method_7960() && b.method_7960() || a.components.method_57940() == b.components.method_57940())
        @JvmStatic fun method_7973(a: class_1799, b: class_1799): Boolean = a === b || a.method_7947() == b.method_7947() && method_31579(a, b)
    }
}

object class_1802 {
    private fun <T : class_1792> register(id: String, item: T): T = class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item)
    private fun block(block: class_2248) = register(class_7923.field_41175.method_10221(block).method_12832(), class_1747(block, class_1792.class_1793()))

    @JvmField val field_8162: class_1792 = block(class_2246.field_10124)
    @JvmField val field_20391: class_1792 = block(class_2246.field_10340)
    @JvmField val field_8831: class_1792 = block(class_2246.field_10566)
    @JvmField val field_20412: class_1792 = block(class_2246.field_10445)
    @JvmField val field_8866: class_1792 = block(class_2246.field_10525)
    @JvmField val field_8600: class_1792 = register("stick", class_1792(class_1792.class_1793()))
    @JvmField val field_8279: class_1792 = register("snowball", class_1792(class_1792.class_1793().method_7889(16)))
    @JvmField val field_8463: class_1792 = register("apple", class_1792(class_1792.class_1793().method_19265(class_4174.class_4175().method_19238(4).method_19237(0.3f).method_19242())))
    @JvmField val field_8407: class_1792 = register("paper", class_1792(class_1792.class_1793()))
    @JvmField val field_8145: class_1792 = register("flint", class_1792(class_1792.class_1793()))
    @JvmField val field_8802: class_1792 = register("diamond_sword", class_1792(class_1792.class_1793().method_7895(1561)))
    @JvmField val field_8264: class_1792 = register("red_dye", class_1769(class_1767.field_7964, class_1792.class_1793()))

    init { class_3489.field_48305.add(class_2960.method_60656("diamond_sword")) }

    // registers the vanilla items and component types (idempotent)
    @JvmStatic fun bootstrap() { class_9334.field_50071; field_8162 }
}

// Data-driven enchantments: data/<ns>/enchantment/<path>.json, read through field_51644
class class_1887(
    private val description: class_2561, private val slots: List<String>,
    private val maxLevel: Int, private val postAttack: List<PostAttack>
) {
    class PostAttack(val enchanted: String, val affected: String, val effect: class_9721)

    fun comp_2686(): class_2561 = description
    fun method_8183(): Int = maxLevel
    fun slotMatches(slot: class_1304): Boolean = slots.any {
        it == "any" || it == slot.slotName || (it == "hand" && slot.isHand) || (it == "armor" && !slot.isHand && slot != class_1304.field_48824)
    }

    fun method_8189(world: class_3218, level: Int, context: class_9699, target: class_9703, user: class_1297, source: class_1282) {
        for (e in postAttack) {
            if (e.enchanted != target.id) continue
            val affected = when (e.affected) {
                "attacker" -> source.method_5529()
                "damaging_entity" -> source.method_5526()
                else -> user
            } ?: continue
            e.effect.method_60220(world, level, context, affected, affected.method_19538())
        }
    }

    override fun toString() = "Enchantment ${description.string}"

    companion object {
        // the enchantment registry that ids in item data resolve against: the one of the last registry lookup seen
        @JvmStatic var REGISTRY: class_2378<class_1887>? = null
        @JvmStatic fun useLookup(lookup: class_7225.class_7874?) {
            if (lookup != null) runCatching { lookup.method_46762<class_1887>(class_7924.field_41265) }.onSuccess { REGISTRY = it }
        }

        // a JSON text component (JSON data files) or its string form (NBT)
        private val TEXT: Codec<class_2561> = object : Codec<class_2561> {
            override fun <T> encode(input: class_2561, ops: DynamicOps<T>, prefix: T): DataResult<T> =
                DataResult.success(if (ops === JsonOps.INSTANCE) class_2561.toJson(input) as T else ops.createString(class_2561.toJson(input).toString()))
            override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<class_2561, T>> = runCatching {
                val json = input as? JsonElement ?: JsonParser.parseString(ops.getStringValue(input).getOrThrow())
                DataResult.success(Pair(class_2561.fromJson(json) as class_2561, ops.empty()))
            }.getOrElse { DataResult.error { "Bad text $input: ${it.message}" } }
        }

        private val EFFECT: Codec<class_9721> = object : Codec<class_9721> {
            override fun <T> encode(input: class_9721, ops: DynamicOps<T>, prefix: T): DataResult<T> {
                val codec = input.method_60219() as MapCodec<class_9721>
                val id = class_7923.field_51834.method_10221(codec) ?: return DataResult.error { "Unregistered effect $input" }
                val out = LinkedHashMap<String, T>()
                out["type"] = ops.createString(id.toString())
                return codec.encode(input, ops, out).map { ops.createMap(out) }
            }
            override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<class_9721, T>> = ops.getMap(input).flatMap { m ->
                val id = m["type"]?.let { ops.getStringValue(it).result().orElse(null) }?.let { class_2960.method_12829(it) }
                    ?: return@flatMap DataResult.error { "Missing effect type" }
                val codec = class_7923.field_51834.method_10223(id) ?: return@flatMap DataResult.error { "Unknown effect type $id" }
                codec.decode(ops, m).map { Pair(it as class_9721, ops.empty()) }
            }
        }

        private val POST_ATTACK: Codec<PostAttack> = RecordCodecBuilder.create { i ->
            i.group(
                Codec.STRING.fieldOf("enchanted").forGetter(PostAttack::enchanted),
                Codec.STRING.fieldOf("affected").forGetter(PostAttack::affected),
                EFFECT.fieldOf("effect").forGetter(PostAttack::effect)
            ).apply(i, ::PostAttack)
        }

        private val EFFECTS: Codec<List<PostAttack>> = object : Codec<List<PostAttack>> {
            override fun <T> encode(input: List<PostAttack>, ops: DynamicOps<T>, prefix: T): DataResult<T> =
                POST_ATTACK.listOf().encodeStart(ops, input).map { ops.createMap(mapOf("minecraft:post_attack" to it)) }
            override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<List<PostAttack>, T>> = ops.getMap(input).flatMap { m ->
                val list = m["minecraft:post_attack"] ?: m["post_attack"] ?: return@flatMap DataResult.success(Pair(emptyList<PostAttack>(), ops.empty()))
                POST_ATTACK.listOf().parse(ops, list).map { Pair(it, ops.empty()) }
            }
        }

        @JvmField val field_51644: Codec<class_1887> = RecordCodecBuilder.create { i ->
            i.group(
                TEXT.fieldOf("description").forGetter(class_1887::description),
                Codec.STRING.listOf().optionalFieldOf("slots", listOf("any")).forGetter(class_1887::slots),
                Codec.INT.optionalFieldOf("max_level", 1).forGetter(class_1887::maxLevel),
                EFFECTS.optionalFieldOf("effects", emptyList()).forGetter(class_1887::postAttack)
            ).apply(i, ::class_1887)
        }

        fun idOf(entry: class_6880<class_1887>): class_2960? = entry.method_40230().map { it.method_29177() }.orElse(null)
            ?: REGISTRY?.method_10221(entry.comp_349())

        @JvmField val ENTRY_CODEC: Codec<class_6880<class_1887>> = class_2960.CODEC.flatXmap(
            { id -> REGISTRY?.method_55841(id)?.orElse(null)?.let { DataResult.success(it as class_6880<class_1887>) } ?: DataResult.error { "Unknown enchantment $id" } },
            { e -> idOf(e)?.let { DataResult.success(it) } ?: DataResult.error { "Unregistered enchantment $e" } })

        @JvmStatic fun method_8179(entry: class_6880<class_1887>, level: Int): class_2561 {
            val t = entry.comp_349().description.method_27661().method_27692(class_124.field_1080)
            if (level != 1 || entry.comp_349().maxLevel != 1) t.method_27693(" " + roman(level))
            return t
        }
        private fun roman(n: Int): String =
            if (n !in 1..10) n.toString() else listOf("I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X")[n - 1]

        // every enchantment on the entity's gear, in slots the enchantment accepts
        private fun forEach(entity: class_1309, f: (class_6880<class_1887>, Int, class_9699) -> Unit) {
            for (slot in class_1304.entries) {
                val stack = entity.method_6118(slot)
                if (stack.method_7960()) continue
                val enchants = stack.method_57824(class_9334.field_49633) ?: continue
                for ((e, level) in enchants.method_57539())
                    if (e.comp_349().slotMatches(slot)) f(e, level, class_9699(stack, slot, entity))
            }
        }

        // post_attack: the attacker's enchantments (enchanted=attacker), then the victim's (enchanted=victim)
        @JvmStatic fun onTargetDamaged(world: class_3218, victim: class_1297, source: class_1282) {
            useLookup(world.method_30349())
            (source.method_5529() as? class_1309)?.let { a ->
                forEach(a) { e, l, ctx -> e.comp_349().method_8189(world, l, ctx, class_9703.field_51702, victim, source) }
            }
            (victim as? class_1309)?.let { v ->
                forEach(v) { e, l, ctx -> e.comp_349().method_8189(world, l, ctx, class_9703.field_51704, victim, source) }
            }
        }
    }
}

enum class class_9703(val id: String) { field_51702("attacker"), field_51703("damaging_entity"), field_51704("victim") }

class class_9699(private val stack: class_1799, private val slot: class_1304?, private val owner: class_1309?) {
    fun comp_2682(): class_1799 = stack
    fun comp_2683(): class_1304? = slot
    fun comp_2684(): class_1309? = owner
}

interface class_9721 {
    fun method_60220(world: class_3218, level: Int, context: class_9699, target: class_1297, pos: class_243)
    fun method_60219(): MapCodec<out class_9721>
}
