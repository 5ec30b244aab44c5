// Stand-in for Minecraft's entities, entity types, data tracker, damage and players (plain working replacement, not the real game).
package net.minecraft

import com.mojang.authlib.GameProfile
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.floor
import kotlin.math.sqrt
import net.fabricmc.fabric.api.`object`.builder.v1.entity.FabricDefaultAttributeRegistry
import net.minecraft.server.MinecraftServer

enum class class_1311(private val peaceful: Boolean) {
    field_6302(false), field_6294(true), field_6303(true), field_6300(true), field_17715(true);
    fun method_6136() = peaceful
}

open class class_268(@JvmField val name: String) {
    @JvmField var color: class_124? = null
    open fun method_1202() = color
}

open class class_1282(@JvmField val name: String, @JvmField val source: class_1297? = null, @JvmField val attacker: class_1297? = null) {
    open fun method_5529() = attacker
    open fun method_5526() = source
    companion object {
        @JvmStatic fun generic() = class_1282("generic")
        @JvmStatic fun outOfWorld() = class_1282("outOfWorld")
        @JvmStatic fun mobAttack(attacker: class_1309) = class_1282(if (attacker is class_1657) "player" else "mob", attacker, attacker)
        @JvmStatic fun thrown(projectile: class_1297, owner: class_1297?) = class_1282("thrown", projectile, owner)
        @JvmStatic fun explosion(source: class_1297?) = class_1282("explosion", source, source)
    }
}

// Attributes: a name with a default value; containers are maps.
class class_1320(@JvmField val id: String, @JvmField val fallback: Double)
object class_5134 {
    @JvmField val field_23716 = class_1320("generic.max_health", 20.0)
    @JvmField val field_23717 = class_1320("generic.follow_range", 32.0)
    @JvmField val field_23719 = class_1320("generic.movement_speed", 0.7)
    @JvmField val field_23721 = class_1320("generic.attack_damage", 2.0)
    @JvmField val field_23724 = class_1320("generic.armor", 0.0)
}
class class_5132(@JvmField val values: Map<class_1320, Double>) {
    fun method_26864(attr: class_1320) = values[attr] ?: attr.fallback
    open class class_5133 {
        @JvmField val values = LinkedHashMap<class_1320, Double>()
        fun method_26868(attr: class_1320, value: Double) = apply { values[attr] = value }
        fun method_26867(attr: class_1320) = method_26868(attr, attr.fallback)
        fun method_26866() = class_5132(LinkedHashMap(values))
    }
    companion object {
        @JvmField val VANILLA = HashMap<class_1299<*>, class_5133>()
        @JvmStatic fun of(type: class_1299<*>) =
            (FabricDefaultAttributeRegistry.attributes[type] ?: VANILLA[type] ?: class_1309.method_26827()).method_26866()
    }
}

