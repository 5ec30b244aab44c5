// Stand-in for Minecraft's mob goals, goal selectors, navigation and move control (plain working replacement, not the real game).
package net.minecraft

import java.util.EnumSet
import kotlin.math.sqrt

abstract class class_1352 {
    private val controls: EnumSet<class_4134> = EnumSet.noneOf(class_4134::class.java)
    enum class class_4134 { field_18405, field_18406, field_18407, field_18408 }

    abstract fun method_6264(): Boolean
    open fun method_6266(): Boolean = method_6264()
    open fun method_6267(): Boolean = true
    open fun method_6269() {}
    open fun method_6270() {}
    open fun method_38846(): Boolean = false
    open fun method_6268() {}
    open fun method_6265(controls: EnumSet<class_4134>) { this.controls.clear(); this.controls.addAll(controls) }
    open fun method_6271(): EnumSet<class_4134> = controls
}

// Runs goals by priority (lower first): a goal starts when its controls are free or held by lower-priority stoppable goals.
open class class_1355 {
    class Entry(@JvmField val priority: Int, @JvmField val goal: class_1352) { @JvmField var running = false }
    @JvmField val goals: MutableList<Entry> = ArrayList()
    private val holders = HashMap<class_1352.class_4134, Entry>()

    open fun method_6277(priority: Int, goal: class_1352) { goals.add(Entry(priority, goal)) }
    open fun method_6280(goal: class_1352) {
        goals.filter { it.goal === goal }.forEach { if (it.running) stop(it) }
        goals.removeAll { it.goal === goal }
    }

    private fun stop(e: Entry) {
        e.running = false
        e.goal.method_6270()
        holders.entries.removeIf { it.value === e }
    }

    open fun method_6275() {
        for (e in goals.toList()) if (e.running && (!e.goal.method_6266())) stop(e)
        for (e in goals.sortedBy { it.priority }) {
            if (e.running) continue
            val cs = e.goal.method_6271()
            val free = cs.all { c -> holders[c].let { it == null || (it.priority > e.priority && it.goal.method_6267()) } }
            if (!free || !e.goal.method_6264()) continue
            cs.forEach { c -> holders[c]?.let { stop(it) }; holders[c] = e }
            e.running = true
            e.goal.method_6269()
        }
        for (e in goals.toList()) if (e.running) e.goal.method_6268()
    }
}

// Each moveTo moves the mob one tick's step (speed times its movement speed) in a straight line toward the point.
open class class_1335(@JvmField val entity: class_1308) {
    @JvmField var targetX = 0.0
    @JvmField var targetY = 0.0
    @JvmField var targetZ = 0.0
    @JvmField var speed = 0.0
    @JvmField var moving = false

    open fun method_6239(x: Double, y: Double, z: Double, speed: Double) {
        targetX = x; targetY = y; targetZ = z; this.speed = speed; moving = true
    }

    open fun method_6240() {
        if (!moving) return
        moving = false
        val e = entity
        val dx = targetX - e.method_23317(); val dy = targetY - e.method_23318(); val dz = targetZ - e.method_23321()
        val dist = sqrt(dx * dx + dy * dy + dz * dz)
        val step = speed * e.method_45325(class_5134.field_23719)
        if (dist <= step) e.method_5814(targetX, targetY, targetZ)
        else e.method_5814(e.method_23317() + dx / dist * step, e.method_23318() + dy / dist * step, e.method_23321() + dz / dist * step)
        if (dx * dx + dz * dz > 1.0e-6) e.method_36456((Math.toDegrees(Math.atan2(dz, dx)) - 90.0).toFloat())
    }
}

// Follows a point or an entity in a straight line (one move-control step a tick); no path finding.
open class class_1408(@JvmField val entity: class_1308) {
    @JvmField var target: class_243? = null
    @JvmField var targetEntity: class_1297? = null
    @JvmField var speed = 1.0

    open fun method_6337(x: Double, y: Double, z: Double, speed: Double): Boolean {
        target = class_243(x, y, z); targetEntity = null; this.speed = speed; return true
    }
    open fun method_6335(entity: class_1297, speed: Double): Boolean {
        targetEntity = entity; target = entity.method_19538(); this.speed = speed; return true
    }
    open fun method_6340() {
        target = null; targetEntity = null
    }
    open fun method_23966(): Boolean = target != null
    open fun method_6357(): Boolean = target == null

