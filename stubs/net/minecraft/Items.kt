// Stand-in for Minecraft's items, item stacks, use results, hands/slots and data-driven enchantments (plain working replacement).
@file:Suppress("UNCHECKED_CAST")

package net.minecraft

import com.google.gson.JsonElement
import com.mojang.datafixers.util.Pair
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps
import com.mojang.serialization.JsonOps
import com.mojang.serialization.codecs.RecordCodecBuilder
import java.util.function.Consumer

enum class class_1268 { field_5808, field_5810 }

enum class class_1304(val n: String) { field_6173("mainhand"), field_6171("offhand"), field_6166("feet"), field_6172("legs"), field_6174("chest"), field_6169("head") }

enum class class_5536 { field_27013, field_27014 }

enum class class_1839 { field_8952, field_8950 }

enum class class_1269 {
    field_5812, field_21466, field_5811, field_5814;
    fun method_23665() = this == field_5812 || this == field_21466
}

class class_1271<T>(private val result: class_1269, private val value: T) {
    fun method_5467() = result
    fun method_5466() = value
    companion object {
        @JvmStatic fun <T> method_22428(value: T) = class_1271(class_1269.field_21466, value)
        @JvmStatic fun <T> method_22430(value: T) = class_1271(class_1269.field_5811, value)
        @JvmStatic fun <T> method_22431(value: T) = class_1271(class_1269.field_5814, value)
    }
}

open class class_1836(val advanced: Boolean, val creative: Boolean = false)

class class_1838(private val world: class_1937, private val player: class_1657?, private val hand: class_1268, private val stack: class_1799, private val hit: class_3965) {
    constructor(player: class_1657?, hand: class_1268, hit: class_3965) : this(player!!.method_37908(), player, hand, player.method_5998(hand), hit)
    fun method_8036() = player
    fun method_8045() = world
    fun method_20287() = hand
    fun method_8041() = stack
    fun method_8037(): class_2338 = hit.method_17777()
    fun method_8038(): class_2350 = hit.method_17780()
}

interface class_5630 {
    fun method_32327(): class_1799
    fun method_32332(stack: class_1799): Boolean
}

open class class_1735(private val inv: class_1263, private val index: Int, x: Int, y: Int) {
    open fun method_7677() = inv.method_5438(index)
    open fun method_7673(stack: class_1799) = inv.method_5447(index, stack)
    open fun method_48931(stack: class_1799, previousStack: class_1799) = method_7673(stack)
}

open class class_1792(settings: class_1793) {
    private val components = settings.components.method_57838()

    open class class_1793 {
        internal val components = class_9323.method_57827().method_57840(class_9334.field_50071, 64)
            .method_57840(class_9334.field_49632, class_9290.field_49340).method_57840(class_9334.field_49633, class_9304.field_49385)
        fun method_7889(maxCount: Int) = method_57349(class_9334.field_50071, maxCount)
        fun method_7895(maxDamage: Int) = method_57349(class_9334.field_50072, maxDamage).method_57349(class_9334.field_50071, 1).method_57349(class_9334.field_49629, 0)
        fun <T> method_57349(type: class_9331<T>, value: T): class_1793 = apply { components.method_57840(type, value) }
    }

    open class class_9635 {
        companion object {
            @JvmStatic fun method_59527(world: class_1937?) = class_9635()
        }
    }

    fun method_57347() = components
    fun method_7882() = components.method_58695(class_9334.field_50071, 1)
    fun method_8389() = this
    open fun method_7876() = class_7923.field_41178.method_10221(this).let { "item.${it.method_12836()}.${it.method_12832()}" }
    open fun method_7864(stack: class_1799): class_2561 = class_2561.method_43471(method_7876())
    open fun method_7854() = class_1799(this)
    open fun method_7884(context: class_1838) = class_1269.field_5811
    open fun method_7847(stack: class_1799, user: class_1657, entity: class_1309, hand: class_1268) = class_1269.field_5811
    /**
     * Starts using any stack that has a food component, with no hunger check; the game fails the
     * use when the player cannot eat it.
     */
    open fun method_7836(world: class_1937, user: class_1657, hand: class_1268): class_1271<class_1799> =
        user.method_5998(hand).let { if (it.method_57826(class_9334.field_50075)) { user.method_6019(hand); class_1271.method_22428(it) } else class_1271.method_22430(it) }
    open fun method_7861(stack: class_1799, world: class_1937, user: class_1309): class_1799 {
        val food = stack.method_57824(class_9334.field_50075) ?: return stack
        user.method_6025(food.comp_2491().toFloat())
        stack.method_57008(1, user)
        return stack
    }
    open fun method_7840(stack: class_1799, world: class_1937, user: class_1309, remainingUseTicks: Int) {}
    open fun method_7838(stack: class_1799) = false
    open fun method_7853(stack: class_1799) = if (stack.method_57826(class_9334.field_50075)) class_1839.field_8950 else class_1839.field_8952
    /**
     * Gives a fixed 32 ticks for every food; the game takes the food's own eating time, which is
     * shorter for quick snacks.
     */
    open fun method_7881(stack: class_1799, user: class_1309?) = if (stack.method_57826(class_9334.field_50075)) 32 else 0
    open fun method_31566(stack: class_1799, otherStack: class_1799, slot: class_1735, clickType: class_5536, player: class_1657, cursorStackReference: class_5630) = false
    open fun method_31565(stack: class_1799, slot: class_1735, clickType: class_5536, player: class_1657) = false
    open fun method_7851(stack: class_1799, context: class_9635, tooltip: MutableList<class_2561>, type: class_1836) {}
    open fun method_31567(stack: class_1799) = stack.method_7919() > 0
    open fun method_31569(stack: class_1799) = Math.round(13f - stack.method_7919() * 13f / maxOf(1, stack.method_7936())).coerceIn(0, 13)
    override fun toString() = "${class_7923.field_41178.method_10221(this)}"
}