open class class_2941<T>
object class_2943 {
    @JvmField val field_13327 = class_2941<Int>()
    @JvmField val field_13323 = class_2941<Boolean>()
}
class class_2940<T>(@JvmField val id: Int, @JvmField val handler: class_2941<T>) {
    override fun equals(other: Any?) = other is class_2940<*> && other.id == id
    override fun hashCode() = id
}
open class class_2945(@JvmField val entity: class_1297?, private val values: HashMap<Int, Any?>) {
    private fun check(data: class_2940<*>) = require(values.containsKey(data.id)) { "Data value id not registered: ${data.id}" }
    @Suppress("UNCHECKED_CAST")
    fun <T> method_12789(data: class_2940<T>): T { check(data); return values[data.id] as T }
    fun <T> method_12778(data: class_2940<T>, value: T) { check(data); values[data.id] = value }
    open class class_9222(@JvmField val entity: class_1297?) {
        private val values = HashMap<Int, Any?>()
        fun <T> method_56912(data: class_2940<T>, value: T) = apply { require(values.put(data.id, value) == null) { "Duplicate id value for ${data.id}" } }
        fun method_56914() = class_2945(entity, values)
    }
    companion object {
        private val ids = AtomicInteger()
        @JvmStatic fun <T> method_12791(owner: Class<out class_1297>, handler: class_2941<T>) = class_2940(ids.getAndIncrement(), handler)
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

    open fun method_5883(world: class_1937): T? = factory.create(this, world)
    fun method_5891() = group
    fun id(): class_2960 = class_7923.field_41177.method_10221(this)
    fun method_5882() = id().let { "entity.${it.method_12836()}.${it.method_12832()}" }
    fun method_5897(): class_2561 = class_2561.method_43471(method_5882())

    companion object {
        private fun <T : class_1297> reg(name: String, group: class_1311, w: Float, h: Float, attrs: class_5132.class_5133?, f: class_4049<T>): class_1299<T> {
            val type = class_1299(f, group, w, h)
            if (attrs != null) class_5132.VANILLA[type] = attrs
            return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", name), type)
        }
        @JvmField val field_6051 = reg<class_1642>("zombie", class_1311.field_6302, 0.6f, 1.95f, class_1642.method_26940()) { t, w -> class_1642(t, w) }
        @JvmField val field_6046 = reg<class_1548>("creeper", class_1311.field_6302, 0.6f, 1.7f, class_1548.method_26908()) { t, w -> class_1548(t, w) }
        @JvmField val field_6052 = reg<class_1542>("item", class_1311.field_17715, 0.25f, 0.25f, null) { t, w -> class_1542(t, w) }
        @JvmField val field_6043 = reg<class_1533>("item_frame", class_1311.field_17715, 0.5f, 0.5f, null) { t, w -> class_1533(t, w) }
        @JvmField val field_6097 = reg<class_1657>("player", class_1311.field_17715, 0.6f, 1.8f, class_1309.method_26827()) { _, _ -> null }
    }
}

private val nextEntityId = AtomicInteger()
internal fun dist2(a: class_243, b: class_243) = (a.field_1352 - b.field_1352).let { it * it } + (a.field_1351 - b.field_1351).let { it * it } + (a.field_1350 - b.field_1350).let { it * it }
private fun nbtNum(nbt: class_2487, key: String) = nbt.method_10580(key) as? class_2514
private fun nbtList(vararg v: class_2520) = class_2499().apply { addAll(v) }
private fun class_1297.readStack(nbt: class_2487, key: String) = (nbt.method_10580(key) as? class_2487)?.let { class_1799.method_57359(method_56673(), it) }
private fun class_1297.putStack(nbt: class_2487, key: String, s: class_1799) { if (!s.method_7960()) nbt.method_10566(key, s.method_57358(method_56673())) }

open class class_1297(private val type: class_1299<*>, private val world: class_1937) : class_2165 {
    @JvmField var field_6012 = 0
    @JvmField var x = 0.0
    @JvmField var y = 0.0
    @JvmField var z = 0.0
    @JvmField var yaw = 0f
    @JvmField var pitch = 0f
    @JvmField var velocity = class_243(0.0, 0.0, 0.0)
    @JvmField var uuid: UUID = UUID.randomUUID()
    @JvmField val id = nextEntityId.incrementAndGet()
    @JvmField var removed = false
    @JvmField var customName: class_2561? = null
    @JvmField var team: class_268? = null
    @JvmField val commandTags = LinkedHashSet<String>()
    private val dataTracker = class_2945.class_9222(this).also { method_5693(it) }.method_56914()

    protected open fun method_5693(builder: class_2945.class_9222) {}
    fun method_5841() = dataTracker
    open fun method_37908() = world
    fun method_5864() = type
    open fun method_5682(): MinecraftServer? = world.method_8503()
    open fun method_56673() = world.method_30349()

    open fun method_5628() = id
    open fun method_5667() = uuid
    open fun method_5845() = method_5667().toString()
    open fun method_5477() = customName ?: type.method_5897()
    open fun method_5476() = method_5477()
    open fun method_5797() = customName
    open fun method_5665(name: class_2561?) { customName = name }
    open fun method_5781() = team
    open fun method_22861() = team?.method_1202()?.method_532() ?: 0xFFFFFF
    open fun method_5780(tag: String) = commandTags.size < 1024 && commandTags.add(tag)

