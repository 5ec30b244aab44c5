// Stand-in for Minecraft's entities, entity types, data tracker, damage and players (plain working replacement, not the real game).
package net.minecraft

import com.mojang.authlib.GameProfile
import java.util.UUID
import kotlin.math.abs
import kotlin.math.sqrt
import net.fabricmc.fabric.api.`object`.builder.v1.entity.FabricDefaultAttributeRegistry
import net.minecraft.server.MinecraftServer

enum class class_1311(private val peaceful: Boolean) { field_6302(false), field_17715(true); fun method_6136() = peaceful }

open class class_268

class class_1282(@JvmField val name: String, @JvmField val attacker: class_1297? = null) {
    fun method_5529() = attacker
}

class class_1320(@JvmField val fallback: Double)
object class_5134 {
    @JvmField val field_23716 = class_1320(20.0)
    @JvmField val field_23717 = class_1320(16.0)
    @JvmField val field_23719 = class_1320(0.7)
    @JvmField val field_23721 = class_1320(2.0)
}
class class_5132 {
    open class class_5133 {
        @JvmField val values = HashMap<class_1320, Double>()
        fun method_26868(attr: class_1320, value: Double) = apply { values[attr] = value }
    }
}

class class_2941<T>
object class_2943 { @JvmField val field_13327 = class_2941<Int>() }
class class_2940<T>
open class class_2945 {
    protected val values = HashMap<class_2940<*>, Any?>()
    @Suppress("UNCHECKED_CAST")
    fun <T> method_12789(data: class_2940<T>) = values[data] as T
    fun <T> method_12778(data: class_2940<T>, value: T) { values[data] = value }
    class class_9222 : class_2945() {
        fun <T> method_56912(data: class_2940<T>, value: T) = apply { values[data] = value }
    }
    companion object {
        /**
         * The owner class and handler are ignored and every call gives a new key; the game assigns
         * each key an index per entity class.
         */
        @JvmStatic fun <T> method_12791(owner: Class<out class_1297>, handler: class_2941<T>) = class_2940<T>()
    }
}

open class class_1299<T : class_1297>(private val factory: class_4049<T>, private val group: class_1311, @JvmField val width: Float, @JvmField val height: Float) {
    fun interface class_4049<T : class_1297> { fun create(type: class_1299<T>, world: class_1937): T? }

    open class class_1300<T : class_1297>(private val factory: class_4049<T>, private val group: class_1311) {
        private var width = 0.6f
        private var height = 1.8f
        fun method_17687(width: Float, height: Float) = apply { this.width = width; this.height = height }
        fun method_5905(id: String) = class_1299(factory, group, width, height)
        companion object {
            @JvmStatic fun <T : class_1297> method_5903(factory: class_4049<T>, group: class_1311) = class_1300(factory, group)
        }
    }

    fun method_5883(world: class_1937): T? = factory.create(this, world)
    fun method_5891() = group
    fun id(): class_2960 = class_7923.field_41177.method_10221(this)
    fun method_5897(): class_2561 = id().let { class_2561.method_43471("entity.${it.method_12836()}.${it.method_12832()}") }

    companion object {
        private fun <T : class_1297> reg(name: String, w: Float, h: Float, f: class_4049<T>) =
            class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", name), class_1299(f, class_1311.field_17715, w, h))
        @JvmField val field_6052 = reg<class_1542>("item", 0.25f, 0.25f) { t, w -> class_1542(t, w) }
        @JvmField val field_6097 = reg<class_1657>("player", 0.6f, 1.8f) { _, _ -> null }
    }
}

private var lastEntityId = 0
internal fun dist2(a: class_243, b: class_243) = a.method_1023(b.field_1352, b.field_1351, b.field_1350).let { (x, y, z) -> x * x + y * y + z * z }

open class class_1297(private val type: class_1299<*>, private val world: class_1937) : class_2165 {
    @JvmField var field_6012 = 0
    @JvmField var x = 0.0
    @JvmField var y = 0.0
    @JvmField var z = 0.0
    @JvmField var yaw = 0f
    @JvmField var pitch = 0f
    @JvmField var velocity = class_243.field_1353
    @JvmField var uuid: UUID = UUID.randomUUID()
    private val id = ++lastEntityId
    private var removed = false
    private val commandTags = HashSet<String>()
    private val dataTracker = class_2945.class_9222().also { method_5693(it) }