open class class_1747(private val block: class_2248, settings: class_1793) : class_1792(settings) {
    fun method_7711() = block
    override fun method_7876() = block.method_9539()
    /**
     * Places the block's default state with no collision check, facing or sound; the game asks the
     * block for a placement state and checks that the spot allows it.
     */
    override fun method_7884(context: class_1838): class_1269 {
        val world = context.method_8045()
        val hit = context.method_8037()
        val pos = if (world.method_8320(hit).method_26215()) hit else hit.method_10093(context.method_8038())
        if (!world.method_8320(pos).method_26215()) return class_1269.field_5814
        if (world.field_9236) return class_1269.field_5812
        val stack = context.method_8041()
        world.method_8501(pos, block.method_9564())
        world.method_8321(pos)?.method_57568(class_9323.method_57827().method_57839(stack.method_57353()).method_57838())
        stack.method_57008(1, context.method_8036())
        return class_1269.field_5812
    }
}

/**
 * No use action spawns the mob here, unlike the game's spawn egg, which spawns its entity when
 * used on a block.
 */
open class class_1826(type: class_1299<*>, private val primaryColor: Int, private val secondaryColor: Int, settings: class_1793) : class_1792(settings) {
    init { EGGS[type] = this }
    fun method_8016(tintIndex: Int) = if (tintIndex == 0) primaryColor else secondaryColor
    companion object {
        private val EGGS = HashMap<class_1299<*>, class_1826>()
        @JvmStatic fun method_8019(type: class_1299<*>?) = EGGS[type]
    }
}

open class class_1769(private val color: class_1767, settings: class_1793) : class_1792(settings) {
    fun method_7802() = color
}

open class class_1799 @JvmOverloads constructor(private val item: class_1792, private var count: Int = 1) : class_9322 {
    private var components = class_9335(item.method_57347())

    override fun method_57353(): class_9323 = components
    fun method_7909() = if (method_7960()) class_1802.field_8162 else item
    fun method_7960() = item === class_1802.field_8162 || count <= 0
    fun method_7947() = if (method_7960()) 0 else count
    fun method_7939(count: Int) { this.count = count }
    fun method_7934(amount: Int) { count -= amount }
    fun method_7933(amount: Int) { count += amount }
    fun method_7914() = method_57825(class_9334.field_50071, 1)
    fun method_7946() = method_7914() > 1 && method_7919() == 0
    fun method_7963() = method_57826(class_9334.field_50072) && method_57826(class_9334.field_49629)
    fun method_7919() = method_57825(class_9334.field_49629, 0).coerceIn(0, method_7936())
    fun method_7974(damage: Int) { method_57379(class_9334.field_49629, damage.coerceIn(0, method_7936())) }
    fun method_7936() = method_57825(class_9334.field_50072, 0)
    fun method_7970(amount: Int, entity: class_1309?, slot: class_1304?) {
        // No enchantment lowers the damage and breaking sends no notification; in the game
        // Unbreaking can skip damage, and a break triggers the break effect through a callback.
        if (!method_7963() || amount <= 0 || entity is class_1657 && entity.method_7337()) return
        val damage = method_7919() + amount
        if (damage >= method_7936()) { method_7934(1); method_7974(0) } else method_7974(damage)
    }
    fun method_57008(amount: Int, entity: class_1309?) { if (entity == null || !entity.method_56992()) method_7934(amount) }
    fun method_31574(item: class_1792) = method_7909() === item
    fun method_31573(tag: class_6862<class_1792>) = class_7923.field_41178.isIn(method_7909(), tag)
    /**
     * Always false here; the game checks the stack's block-predicate component for adventure-mode
     * placing or breaking.
     */
    fun method_57373(pos: class_2694) = false
    fun <T> method_57379(type: class_9331<in T>, value: T?): T? = components.method_57938(type, value)
    fun <T> method_57381(type: class_9331<out T>): T? = components.method_57939(type)
    fun method_57380() = components.method_57940()
    fun method_59692(changes: class_9326) = components.method_57936(changes)
    fun method_7972() = if (method_7960()) field_8037 else class_1799(item, count).also { it.components = components.method_57941() }
    fun method_7978(enchantment: class_6880<class_1887>, level: Int) {
        method_57379(class_9334.field_49633, class_9304.class_9305(method_57825(class_9334.field_49633, class_9304.field_49385)).apply { method_57548(enchantment, level) }.method_57549())
    }
    fun method_7922() = method_7909().method_7876()
    fun method_7964() = method_57824(class_9334.field_49631) ?: method_7909().method_7864(this)

