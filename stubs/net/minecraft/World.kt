// Stand-in for Minecraft's world, server world, block views and hit results (plain working replacement, not the real game).
package net.minecraft

import net.minecraft.server.MinecraftServer

interface class_1922 {
    fun method_8320(pos: class_2338): class_2680
    fun method_8321(pos: class_2338): class_2586?
}

interface class_1920 : class_1922

open class class_1937(@JvmField val field_9236: Boolean, @JvmField var registryManager: class_5455) : class_1920 {
    private val blocks = HashMap<class_2382, class_2680>()
    private val blockEntities = HashMap<class_2382, class_2586>()
    @JvmField val entities = ArrayList<class_1297>()
    @JvmField var time = 0L
    @JvmField val random = java.util.Random()
    @JvmField var groundLevel = 0

    /**
     * A position that was never set gives a fixed state chosen only by whether its y is below
     * groundLevel; Minecraft reads the state from chunk data.
     */
    override fun method_8320(pos: class_2338) = blocks[pos] ?: (if (pos.method_10264() < groundLevel) class_2246.field_10340 else class_2246.field_10124).method_9564()
    override fun method_8321(pos: class_2338) = blockEntities[pos]

    open fun method_8501(pos: class_2338, state: class_2680): Boolean {
        val old = method_8320(pos)
        blocks[pos] = state
        if (old.method_26204() !== state.method_26204()) blockEntities.remove(pos)
        val block = state.method_26204()
        if (block is class_2343 && pos !in blockEntities) block.method_10123(pos, state)?.let { it.field_11863 = this; blockEntities[pos] = it }
        return old != state
    }

    open fun method_22352(pos: class_2338, drop: Boolean): Boolean {
        val state = method_8320(pos)
        if (state.method_26215()) return false
        val item = state.method_26204().method_8389()
        // Breaking with drops spawns one stack of the block's item at the block centre; Minecraft
        // uses the block's loot table.
        if (drop && !field_9236 && item !== class_1802.field_8162) method_8649(class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, class_1799(item)))
        return method_8501(pos, class_2246.field_10124.method_9564())
    }

    open fun method_8649(entity: class_1297) = entities.none { it === entity }.also { if (it) entities += entity }
    fun method_8510() = time
    open fun method_8503(): MinecraftServer? = null
    fun method_30349() = registryManager
    fun getEntities() = entities.filter { !it.method_31481() }

    open fun tick() {
        time++
        for (e in entities.toList()) if (!e.method_31481()) e.method_5773()
        entities.removeAll { it.method_31481() }
    }
}

open class class_3218(@JvmField val server: MinecraftServer, registryManager: class_5455) : class_1937(false, registryManager) {
    override fun method_8503() = server
}

abstract class class_239(private val pos: class_243) {
    fun method_17784() = pos
}

open class class_3965(pos: class_243, private val side: class_2350, private val blockPos: class_2338, inside: Boolean) : class_239(pos) {
    fun method_17780() = side
    fun method_17777() = blockPos
}

open class class_3966(private val entity: class_1297, pos: class_243) : class_239(pos) {
    fun method_17782() = entity
}

interface class_2602
interface class_2596<T : class_2602>

class class_2622(@JvmField val nbt: class_2487) : class_2596<class_2602> {
    companion object {
        @JvmStatic fun method_38585(be: class_2586) = class_2622(be.method_16887(be.registryLookup()))
    }
}