    protected open fun method_5693(builder: class_2945.class_9222) {}
    fun method_5841(): class_2945 = dataTracker
    fun method_37908() = world
    fun method_5864() = type
    fun method_56673() = world.method_30349()

    open fun method_5628() = id
    open fun method_5667() = uuid
    open fun method_5845() = method_5667().toString()
    open fun method_5477() = type.method_5897()
    fun method_5476() = method_5477()
    fun method_5781(): class_268? = null
    fun method_22861() = 0xFFFFFF
    open fun method_5780(tag: String) = commandTags.add(tag)

    open fun method_19538() = class_243(x, y, z)
    open fun method_23317() = x
    open fun method_23318() = y
    open fun method_23321() = z
    open fun method_23320() = method_23318() + method_5751()
    fun method_33571() = class_243(method_23317(), method_23320(), method_23321())
    open fun method_5751() = type.height * 0.85f
    fun method_17681() = type.width
    open fun method_24515() = class_2338.method_49638(method_19538())
    open fun method_23327(x: Double, y: Double, z: Double) = method_5814(x, y, z)
    open fun method_5814(x: Double, y: Double, z: Double) { this.x = x; this.y = y; this.z = z }
    fun method_33574(pos: class_243) = method_5814(pos.field_1352, pos.field_1351, pos.field_1350)

    open fun method_36454() = yaw
    open fun method_36455() = pitch
    open fun method_36456(yaw: Float) { this.yaw = yaw }
    open fun method_36457(pitch: Float) { this.pitch = pitch.coerceIn(-90f, 90f) }
    fun method_5705(tickDelta: Float) = method_36454()
    fun method_5695(tickDelta: Float) = method_36455()
    fun method_5710(yaw: Float, pitch: Float) { method_36456(yaw % 360f); method_36457(pitch % 360f) }
    open fun method_5791() = method_36454()
    open fun method_43078() = method_36454()

    fun method_18800(x: Double, y: Double, z: Double) { velocity = class_243(x, y, z) }
    fun method_5858(other: class_1297?) = dist2(method_19538(), other!!.method_19538())
    fun contains(p: class_243) = p.method_1023(x, y, z).let { (a, b, c) -> maxOf(abs(a), abs(c)) <= type.width / 2 + 0.125 && b in -0.125..type.height + 0.125 }

    open fun method_5773() { field_6012++ }
    fun method_31481() = removed
    open fun method_5805() = !removed
    fun method_31472() { removed = true }
    open fun method_5768() = method_31472()
    open fun method_7325() = false
    open fun method_5643(source: class_1282, amount: Float) = false
    fun method_5688(player: class_1657, hand: class_1268) = class_1269.field_5811
    open fun method_5691() = 0

    /**
     * The item entity is spawned exactly at the entity's position with no pickup delay, unlike the
     * game, which gives dropped stacks a default pickup delay.
     */
    fun method_5775(stack: class_1799) = if (stack.method_7960() || world.field_9236) null else class_1542(world, x, y, z, stack.method_7972()).also { world.method_8649(it) }

    /**
     * The permission level comes from method_5691, which is a fixed 4 for every player here; the
     * game reads a player's level from the server's operator list.
     */
    fun method_5671() = class_2168(this, method_19538(), class_241(method_36455(), method_36454()), world as? class_3218,
        method_5691(), method_5477().string, method_5476(), world.method_8503(), this)
    override fun method_9200() = false
    override fun method_9202() = false

    fun method_5647(nbt: class_2487) = nbt.also { method_5652(it) }
    fun method_5651(nbt: class_2487) = method_5749(nbt)
    protected open fun method_5749(nbt: class_2487) {}
    protected open fun method_5652(nbt: class_2487) {}
}

private fun postAttackHook(victim: class_1297, source: class_1282) {
    class_1887.onTargetDamaged(victim.method_37908() as? class_3218 ?: return, victim, source)
}