    /**
     * The advanced flag is never read, so no durability line or item id is added, as the game does
     * for advanced tooltips.
     */
    open fun method_7950(context: class_1792.class_9635, player: class_1657?, type: class_1836): MutableList<class_2561> {
        val name = method_7964().method_27661()
        val list = mutableListOf<class_2561>(if (method_57826(class_9334.field_49631)) name.method_27694 { if (it.italic == null) it.method_10978(true) else it } else name)
        method_7909().method_7851(this, context, list, type)
        val add = Consumer<class_2561> { list.add(it) }
        method_57369(class_9334.field_49633, context, add, type)
        method_57369(class_9334.field_49644, context, add, type)
        method_57369(class_9334.field_49632, context, add, type)
        return list
    }

    open fun <T : class_9299> method_57369(type: class_9331<T>, context: class_1792.class_9635, textConsumer: Consumer<class_2561>, tooltipType: class_1836) {
        method_57824(type)?.method_57409(context, textConsumer, tooltipType)
    }

    fun method_7913(world: class_1937, user: class_1657, hand: class_1268) = method_7909().method_7836(world, user, hand)
    fun method_7981(context: class_1838) = method_7909().method_7884(context)
    fun method_7920(user: class_1657, entity: class_1309, hand: class_1268) = method_7909().method_7847(this, user, entity, hand)
    fun method_7930(world: class_1937, user: class_1309, remainingUseTicks: Int) = method_7909().method_7840(this, world, user, remainingUseTicks)
    fun method_7910(world: class_1937, user: class_1309) = method_7909().method_7861(this, world, user)
    fun method_7979(target: class_1309, player: class_1657) = true
    fun method_57358(lookup: class_7225.class_7874?): class_2520 = field_24671.encodeStart(class_2509.field_11560, this).getOrThrow()

    companion object {
        @JvmField val field_8037 = class_1799(class_1802.field_8162, 0)
        @JvmField val field_24671: Codec<class_1799> = RecordCodecBuilder.create { i ->
            i.group(
                class_2960.CODEC.fieldOf("id").forGetter { s: class_1799 -> class_7923.field_41178.method_10221(s.method_7909()) },
                Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter { s: class_1799 -> s.method_7947() },
                class_9326.field_49589.optionalFieldOf("components", class_9326.field_49588).forGetter { s: class_1799 -> s.method_57380() }
            ).apply(i) { id, count, changes -> class_1799(class_7923.field_41178.method_10223(id), count).also { it.method_59692(changes) } }
        }
        @JvmStatic fun method_57359(lookup: class_7225.class_7874?, nbt: class_2487): class_1799 = field_24671.parse(class_2509.field_11560, nbt).result().orElse(field_8037)
        @JvmStatic fun method_31577(a: class_1799, b: class_1799) = a.method_7909() === b.method_7909()
        @JvmStatic fun method_31579(a: class_1799, b: class_1799) = method_31577(a, b) && (a.method_7960() && b.method_7960() || a.method_57380() == b.method_57380())
        @JvmStatic fun method_7973(a: class_1799, b: class_1799) = a === b || a.method_7947() == b.method_7947() && method_31579(a, b)
    }
}