    open fun method_19538() = class_243(x, y, z)
    open fun method_23317() = x
    open fun method_23318() = y
    open fun method_23321() = z
    open fun method_23320() = method_23318() + method_5751()
    open fun method_5751() = type.height * 0.85f
    open fun method_17681() = type.width
    open fun method_17682() = type.height
    open fun method_24515() = class_2338(floor(method_23317()).toInt(), floor(method_23318()).toInt(), floor(method_23321()).toInt())
    open fun method_23327(x: Double, y: Double, z: Double) { this.x = x; this.y = y; this.z = z }
    open fun method_5814(x: Double, y: Double, z: Double) = method_23327(x, y, z)
    fun method_33574(pos: class_243) = method_5814(pos.field_1352, pos.field_1351, pos.field_1350)

    open fun method_36454() = yaw
    open fun method_36455() = pitch
    open fun method_36456(yaw: Float) { this.yaw = yaw }
    open fun method_36457(pitch: Float) { this.pitch = pitch.coerceIn(-90f, 90f) }
    open fun method_5705(tickDelta: Float) = method_36454()
    open fun method_5695(tickDelta: Float) = method_36455()
    open fun method_5710(yaw: Float, pitch: Float) { method_36456(yaw % 360f); method_36457(pitch % 360f) }
    open fun method_5791() = method_36454()
    open fun method_43078() = method_36454()

    open fun method_18798() = velocity
    open fun method_18799(v: class_243) { velocity = v }
    open fun method_18800(x: Double, y: Double, z: Double) = method_18799(class_243(x, y, z))
    open fun method_5858(other: class_1297?) = if (other == null) Double.MAX_VALUE else dist2(method_19538(), other.method_19538())
    // Whether a point lies in this entity's box, grown by margin.
    open fun contains(p: class_243, m: Double): Boolean {
        val hw = method_17681() / 2.0 + m
        return p.field_1352 in method_23317() - hw..method_23317() + hw && p.field_1350 in method_23321() - hw..method_23321() + hw &&
            p.field_1351 in method_23318() - m..method_23318() + method_17682() + m
    }

    open fun method_5773() { field_6012++ }
    open fun method_31481() = removed
    open fun method_5805() = !removed
    open fun method_31472() { removed = true }
    open fun method_5768() = method_31472()
    open fun method_7325() = false
    open fun method_5643(source: class_1282, amount: Float) = false
    open fun method_5688(player: class_1657, hand: class_1268) = class_1269.field_5811
    open fun method_5691() = 0

    open fun method_5775(stack: class_1799): class_1542? {
        if (stack.method_7960() || world.field_9236) return null
        return class_1542(world, method_23317(), method_23318(), method_23321(), stack.method_7972()).also { world.method_8649(it) }
    }

    open fun method_5671() = class_2168(this, method_19538(), class_241(method_36455(), method_36454()), method_37908() as? class_3218,
        method_5691(), method_5477().string, method_5476(), method_37908().method_8503(), this)
    override fun method_9200() = false
    override fun method_9202() = false

    open fun method_5647(nbt: class_2487): class_2487 {
        nbt.method_10566("Pos", nbtList(*doubleArrayOf(method_23317(), method_23318(), method_23321()).map { class_2489.method_23241(it) }.toTypedArray()))
        nbt.method_10566("Motion", nbtList(*doubleArrayOf(velocity.field_1352, velocity.field_1351, velocity.field_1350).map { class_2489.method_23241(it) }.toTypedArray()))
        nbt.method_10566("Rotation", nbtList(class_2494.method_23244(method_36454()), class_2494.method_23244(method_36455())))
        nbt.method_10566("UUID", class_2512.method_25929(method_5667()))
        customName?.let { nbt.method_10582("CustomName", com.google.gson.JsonPrimitive(it.string).toString()) }
        if (commandTags.isNotEmpty()) nbt.method_10566("Tags", nbtList(*commandTags.map { class_2519.method_23256(it) }.toTypedArray()))
        method_5652(nbt)
        return nbt
    }