open class class_1309(type: class_1299<out class_1309>, world: class_1937) : class_1297(type, world) {
    private val attributes = FabricDefaultAttributeRegistry.attributes[type]?.values.orEmpty()
    private val equipment = HashMap<class_1304, class_1799>()
    @JvmField var health = method_6063()
    @JvmField var field_6272 = false
    @JvmField var field_6241 = 0f
    @JvmField var field_6283 = 0f
    private var attacker: class_1309? = null
    private var lastAttackedTime = 0
    @JvmField var activeHand: class_1268? = null

    fun method_45325(attr: class_1320) = attributes[attr] ?: attr.fallback
    open fun method_6032() = health
    fun method_6063() = method_45325(class_5134.field_23716).toFloat()
    fun method_6033(h: Float) { health = h.coerceIn(0f, method_6063()) }
    fun method_6025(amount: Float) { if (method_6032() > 0f) method_6033(method_6032() + amount) }
    override fun method_5805() = super.method_5805() && method_6032() > 0f
    open fun method_56992() = false

    private fun slotOf(hand: class_1268) = if (hand == class_1268.field_5808) class_1304.field_6173 else class_1304.field_6171
    open fun method_6118(slot: class_1304) = equipment[slot] ?: class_1799.field_8037
    open fun method_5673(slot: class_1304, stack: class_1799) { equipment[slot] = stack }
    fun method_5998(hand: class_1268) = method_6118(slotOf(hand))
    fun method_6122(hand: class_1268, stack: class_1799) = method_5673(slotOf(hand), stack)
    fun method_6047() = method_6118(class_1304.field_6173)
    fun method_6079() = method_6118(class_1304.field_6171)
    open fun method_5661(): Iterable<class_1799> = class_1304.entries.drop(2).map { method_6118(it) }
    open fun method_6058() = class_1268.field_5808
    fun method_6019(hand: class_1268) { activeHand = hand }
    open fun method_6030() = class_1799.field_8037
    fun method_6065() = attacker
    fun method_6117() = lastAttackedTime
    open fun method_6114(target: class_1297) {}
    override fun method_5749(nbt: class_2487) {
        (nbt.method_10580("Health") as? class_2514)?.let { health = it.method_10700() }
        (nbt.method_10580("HandItems") as? class_2499)?.forEachIndexed { i, e ->
            if (e is class_2487 && !e.method_33133()) method_6122(class_1268.entries[i], class_1799.method_57359(method_56673(), e))
        }
    }

    /**
     * Damage is applied in full with no armor, effects or post-hit invulnerability window, unlike
     * the game, where a living entity ignores further hits for a short time after being hurt.
     */
    override fun method_5643(source: class_1282, amount: Float): Boolean {
        if (method_37908().field_9236 || !method_5805() || method_56992() && source.name != "outOfWorld") return false
        (source.attacker as? class_1309)?.let { attacker = it; lastAttackedTime = field_6012 }
        method_6033(method_6032() - amount)
        if (method_6032() <= 0f) method_6078(source)
        return true
    }

    open fun method_6121(target: class_1297): Boolean {
        val source = class_1282(if (this is class_1657) "player" else "mob", this)
        return target.method_5643(source, method_45325(class_5134.field_23721).toFloat()).also { if (it) { method_6114(target); postAttackHook(target, source) } }
    }

    open fun method_6078(source: class_1282) {
        if (!field_6272) { field_6272 = true; method_31472() }
    }
    override fun method_5768() { method_5643(class_1282("outOfWorld"), Float.MAX_VALUE) }
}

open class class_1308(type: class_1299<out class_1308>, world: class_1937) : class_1309(type, world) {
    @JvmField val field_6201 = class_1355()
    @JvmField val field_6185 = class_1355()
    private val moveControl = class_1335(this)
    private val navigation = class_1408(this)
    private var target: class_1309? = null

    init { if (!world.field_9236) method_5959() }

    protected open fun method_5959() {}
    fun method_5942() = navigation
    fun method_5962() = moveControl
    fun method_5968() = target
    fun method_5980(target: class_1309?) { this.target = target }

    override fun method_5773() {
        super.method_5773()
        if (method_31481()) return
        field_6185.method_6275()
        field_6201.method_6275()
        navigation.method_6360()
        moveControl.method_6240()
    }
}