object class_1802 {
    private fun <T : class_1792> register(id: String, item: T): T = class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item)
    private fun item(id: String, s: class_1792.class_1793 = class_1792.class_1793()) = register(id, class_1792(s))
    private fun block(block: class_2248) = register(class_7923.field_41175.method_10221(block).method_12832(), class_1747(block, class_1792.class_1793()))

    @JvmField val field_8162 = block(class_2246.field_10124)
    @JvmField val field_8831 = block(class_2246.field_10566)
    @JvmField val field_8600 = item("stick")
    @JvmField val field_8279 = item("snowball", class_1792.class_1793().method_7889(16))
    @JvmField val field_8463 = item("apple", class_1792.class_1793().method_57349(class_9334.field_50075, class_4174.class_4175().method_19238(4).method_19237(0.3f).method_19242()))
    @JvmField val field_8407 = item("paper")
    @JvmField val field_8145 = item("flint")
    @JvmField val field_8802 = item("diamond_sword", class_1792.class_1793().method_7895(1561))

    init { class_3489.field_48305.add(class_2960.method_60656("diamond_sword")) }

    @JvmStatic fun bootstrap() { class_9334.field_50071; field_8162 }
}

class class_1887(private val description: class_2561, private val slots: List<String>, private val maxLevel: Int, private val postAttack: List<Triple<String, String, class_9721>>) {
    companion object {
        @JvmStatic var REGISTRY: class_2378<class_1887>? = null

        @JvmField val field_51644: Codec<class_1887> = object : Codec<class_1887> {
            // Encoding always fails here; the game's codec writes enchantments back out.
            override fun <T> encode(input: class_1887, ops: DynamicOps<T>, prefix: T): DataResult<T> = DataResult.error { "Enchantments are not encoded" }
            override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<class_1887, T>> = runCatching {
                val o = (input as JsonElement).asJsonObject
                // An entry's requirements condition is ignored here, while the game applies the
                // effect only when that condition holds.
                val effects = o.getAsJsonObject("effects")?.getAsJsonArray("minecraft:post_attack")?.map { it.asJsonObject }?.map { e ->
                    val codec = class_7923.field_51834.method_10223(class_2960.method_12829(e.getAsJsonObject("effect")["type"].asString))!!
                    Triple(e["enchanted"].asString, e["affected"].asString, codec.codec().parse(JsonOps.INSTANCE, e["effect"]).getOrThrow() as class_9721)
                }.orEmpty()
                // Missing slots default to any and a missing max_level defaults to 1, where the
                // game requires both fields.
                DataResult.success(Pair(class_1887(class_2561.fromJson(o["description"]), o["slots"]?.asJsonArray?.map { it.asString } ?: listOf("any"), o["max_level"]?.asInt ?: 1, effects), ops.empty()))
            }.getOrElse { DataResult.error { "Bad enchantment: ${it.message}" } }
        }

        @JvmField val ENTRY_CODEC: Codec<class_6880<class_1887>> = class_2960.CODEC.flatXmap(
            { id -> REGISTRY?.method_55841(id)?.orElse(null)?.let { DataResult.success(it as class_6880<class_1887>) } ?: DataResult.error { "Unknown enchantment $id" } },
            { e -> e.method_40230().map { DataResult.success(it.method_29177()) }.orElse(DataResult.error { "Unregistered enchantment" }) })

        @JvmStatic fun method_8179(entry: class_6880<class_1887>, level: Int): class_2561 = entry.comp_349().let { e ->
            e.description.method_27661().method_27692(class_124.field_1080).also { if (level != 1 || e.maxLevel != 1) it.method_27693(" " + (listOf("I", "II", "III", "IV", "V").getOrNull(level - 1) ?: "$level")) }
        }

        @JvmStatic fun onTargetDamaged(world: class_3218, victim: class_1297, source: class_1282) {
            for ((holder, who) in listOf(source.method_5529() to "attacker", victim to "victim")) {
                if (holder !is class_1309) continue
                for (slot in class_1304.entries) {
                    val stack = holder.method_6118(slot).takeIf { !it.method_7960() } ?: continue
                    for ((e, level) in stack.method_57825(class_9334.field_49633, class_9304.field_49385).method_57539()) {
                        val ench = e.comp_349()
                        if ("any" in ench.slots || slot.n in ench.slots) for ((w, affected, effect) in ench.postAttack) if (w == who) {
                            val target = (if (affected == "attacker") source.method_5529() else victim) ?: continue
                            effect.method_60220(world, level, class_9699(stack, holder), target, target.method_19538())
                        }
                    }
                }
            }
        }
    }
}

class class_9699(private val stack: class_1799, private val owner: class_1309?) {
    fun comp_2682() = stack
    fun comp_2684() = owner
}

interface class_9721 {
    fun method_60220(world: class_3218, level: Int, context: class_9699, target: class_1297, pos: class_243)
    fun method_60219(): com.mojang.serialization.MapCodec<out class_9721>
}
