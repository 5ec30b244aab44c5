// Stand-in for Minecraft's mob goals, goal selectors, navigation and move control (plain working replacement, not the real game).
package net.minecraft

import java.util.EnumSet
import kotlin.math.sqrt

internal fun canTarget(mob: class_1297, e: class_1297?) = e !== mob && e is class_1309 && e.method_5805() && !e.method_7325() && !(e is class_1657 && e.method_7337())

abstract class class_1352 {
    private val controls = EnumSet.noneOf(class_4134::class.java)
    enum class class_4134 { field_18405, field_18406, field_18408 }

    abstract fun method_6264(): Boolean
    open fun method_6266() = method_6264()
    open fun method_6267() = true
    open fun method_6269() {}
    open fun method_6270() {}
    open fun method_38846() = false
    open fun method_6268() {}
    open fun method_6265(controls: EnumSet<class_4134>) { this.controls.clear(); this.controls.addAll(controls) }
    open fun method_6271(): EnumSet<class_4134> = controls
}

open class class_1355 {
    private class Entry(val priority: Int, val goal: class_1352) { var running = false }
    private val goals = ArrayList<Entry>()
    private val holders = HashMap<class_1352.class_4134, Entry>()

    fun method_6277(priority: Int, goal: class_1352) { goals.add(Entry(priority, goal)); goals.sortBy { it.priority } }

    private fun stop(e: Entry) {
        e.running = false
        e.goal.method_6270()
        holders.values.removeIf { it === e }
    }

    fun method_6275() {
        for (e in goals) if (e.running && !e.goal.method_6266()) stop(e)
        for (e in goals) {
            val cs = e.goal.method_6271()
            if (e.running || !cs.all { c -> holders[c].let { it == null || it.priority > e.priority && it.goal.method_6267() } } || !e.goal.method_6264()) continue
            cs.forEach { c -> holders[c]?.let { stop(it) }; holders[c] = e }
            e.running = true
            e.goal.method_6269()
        }
        for (e in goals) if (e.running) e.goal.method_6268()
    }
}

open class class_1335(private val entity: class_1308) {
    private var target: class_243? = null
    private var speed = 0.0

    fun method_6239(x: Double, y: Double, z: Double, speed: Double) { target = class_243(x, y, z); this.speed = speed }

    /**
     * Moves the entity straight at the target, vertically too, by speed times the attribute per
     * call, and snaps onto the target when that step reaches it; the game's move control only
     * turns the mob and sets its forward speed, leaving motion to physics.
     */
    fun method_6240() {
        val t = target ?: return
        target = null
        val (x, y, z) = entity.method_19538()
        val (dx, dy, dz) = t.method_1023(x, y, z)
        val f = speed * entity.method_45325(class_5134.field_23719) / sqrt(dx * dx + dy * dy + dz * dz)
        if (f >= 1) entity.method_33574(t) else entity.method_5814(x + dx * f, y + dy * f, z + dz * f)
        if (dx * dx + dz * dz > 1.0e-6) entity.method_36456((Math.toDegrees(Math.atan2(dz, dx)) - 90).toFloat())
    }
}

open class class_1408(private val entity: class_1308) {
    private var target: class_243? = null
    private var targetEntity: class_1297? = null
    private var speed = 1.0

    private fun go(t: class_243?, e: class_1297?, s: Double) { target = t; targetEntity = e; speed = s }
    fun method_6337(x: Double, y: Double, z: Double, speed: Double) = go(class_243(x, y, z), null, speed)
    fun method_6335(entity: class_1297, speed: Double) = go(entity.method_19538(), entity, speed)
    fun method_6340() = go(null, null, speed)
    fun method_23966() = target != null

    /**
     * Travels in a straight line with no pathfinding, stops within 0.1 blocks and re-aims at a
     * followed entity each tick; the game follows a computed path.
     */
    fun method_6360() {
        targetEntity?.let { if (it.method_31481()) method_6340() else target = it.method_19538() }
        val t = target ?: return
        if (dist2(entity.method_19538(), t) < 0.01) method_6340() else entity.method_5962().method_6239(t.field_1352, t.field_1351, t.field_1350, speed)
    }
}

/**
 * pauseWhenMobIdle is ignored here; the game uses it to decide whether to keep chasing once
 * navigation goes idle.
 */
open class class_1366(private val mob: class_1308, private val speed: Double, pauseWhenMobIdle: Boolean) : class_1352() {
    private var cooldown = 0
    init { method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)) }

    override fun method_6264() = canTarget(mob, mob.method_5968())
    override fun method_6266() = canTarget(mob, mob.method_5968())
    override fun method_6269() { cooldown = 0 }
    override fun method_6270() { mob.method_5942().method_6340() }
    override fun method_6268() {
        val t = mob.method_5968() ?: return
        if (!mob.method_5942().method_23966()) mob.method_5942().method_6335(t, speed)
        if (--cooldown <= 0 && mob.method_5858(t) <= (mob.method_17681() * 2.0).let { it * it } + t.method_17681()) {
            cooldown = 20
            mob.method_6121(t)
        }
    }
}

open class class_1396(zombie: class_1642, speed: Double, pauseWhenMobIdle: Boolean) : class_1366(zombie, speed, pauseWhenMobIdle)

open class class_1394(private val mob: class_1308, private val speed: Double) : class_1352() {
    init { method_6265(EnumSet.of(class_1352.class_4134.field_18405)) }
    override fun method_6264() = mob.method_5968() == null && mob.method_37908().random.nextInt(120) == 0
    override fun method_6266() = mob.method_5942().method_23966()
    override fun method_6269() {
        val r = mob.method_37908().random
        mob.method_5942().method_6337(mob.method_23317() + r.nextInt(21) - 10, mob.method_23318(), mob.method_23321() + r.nextInt(21) - 10, speed)
    }
    override fun method_6270() { mob.method_5942().method_6340() }
}

open class class_1399(private val mob: class_1308) : class_1352() {
    private var lastSeen = -1
    init { method_6265(EnumSet.of(class_1352.class_4134.field_18408)) }
    override fun method_6264() = mob.method_6117() != lastSeen && canTarget(mob, mob.method_6065())
    override fun method_6266() = canTarget(mob, mob.method_5968())
    override fun method_6269() { mob.method_5980(mob.method_6065()); lastSeen = mob.method_6117() }
    override fun method_6270() { mob.method_5980(null) }
}

/**
 * checkVisibility is ignored and every check scans for targets; the game tests line of sight and
 * by default scans on only one check in ten.
 */
open class class_1400<T : class_1309>(private val mob: class_1308, private val targetClass: Class<T>, checkVisibility: Boolean) : class_1352() {
    private var found: class_1309? = null
    init { method_6265(EnumSet.of(class_1352.class_4134.field_18408)) }
    private fun near(e: class_1297?) = canTarget(mob, e) && mob.method_5858(e) <= mob.method_45325(class_5134.field_23717).let { it * it }

    override fun method_6264(): Boolean {
        found = mob.method_37908().entities.filter { targetClass.isInstance(it) && near(it) }.minByOrNull { mob.method_5858(it) } as class_1309?
        return found != null
    }
    override fun method_6266() = near(mob.method_5968())
    override fun method_6269() { mob.method_5980(found) }
    override fun method_6270() { mob.method_5980(null); found = null }
}