open class class_1588(type: class_1299<out class_1588>, world: class_1937) : class_1308(type, world)

open class class_1642(type: class_1299<out class_1642>, world: class_1937) : class_1588(type, world) {
    override fun method_5959() = method_7208()
    protected open fun method_7208() {}
    protected open fun method_7216() = true
    companion object {
        @JvmStatic fun method_26940() = class_5132.class_5133().method_26868(class_5134.field_23717, 35.0)
            .method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 3.0)
    }
}

open class class_1548(type: class_1299<out class_1548>, world: class_1937) : class_1588(type, world) {
    private var fuse = 0
    private var powered = false

    override fun method_5959() {
        field_6201.method_6277(4, class_1366(this, 1.0, false))
        field_6201.method_6277(5, class_1394(this, 0.8))
        field_6185.method_6277(1, class_1400(this, class_1657::class.java, true))
        field_6185.method_6277(2, class_1399(this))
    }

    fun method_6872() = powered
    override fun method_6121(target: class_1297) = true

    override fun method_5773() {
        val t = method_5968()
        // The fuse counts up only while the target is under 3 blocks away (squared distance below
        // 9) and counts down otherwise, with no line-of-sight check; in the game, once the creeper
        // is ignited, the fuse keeps running until the target is beyond 7 blocks or out of sight.
        fuse = if (t != null && t.method_5805() && method_5858(t) < 9.0) fuse + 1 else maxOf(0, fuse - 1)
        if (fuse >= 30) method_7006()
        if (!method_31481()) super.method_5773()
    }

    /**
     * Damage is applied straight to every other living entity with the game's impact formula, but
     * no blocks are broken and no occlusion by blocks reduces it, unlike a real explosion.
     */
    open fun method_7006() {
        val r = if (powered) 6.0 else 3.0
        for (e in method_37908().entities.toList()) if (e !== this && e is class_1309) {
            val impact = 1 - sqrt(method_5858(e)) / (r * 2)
            if (impact >= 0) e.method_5643(class_1282("explosion", this), ((impact * impact + impact) * 7 * r + 1).toFloat())
        }
        field_6272 = true
        method_31472()
    }

    override fun method_5652(nbt: class_2487) { nbt.method_10566("powered", class_2481.method_23233(if (powered) 1 else 0)) }
    override fun method_5749(nbt: class_2487) { super.method_5749(nbt); powered = nbt.method_10550("powered") != 0 }
    companion object {
        @JvmStatic fun method_26908() = class_5132.class_5133().method_26868(class_5134.field_23719, 0.25)
    }
}

interface class_1603 {
    fun method_7105(target: class_1309, pullProgress: Float)
}

abstract class class_3857(type: class_1299<out class_3857>, world: class_1937) : class_1297(type, world) {
    private var owner: class_1297? = null
    private var leftOwner = false
    private var item = class_1799.field_8037

    fun method_7432(owner: class_1297?) { this.owner = owner }
    protected abstract fun method_16942(): class_1792
    fun method_16940(stack: class_1799) { item = stack.method_7972() }
    fun method_7495(): class_1799 = if (item.method_7960()) class_1799(method_16942()) else item

    override fun method_5773() {
        super.method_5773()
        val world = method_37908()
        val v = velocity
        val steps = (sqrt(dist2(v, class_243.field_1353)) / 0.1).toInt() + 1
        var prev = method_24515()
        repeat(steps) {
            val p = method_19538().method_1031(v.field_1352 / steps, v.field_1351 / steps, v.field_1350 / steps)
            if (owner?.contains(p) != true) leftOwner = true
            val hit = world.entities.firstOrNull { it !== this && it.method_5805() && !it.method_7325() && (it !== owner || leftOwner) && it.contains(p) }
            if (hit != null) {
                method_33574(p)
                method_7454(class_3966(hit, p))
                if (hit is class_1309) postAttackHook(hit, class_1282("thrown", owner))
                return method_31472()
            }
            val bp = class_2338.method_49638(p)
            if (!world.method_8320(bp).method_26215()) {
                method_24920(class_3965(p, class_2350.entries.firstOrNull { bp.method_10081(it.method_10163()) == prev } ?: class_2350.field_11036, bp, bp == prev))
                return method_31472()
            }
            prev = bp
            method_33574(p)
        }
        method_18800(v.field_1352 * 0.99, v.field_1351 * 0.99 - 0.03, v.field_1350 * 0.99)
        if (y < -128) method_31472()
    }