    open fun method_5651(nbt: class_2487) {
        (nbt.method_10580("Pos") as? class_2499)?.takeIf { it.size == 3 }?.let { method_5814(it.method_10611(0), it.method_10611(1), it.method_10611(2)) }
        (nbt.method_10580("Motion") as? class_2499)?.takeIf { it.size == 3 }?.let { method_18800(it.method_10611(0), it.method_10611(1), it.method_10611(2)) }
        (nbt.method_10580("Rotation") as? class_2499)?.takeIf { it.size == 2 }?.let { method_5710(it.method_10604(0), it.method_10604(1)) }
        nbt.method_10580("UUID")?.let { runCatching { uuid = class_2512.method_25930(it) } }
        nbt.method_10580("CustomName")?.method_10714()?.let { s ->
            val json = runCatching { com.google.gson.JsonParser.parseString(s) }.getOrNull()
            customName = class_2561.method_43470(if (json?.isJsonPrimitive == true) json.asString else (json as? com.google.gson.JsonObject)?.get("text")?.asString ?: s)
        }
        (nbt.method_10580("Tags") as? class_2499)?.forEach { commandTags.add(it.method_10714()) }
        method_5749(nbt)
    }

    protected open fun method_5749(nbt: class_2487) {}
    protected open fun method_5652(nbt: class_2487) {}
}

// Runs the enchantments' post_attack effects for a hit (the attacker's and the victim's gear).
fun postAttackHook(victim: class_1297, source: class_1282) {
    class_1887.onTargetDamaged(victim.method_37908() as? class_3218 ?: return, victim, source)
}

open class class_1309(type: class_1299<out class_1309>, world: class_1937) : class_1297(type, world) {
    @JvmField val attributes = class_5132.of(type)
    private val equipment = HashMap<class_1304, class_1799>()
    @JvmField var health = attributes.method_26864(class_5134.field_23716).toFloat()
    @JvmField var field_6272 = false
    @JvmField var field_6241 = 0f
    @JvmField var field_6283 = 0f
    @JvmField var activeHand = class_1268.field_5808
    @JvmField var attacker: class_1309? = null
    @JvmField var lastAttackedTime = 0
    @JvmField var attacking: class_1297? = null

    fun method_45325(attr: class_1320) = attributes.method_26864(attr)
    open fun method_6032() = health
    open fun method_6063() = method_45325(class_5134.field_23716).toFloat()
    open fun method_6033(h: Float) { health = h.coerceIn(0f, method_6063()) }
    open fun method_6025(amount: Float) { if (method_6032() > 0f) method_6033(method_6032() + amount) }
    override fun method_5805() = !method_31481() && method_6032() > 0f
    open fun method_56992() = false

    private fun slotOf(hand: class_1268) = if (hand == class_1268.field_5808) class_1304.field_6173 else class_1304.field_6171
    open fun method_6118(slot: class_1304) = equipment[slot] ?: class_1799.field_8037
    open fun method_5673(slot: class_1304, stack: class_1799) { equipment[slot] = stack }
    open fun method_5998(hand: class_1268) = method_6118(slotOf(hand))
    open fun method_6122(hand: class_1268, stack: class_1799) = method_5673(slotOf(hand), stack)
    fun method_6047() = method_6118(class_1304.field_6173)
    fun method_6079() = method_6118(class_1304.field_6171)
    open fun method_5661(): Iterable<class_1799> = ARMOR.map { method_6118(it) }
    open fun method_6058() = activeHand
    open fun method_6030() = class_1799.field_8037
    open fun method_6065() = attacker
    open fun method_6117() = lastAttackedTime
    open fun method_6052(attacker: class_1309?) { this.attacker = attacker; lastAttackedTime = field_6012 }
    open fun method_6114(target: class_1297) { attacking = target }

    override fun method_5643(source: class_1282, amount: Float): Boolean {
        if (method_37908().field_9236 || !method_5805() || (method_56992() && source.name != "outOfWorld")) return false
        (source.method_5529() as? class_1309)?.let { method_6052(it) }
        method_6033(method_6032() - amount)
        if (method_6032() <= 0f) method_6078(source)
        return true
    }