    open fun method_6360() {
        targetEntity?.let { if (it.method_31481()) method_6340() else target = it.method_19538() }
        val t = target ?: return
        if (dist2(entity.method_19538(), t) < 0.01) { method_6340(); return }
        entity.moveControl.method_6239(t.field_1352, t.field_1351, t.field_1350, speed)
    }
}

open class class_1366(@JvmField val mob: class_1314, @JvmField val speed: Double, @JvmField val pauseWhenMobIdle: Boolean) : class_1352() {
    @JvmField var cooldown = 0
    init { method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)) }

    override fun method_6264(): Boolean = mob.method_5968()?.let { it.method_5805() && !it.method_7325() && !(it is class_1657 && it.method_7337()) } ?: false
    override fun method_6266(): Boolean = method_6264()
    override fun method_6269() { cooldown = 0; mob.method_5968()?.let { mob.method_5942().method_6335(it, speed) } }
    override fun method_6270() { mob.method_5942().method_6340() }
    override fun method_38846(): Boolean = true
    open fun method_28347(target: class_1309): Boolean = mob.method_5858(target) <= (mob.method_17681() * 2.0).let { it * it } + target.method_17681()
    override fun method_6268() {
        val target = mob.method_5968() ?: return
        if (!mob.method_5942().method_23966()) mob.method_5942().method_6335(target, speed)
        cooldown = maxOf(cooldown - 1, 0)
        if (cooldown <= 0 && method_28347(target)) {
            cooldown = 20
            mob.method_6121(target)
        }
    }
}

open class class_1396(zombie: class_1642, speed: Double, pauseWhenMobIdle: Boolean) : class_1366(zombie, speed, pauseWhenMobIdle)

// Now and then picks a random point within 10 blocks and walks there.
open class class_1394(@JvmField val mob: class_1314, @JvmField val speed: Double) : class_1352() {
    init { method_6265(EnumSet.of(class_1352.class_4134.field_18405)) }
    override fun method_6264(): Boolean = mob.method_5968() == null && mob.method_37908().random.nextInt(120) == 0
    override fun method_6266(): Boolean = mob.method_5942().method_23966()
    override fun method_6269() {
        val r = mob.method_37908().random
        mob.method_5942().method_6337(mob.method_23317() + r.nextInt(21) - 10, mob.method_23318(), mob.method_23321() + r.nextInt(21) - 10, speed)
    }
    override fun method_6270() { mob.method_5942().method_6340() }
}

// Targets the entity that last attacked the mob.
open class class_1399(@JvmField val mob: class_1314, vararg noRevengeTypes: Class<*>) : class_1352() {
    private val ignored = noRevengeTypes.toList()
    private var lastSeen = -1
    init { method_6265(EnumSet.of(class_1352.class_4134.field_18408)) }
    override fun method_6264(): Boolean {
        val a = mob.method_6065() ?: return false
        return mob.method_6117() != lastSeen && a.method_5805() && a !== mob && ignored.none { it.isInstance(a) } &&
            !(a is class_1657 && (a.method_7337() || a.method_7325()))
    }
    override fun method_6266(): Boolean = mob.method_5968()?.method_5805() == true
    override fun method_6269() { mob.method_5980(mob.method_6065()); lastSeen = mob.method_6117() }
    override fun method_6270() { mob.method_5980(null) }
}

// Targets the nearest living entity of a class within follow range.
open class class_1400<T : class_1309>(@JvmField val mob: class_1308, @JvmField val targetClass: Class<T>, @JvmField val checkVisibility: Boolean) : class_1352() {
    @JvmField var targetEntity: class_1309? = null
    init { method_6265(EnumSet.of(class_1352.class_4134.field_18408)) }
    private fun range() = mob.method_45325(class_5134.field_23717)
    private fun valid(e: class_1297): Boolean = e !== mob && e is class_1309 && e.method_5805() && !e.method_7325() && !(e is class_1657 && e.method_7337())

    override fun method_6264(): Boolean {
        val r = range()
        targetEntity = mob.method_37908().entities.filter { targetClass.isInstance(it) && valid(it) && mob.method_5858(it) <= r * r }
            .minByOrNull { mob.method_5858(it) } as class_1309?
        return targetEntity != null
    }
    override fun method_6266(): Boolean {
        val t = mob.method_5968() ?: return false
        return valid(t) && mob.method_5858(t) <= range() * range()
    }
    override fun method_6269() { mob.method_5980(targetEntity) }
    override fun method_6270() { mob.method_5980(null); targetEntity = null }
}