    protected open fun method_7454(entityHitResult: class_3966) {}
    protected open fun method_24920(blockHitResult: class_3965) {}
}

open class class_1542(type: class_1299<out class_1542>, world: class_1937) : class_1297(type, world) {
    private var stack = class_1799.field_8037
    constructor(world: class_1937, x: Double, y: Double, z: Double, stack: class_1799) : this(class_1299.field_6052, world) {
        method_5814(x, y, z); this.stack = stack
    }
    fun method_6983() = stack
    override fun method_5477() = stack.method_7964()
}

open class class_1533(type: class_1299<out class_1533>, world: class_1937) : class_1297(type, world) {
    fun method_6940() = class_1799.field_8037
}

open class class_1661(@JvmField val field_7546: class_1657) : class_1263 {
    private val stacks = MutableList(41) { class_1799.field_8037 }
    @JvmField var field_7545 = 0

    override fun method_5439() = 41
    override fun method_5438(slot: Int) = stacks.getOrElse(slot) { class_1799.field_8037 }
    override fun method_5447(slot: Int, stack: class_1799) { if (slot in 0..40) stacks[slot] = stack }
    fun method_7395() = stacks.subList(0, 36).indexOfFirst { it.method_7960() }

    fun method_7394(stack: class_1799): Boolean {
        val start = stack.method_7947()
        for (s in stacks.subList(0, 36)) if (!s.method_7960() && class_1799.method_31579(s, stack)) {
            val n = minOf(stack.method_7947(), s.method_7914() - s.method_7947()).coerceAtLeast(0)
            s.method_7933(n); stack.method_7934(n)
        }
        while (!stack.method_7960() && method_7395() >= 0) {
            val n = minOf(stack.method_7947(), stack.method_7914())
            stacks[method_7395()] = stack.method_7972().also { it.method_7939(n) }
            stack.method_7934(n)
        }
        return stack.method_7947() < start
    }
}

open class class_1657(world: class_1937, pos: class_2338, yaw: Float, private val profile: GameProfile) : class_1309(class_1299.field_6097, world) {
    @JvmField val inventory = class_1661(this)
    @JvmField var creative = false

    init {
        uuid = profile.id
        x = pos.method_10263() + 0.5; y = pos.method_10264().toDouble(); z = pos.method_10260() + 0.5
        this.yaw = yaw
    }

    fun method_31548() = inventory
    open fun method_7337() = creative
    override fun method_56992() = method_7337()
    override fun method_5751() = 1.62f
    override fun method_5477() = class_2561.method_43470(profile.name)
    override fun method_5691() = 4

    private fun slotOf(slot: class_1304) = when (slot) { class_1304.field_6173 -> inventory.field_7545; class_1304.field_6171 -> 40; else -> 34 + slot.ordinal }
    override fun method_6118(slot: class_1304) = inventory.method_5438(slotOf(slot))
    override fun method_5673(slot: class_1304, stack: class_1799) = inventory.method_5447(slotOf(slot), stack)

    override fun method_43496(message: class_2561) { chatListener?.invoke(this, message) }
    override fun method_9200() = true
    override fun method_9202() = true

    /**
     * A death here only posts a chat line and refills health, so the player stays in the world; in
     * the game the player remains dead until respawning.
     */
    override fun method_6078(source: class_1282) {
        method_43496(class_2561.method_43470("${method_5477().string} died (${source.name})"))
        health = method_6063()
    }

    fun method_7328(stack: class_1799, retainOwnership: Boolean) = method_5775(stack)
    fun method_7324(target: class_1297) { method_6121(target) }

    companion object {
        @JvmField var chatListener: ((class_1657, class_2561) -> Unit)? = null
    }
}

open class class_3222(server: MinecraftServer, world: class_3218, profile: GameProfile) :
    class_1657(world, class_2338(0, world.groundLevel, 0), 0f, profile)