    // Melee hit with the attack attribute, then onAttacking and the post-attack effects.
    open fun method_6121(target: class_1297): Boolean {
        val source = class_1282.mobAttack(this)
        return target.method_5643(source, method_45325(class_5134.field_23721).toFloat()).also {
            if (it) { method_6114(target); postAttackHook(target, source) }
        }
    }

    open fun method_6078(source: class_1282) {
        if (!field_6272) { field_6272 = true; method_31472() }
    }
    override fun method_5768() { method_5643(class_1282.outOfWorld(), Float.MAX_VALUE) }
    override fun method_5773() {
        super.method_5773()
        if (method_6032() <= 0f) method_6078(class_1282.generic())
    }

    override fun method_5652(nbt: class_2487) {
        nbt.method_10566("Health", class_2494.method_23244(method_6032()))
        fun enc(s: class_1799) = if (s.method_7960()) class_2487() else s.method_57358(method_56673())
        if (this !is class_1657) nbt.method_10566("HandItems", nbtList(enc(method_6047()), enc(method_6079())))
    }
    override fun method_5749(nbt: class_2487) {
        nbtNum(nbt, "Health")?.let { health = it.method_10700() }
        (nbt.method_10580("HandItems") as? class_2499)?.forEachIndexed { i, e ->
            if (i < 2) method_5673(if (i == 0) class_1304.field_6173 else class_1304.field_6171,
                (e as? class_2487)?.takeIf { !it.method_33133() }?.let { class_1799.method_57359(method_56673(), it) } ?: class_1799.field_8037)
        }
    }

    companion object {
        @JvmField val ARMOR = listOf(class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169)
        @JvmStatic fun method_26827() = class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23719).method_26867(class_5134.field_23724)
    }
}

open class class_1308(type: class_1299<out class_1308>, world: class_1937) : class_1309(type, world) {
    @JvmField val field_6201 = class_1355()
    @JvmField val field_6185 = class_1355()
    @JvmField val moveControl = class_1335(this)
    @JvmField val navigation = class_1408(this)
    private var target: class_1309? = null

    init { if (!world.field_9236) method_5959() }

    protected open fun method_5959() {}
    open fun method_5942() = navigation
    open fun method_5962() = moveControl
    open fun method_5968() = target
    open fun method_5980(target: class_1309?) { this.target = target }

    override fun method_5773() {
        super.method_5773()
        if (method_31481() || method_37908().field_9236) return
        field_6185.method_6275()
        field_6201.method_6275()
        navigation.method_6360()
        moveControl.method_6240()
    }
    companion object {
        @JvmStatic fun method_26828() = class_1309.method_26827().method_26868(class_5134.field_23717, 16.0)
    }
}

open class class_1314(type: class_1299<out class_1314>, world: class_1937) : class_1308(type, world)

open class class_1588(type: class_1299<out class_1588>, world: class_1937) : class_1314(type, world) {
    companion object {
        @JvmStatic fun method_26918() = class_1308.method_26828().method_26867(class_5134.field_23721)
    }
}

open class class_1642(type: class_1299<out class_1642>, world: class_1937) : class_1588(type, world) {
    override fun method_5959() = method_7208()
    protected open fun method_7208() {
        field_6201.method_6277(2, class_1396(this, 1.0, false))
        field_6201.method_6277(7, class_1394(this, 1.0))
        field_6185.method_6277(1, class_1399(this))
        field_6185.method_6277(2, class_1400(this, class_1657::class.java, true))
    }
    protected open fun method_7216() = true
    companion object {
        @JvmStatic fun method_26940() = class_1588.method_26918().method_26868(class_5134.field_23717, 35.0)
            .method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23724, 2.0)
    }
}

// Creeper: the fuse burns while ignited or a target is within 3 blocks, and cools otherwise; a full fuse explodes.
open class class_1548(type: class_1299<out class_1548>, world: class_1937) : class_1588(type, world) {
    @JvmField var fuseTime = 30
    @JvmField var currentFuseTime = 0
    @JvmField var explosionRadius = 3
    @JvmField var ignited = false

