// Stand-in for Minecraft's blocks, block states, block entities and the command block (plain working replacement, not the real game).
package net.minecraft

abstract class class_4970(private val settings: class_2251) {
    fun method_26403() = settings.color

    class class_2251(@JvmField val color: class_3620 = class_3620(0)) {
        companion object {
            @JvmStatic fun method_9637() = class_2251()
        }
    }
}

open class class_2248(settings: class_4970.class_2251) : class_4970(settings) {
    private val state = class_2680(this)
    fun method_9564() = state
    fun method_9539() = class_7923.field_41175.method_10221(this).let { "block.${it.method_12836()}.${it.method_12832()}" }
    fun method_9518() = class_2561.method_43471(method_9539())
    fun method_8389() = class_7923.field_41178.firstOrNull { it is class_1747 && it.method_7711() === this } ?: class_1802.field_8162
}

class class_2680(private val block: class_2248) {
    fun method_26204() = block
    fun method_26215() = block === class_2246.field_10124
}

fun interface class_2343 {
    fun method_10123(pos: class_2338, state: class_2680): class_2586?
}

/**
 * forceLoad is ignored and the state is read from the world on every call, whereas the game caches
 * it and, without forceLoad, gives null when the chunk is not loaded.
 */
class class_2694(private val world: class_1922, private val pos: class_2338, forceLoad: Boolean) {
    fun method_11683() = pos
    fun method_11681() = world.method_8320(pos)
}

open class class_2288(settings: class_4970.class_2251) : class_2248(settings), class_2343 {
    override fun method_10123(pos: class_2338, state: class_2680) = class_2593(pos, state)
}

object class_2246 {
    private fun reg(path: String, color: Int, make: (class_4970.class_2251) -> class_2248 = ::class_2248) =
        class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(path), make(class_4970.class_2251(class_3620(color))))
    @JvmField val field_10124 = reg("air", 0)
    @JvmField val field_10340 = reg("stone", 0x707070)
    @JvmField val field_10566 = reg("dirt", 0x976D4D)
    @JvmField val field_10445 = reg("cobblestone", 0x707070)
    @JvmField val field_10525 = reg("command_block", 0x664C33, ::class_2288)
}

open class class_2586(type: class_2591<*>, pos: class_2338, state: class_2680) {
    @JvmField var field_11863: class_1937? = null
    private var components: class_9323 = class_9323.field_49584

    fun registryLookup(): class_7225.class_7874 = field_11863?.method_30349() ?: class_5455.EMPTY
    open fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {}
    open fun method_11014(nbt: class_2487?, registryLookup: class_7225.class_7874?) {}
    fun method_38244(registryLookup: class_7225.class_7874?) = class_2487().also { method_11007(it, registryLookup ?: registryLookup()) }
    fun method_58690(nbt: class_2487, registryLookup: class_7225.class_7874?) = method_11014(nbt, registryLookup ?: registryLookup())
    open fun method_38235(): class_2596<class_2602>? = null
    open fun method_16887(registryLookup: class_7225.class_7874?) = class_2487()

    fun method_58693() = components
    open fun method_57353(): class_9323 = components
    open fun method_57567(builder: class_9323.class_9324) {}
    fun method_57590() = class_9323.method_57827().also { method_57567(it) }.method_57838()
    open fun method_57568(components: class_9323) { this.components = components }
}

open class class_2591<T : class_2586>(private val factory: class_5559<out T>) {
    fun method_11032(pos: class_2338, state: class_2680): T = factory.create(pos, state)

    fun interface class_5559<T : class_2586> {
        fun create(pos: class_2338, state: class_2680): T
    }

    class class_2592<T : class_2586>(private val factory: class_5559<out T>) {
        fun method_11034(type: com.mojang.datafixers.types.Type<*>?) = class_2591<T>(factory)
        companion object {
            // The blocks are dropped, while the game keeps them as the set of blocks that the
            // built type supports.
            @JvmStatic fun <T : class_2586> method_20528(factory: class_5559<out T>, vararg blocks: class_2248) = class_2592<T>(factory)
        }
    }

    companion object {
        @JvmField val field_11904: class_2591<class_2593> = class_2378.method_10230(class_7923.field_41181, class_2960.method_60656("command_block"), class_2591(::class_2593))
    }
}

class class_2593(pos: class_2338, state: class_2680) : class_2586(class_2591.field_11904, pos, state) {
    private val executor = class_1918()
    fun method_11040() = executor
    override fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) = executor.method_8297(nbt)
    override fun method_11014(nbt: class_2487?, registryLookup: class_7225.class_7874?) { if (nbt != null) executor.method_8305(nbt) }
}

open class class_1918 {
    private var command = ""
    private var successCount = 0
    private var trackOutput = true

    fun method_8289() = command
    fun method_8286(command: String) { this.command = command; successCount = 0 }
    /**
     * Writes only these three keys; the game also stores the custom name, the last output and the
     * last execution time.
     */
    fun method_8297(nbt: class_2487) {
        nbt.method_10582("Command", command)
        nbt.method_10569("SuccessCount", successCount)
        nbt.method_10566("TrackOutput", class_2481.method_23234(trackOutput))
    }
    fun method_8305(nbt: class_2487) {
        command = nbt.method_10558("Command") ?: ""
        successCount = nbt.method_10550("SuccessCount")
        trackOutput = (nbt.method_10580("TrackOutput") as? class_2514)?.method_10701() != 0
    }
}
