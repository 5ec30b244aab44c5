// Stand-in for Minecraft's world, server world, block views and hit results (plain working replacement, not the real game).
package net.minecraft

import java.util.UUID
import net.minecraft.server.MinecraftServer

interface class_1922 {
    fun method_8320(pos: class_2338): class_2680
    fun method_8321(pos: class_2338): class_2586?
}

interface class_1920 : class_1922

open class class_1937(
    @JvmField val field_9236: Boolean,
    @JvmField var registryManager: class_5455,
) : class_1920 {
    private val blocks = HashMap<Long, class_2680>()
    private val blockEntities = HashMap<Long, class_2586>()
    @JvmField val entities: MutableList<class_1297> = ArrayList()
    @JvmField var time: Long = 0
    @JvmField val random: java.util.Random = java.util.Random()
    // Blocks below this height that were never set read as stone, above as air (a flat ground).
    @JvmField var groundLevel: Int = 0

    private fun key(pos: class_2338): Long =
        (pos.method_10263().toLong() and 0x3FFFFFF shl 38) or (pos.method_10260().toLong() and 0x3FFFFFF shl 12) or (pos.method_10264().toLong() and 0xFFF)

    override fun method_8320(pos: class_2338): class_2680 =
        blocks[key(pos)] ?: (if (pos.method_10264() < groundLevel) class_2246.field_10340 else class_2246.field_10124).method_9564()

    override fun method_8321(pos: class_2338): class_2586? = blockEntities[key(pos)]

    open fun method_8501(pos: class_2338, state: class_2680): Boolean {
        val k = key(pos)
        val old = method_8320(pos)
        blocks[k] = state
        if (old.method_26204() !== state.method_26204()) blockEntities.remove(k)?.method_11012()
        val block = state.method_26204()
        if (block is class_2343 && blockEntities[k] == null) block.method_10123(class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()), state)?.let { method_8438(it) }
        return old != state
    }

    open fun method_8438(blockEntity: class_2586) {
        blockEntity.method_31662(this)
        blockEntities[key(blockEntity.method_11016())] = blockEntity
    }

    open fun method_8544(pos: class_2338) { blockEntities.remove(key(pos))?.method_11012() }

    open fun method_22352(pos: class_2338, drop: Boolean): Boolean {
        val state = method_8320(pos)
        if (state.method_26215()) return false
        if (drop && !field_9236) {
            val item = state.method_26204().method_8389()
            if (item !== class_1802.field_8162)
                method_8649(class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, class_1799(item)))
        }
        return method_8501(pos, class_2246.field_10124.method_9564())
    }

    open fun method_8649(entity: class_1297): Boolean {
        if (entities.any { it === entity }) return false
        entities.add(entity)
        return true
    }

    fun method_8510(): Long = time
    open fun method_8503(): MinecraftServer? = null
    fun method_30349(): class_5455 = registryManager

    fun getEntity(uuid: UUID): class_1297? = entities.firstOrNull { it.method_5667() == uuid && !it.method_31481() }
    fun getEntityByName(name: String): class_1297? = entities.firstOrNull { !it.method_31481() && it.method_5477().string == name }
    fun getEntities(): List<class_1297> = entities.filter { !it.method_31481() }
    fun getEntitiesNear(center: class_243, distance: Double): List<class_1297> =
        getEntities().filter { it.method_19538().method_1025(center) <= distance * distance }
    // Entities whose position lies in the box spanned by the two corners (inclusive).
    fun getEntitiesIn(from: class_243, to: class_243): List<class_1297> = getEntities().filter {
        val p = it.method_19538()
        p.field_1352 in minOf(from.field_1352, to.field_1352)..maxOf(from.field_1352, to.field_1352) &&
            p.field_1351 in minOf(from.field_1351, to.field_1351)..maxOf(from.field_1351, to.field_1351) &&
            p.field_1350 in minOf(from.field_1350, to.field_1350)..maxOf(from.field_1350, to.field_1350)
    }
    fun getPlayers(): List<class_3222> = getEntities().filterIsInstance<class_3222>()

    // One game tick: every live entity ticks once, then discarded entities leave the world.
    open fun tick() {
        time++
        for (e in entities.toList()) if (!e.method_31481()) e.method_5773()
        entities.removeAll { it.method_31481() }
    }
}

open class class_3218(@JvmField val server: MinecraftServer, registryManager: class_5455) : class_1937(false, registryManager) {
    override fun method_8503(): MinecraftServer = server
}

abstract class class_239(@JvmField val field_1329: class_243) {
    fun method_17784(): class_243 = field_1329
}

open class class_3965(pos: class_243, @JvmField val side: class_2350, @JvmField val blockPos: class_2338, @JvmField val insideBlock: Boolean) : class_239(pos) {
    fun method_17780(): class_2350 = side
    fun method_17777(): class_2338 = blockPos
    fun method_17781(): Boolean = insideBlock
}

open class class_3966 @JvmOverloads constructor(@JvmField val entity: class_1297, pos: class_243 = entity.method_19538()) : class_239(pos) {
    fun method_17782(): class_1297 = entity
}

interface class_2602
interface class_2596<T : class_2602>

class class_2622(@JvmField val pos: class_2338, @JvmField val type: class_2591<*>, @JvmField val nbt: class_2487) : class_2596<class_2602> {
    companion object {
        @JvmStatic fun method_38585(blockEntity: class_2586): class_2622 =
            class_2622(blockEntity.method_11016(), blockEntity.method_11017(), blockEntity.method_16887(blockEntity.registryLookup()))
    }
}