    override fun method_5693(builder: class_2945.class_9222) { builder.method_56912(CHARGED, false) }
    override fun method_5959() {
        field_6201.method_6277(4, class_1366(this, 1.0, false))
        field_6201.method_6277(5, class_1394(this, 0.8))
        field_6185.method_6277(1, class_1400(this, class_1657::class.java, true))
        field_6185.method_6277(2, class_1399(this))
    }

    open fun method_6872() = method_5841().method_12789(CHARGED)
    fun setCharged(charged: Boolean) = method_5841().method_12778(CHARGED, charged)
    open fun method_7004() { ignited = true }
    override fun method_6121(target: class_1297) = true

    override fun method_5773() {
        if (method_5805() && !method_37908().field_9236) {
            val t = method_5968()
            currentFuseTime = if (ignited || (t != null && t.method_5805() && method_5858(t) < 9.0)) currentFuseTime + 1 else maxOf(0, currentFuseTime - 1)
            if (currentFuseTime >= fuseTime) { currentFuseTime = fuseTime; method_7006() }
        }
        if (!method_31481()) super.method_5773()
    }

    // Damages living entities in reach (twice the reach when charged), then the creeper is gone.
    open fun method_7006() {
        val world = method_37908()
        if (world.field_9236) return
        val r = explosionRadius * (if (method_6872()) 2.0 else 1.0)
        for (e in world.entities.toList()) {
            if (e === this || e !is class_1309) continue
            val impact = 1 - sqrt(method_5858(e)) / (r * 2)
            if (impact >= 0.0) e.method_5643(class_1282.explosion(this), ((impact * impact + impact) / 2 * 7 * r * 2 + 1).toFloat())
        }
        field_6272 = true
        method_31472()
    }

    override fun method_5652(nbt: class_2487) {
        super.method_5652(nbt)
        nbt.method_10566("powered", class_2481.method_23233(if (method_6872()) 1 else 0))
        nbt.method_10566("Fuse", class_2497.method_23247(fuseTime))
        nbt.method_10566("ignited", class_2481.method_23233(if (ignited) 1 else 0))
    }
    override fun method_5749(nbt: class_2487) {
        super.method_5749(nbt)
        setCharged((nbtNum(nbt, "powered")?.method_10701() ?: 0) != 0)
        nbtNum(nbt, "Fuse")?.let { fuseTime = it.method_10701() }
        ignited = (nbtNum(nbt, "ignited")?.method_10701() ?: 0) != 0
    }

    companion object {
        @JvmField val CHARGED = class_2945.method_12791(class_1548::class.java, class_2943.field_13323)
        @JvmStatic fun method_26908() = class_1588.method_26918().method_26868(class_5134.field_23719, 0.25)
    }
}

interface class_1603 {
    fun method_7105(target: class_1309, pullProgress: Float)
}

// Projectile: flies by its velocity in steps of at most 0.1 block; the first entity or non-air block on the way is hit.
abstract class class_1676(type: class_1299<out class_1676>, world: class_1937) : class_1297(type, world) {
    @JvmField var owner: class_1297? = null
    @JvmField var gravity = 0.03
    @JvmField var leftOwner = false

    open fun method_7432(owner: class_1297?) { this.owner = owner }
    open fun method_24921() = owner

    override fun method_5773() {
        super.method_5773()
        val world = method_37908()
        if (world.field_9236) return
        val v = method_18798()
        val steps = (sqrt(dist2(v, class_243(0.0, 0.0, 0.0))) / 0.1).toInt() + 1
        var prev = method_24515()
        repeat(steps) {
            val p = class_243(x + v.field_1352 / steps, y + v.field_1351 / steps, z + v.field_1350 / steps)
            if (owner?.contains(p, 0.125) != true) leftOwner = true
            val hit = world.entities.firstOrNull { it !== this && it.method_5805() && !it.method_7325() && (it !== owner || leftOwner) && it.contains(p, 0.125) }
            if (hit != null) { method_33574(p); method_7488(class_3966(hit, p)); return }
            val bp = class_2338(floor(p.field_1352).toInt(), floor(p.field_1351).toInt(), floor(p.field_1350).toInt())
            if (!world.method_8320(bp).method_26215()) {
                val side = class_2350.entries.firstOrNull { bp.method_10081(it.method_10163()) == prev } ?: class_2350.field_11036
                method_7488(class_3965(p, side, bp, bp == prev))
                return
            }
            prev = bp
            method_33574(p)
        }
        method_18800(v.field_1352 * 0.99, v.field_1351 * 0.99 - gravity, v.field_1350 * 0.99)
        if (y < -128.0) method_31472()
    }

    protected open fun method_7488(hit: class_239) {
        if (hit is class_3966) {
            method_7454(hit)
            if (hit.method_17782() is class_1309) postAttackHook(hit.method_17782(), class_1282.thrown(this, owner))
        } else if (hit is class_3965) method_24920(hit)
    }
    protected open fun method_7454(entityHitResult: class_3966) {}
    protected open fun method_24920(blockHitResult: class_3965) {}
}

abstract class class_3857(type: class_1299<out class_3857>, world: class_1937) : class_1676(type, world) {
    private var item = class_1799.field_8037
    protected abstract fun method_16942(): class_1792
    open fun method_16940(stack: class_1799) { item = stack.method_7972() }
    open fun method_7495(): class_1799 = if (item.method_7960()) class_1799(method_16942()) else item
    // Like a snowball: gone after hitting something.
    override fun method_7488(hit: class_239) { super.method_7488(hit); method_31472() }
    override fun method_5652(nbt: class_2487) = putStack(nbt, "Item", item)
    override fun method_5749(nbt: class_2487) { readStack(nbt, "Item")?.let { item = it } }
}

open class class_1542(type: class_1299<out class_1542>, world: class_1937) : class_1297(type, world) {
    private var stack = class_1799.field_8037
    constructor(world: class_1937, x: Double, y: Double, z: Double, stack: class_1799) : this(class_1299.field_6052, world) {
        method_5814(x, y, z); this.stack = stack
    }
    open fun method_6983() = stack
    open fun method_6979(stack: class_1799) { this.stack = stack }
    override fun method_5477() = customName ?: stack.method_7964()
    override fun method_5773() {
        super.method_5773()
        if (field_6012 >= 6000 || stack.method_7960()) method_31472()
    }
    override fun method_5652(nbt: class_2487) = putStack(nbt, "Item", stack)
    override fun method_5749(nbt: class_2487) { readStack(nbt, "Item")?.let { stack = it } }
}

open class class_1533(type: class_1299<out class_1533>, world: class_1937) : class_1297(type, world) {
    private var held = class_1799.field_8037
    open fun method_6940() = held
    open fun method_6935(stack: class_1799) { held = stack.method_7972() }
    override fun method_5652(nbt: class_2487) = putStack(nbt, "Item", held)
    override fun method_5749(nbt: class_2487) { readStack(nbt, "Item")?.let { held = it } }
}

// Player inventory: 36 main slots (0-8 hotbar), 4 armor slots (36-39, feet first), offhand (40).
open class class_1661(@JvmField val field_7546: class_1657) : class_1263 {
    @JvmField val field_7547 = MutableList(36) { class_1799.field_8037 }
    @JvmField val field_7548 = MutableList(4) { class_1799.field_8037 }
    @JvmField val field_7544 = MutableList(1) { class_1799.field_8037 }
    @JvmField var field_7545 = 0

    private fun list(slot: Int) = when (slot) { in 0..35 -> field_7547 to slot; in 36..39 -> field_7548 to slot - 36; 40 -> field_7544 to 0; else -> null }
    override fun method_5439() = 41
    override fun method_5438(slot: Int) = list(slot)?.let { (l, i) -> l[i] } ?: class_1799.field_8037
    override fun method_5447(slot: Int, stack: class_1799) { list(slot)?.let { (l, i) -> l[i] = stack } }
    fun method_7391() = field_7547[field_7545]
    fun method_7395() = field_7547.indexOfFirst { it.method_7960() }

    // Tops up stacks of the same item, then fills empty slots; what does not fit stays in the given stack.
    open fun method_7394(stack: class_1799): Boolean {
        val start = stack.method_7947()
        for (s in field_7547) if (!stack.method_7960() && !s.method_7960() && class_1799.method_31577(s, stack)) {
            val n = minOf(stack.method_7947(), s.method_7914() - s.method_7947()).coerceAtLeast(0)
            s.method_7933(n); stack.method_7934(n)
        }
        while (!stack.method_7960() && method_7395() >= 0) {
            val n = minOf(stack.method_7947(), stack.method_7914())
            field_7547[method_7395()] = stack.method_7972().also { it.method_7939(n) }
            stack.method_7934(n)
        }
        return stack.method_7947() < start
    }
}

open class class_1657(world: class_1937, pos: class_2338, yaw: Float, private val profile: GameProfile) : class_1309(class_1299.field_6097, world) {
    @JvmField val inventory = class_1661(this)
    @JvmField var creative = false
    @JvmField var spectator = false
    @JvmField var permissionLevel = 4
    @JvmField val messages = ArrayList<class_2561>()

    init {
        uuid = profile.id
        x = pos.method_10263() + 0.5; y = pos.method_10264().toDouble(); z = pos.method_10260() + 0.5
        this.yaw = yaw
    }

    fun method_7334() = profile
    open fun method_31548() = inventory
    open fun method_7337() = creative
    override fun method_7325() = spectator
    override fun method_56992() = method_7337()
    override fun method_5751() = 1.62f
    override fun method_5477() = customName ?: class_2561.method_43470(profile.name)
    override fun method_5691() = permissionLevel

    override fun method_6118(slot: class_1304) = when (slot) {
        class_1304.field_6173 -> inventory.method_7391()
        class_1304.field_6171 -> inventory.field_7544[0]
        else -> ARMOR.indexOf(slot).let { if (it >= 0) inventory.field_7548[it] else super.method_6118(slot) }
    }
    override fun method_5673(slot: class_1304, stack: class_1799) = when (slot) {
        class_1304.field_6173 -> inventory.field_7547[inventory.field_7545] = stack
        class_1304.field_6171 -> inventory.field_7544[0] = stack
        else -> ARMOR.indexOf(slot).let { if (it >= 0) inventory.field_7548[it] = stack else super.method_5673(slot, stack) }
    }

    // What the player is told: kept in messages and passed to chatListener (the host prints it).
    override fun method_43496(message: class_2561) {
        messages.add(message)
        chatListener?.invoke(this, message)
    }
    open fun method_7353(message: class_2561, overlay: Boolean) = method_43496(message)
    override fun method_9200() = true
    override fun method_9202() = true

    // A player is not removed on death: told so, and back at full health where it stands.
    override fun method_6078(source: class_1282) {
        method_43496(class_2561.method_43470("${method_5477().string} died (${source.name})"))
        health = method_6063()
    }

    open fun method_7270(stack: class_1799) = inventory.method_7394(stack)
    open fun method_7328(stack: class_1799, retainOwnership: Boolean) = method_5775(stack)

    // Attacks with the main-hand stack: damage, the stack's post-hit, onAttacking and the post-attack effects.
    open fun method_7324(target: class_1297) {
        val source = class_1282.mobAttack(this)
        if (target.method_5643(source, method_45325(class_5134.field_23721).toFloat().coerceAtLeast(1f))) {
            if (target is class_1309 && !method_6047().method_7960()) method_6047().method_7979(target, this)
            method_6114(target)
            postAttackHook(target, source)
        }
    }

    companion object {
        @JvmField var chatListener: ((class_1657, class_2561) -> Unit)? = null
    }
}

open class class_3222(@JvmField val server: MinecraftServer, world: class_3218, profile: GameProfile) :
    class_1657(world, class_2338(0, world.groundLevel, 0), 0f, profile) {
    fun method_14220() = method_37908() as class_3218
    override fun method_5682() = server
}
