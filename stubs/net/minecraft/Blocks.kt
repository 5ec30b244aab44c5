// Stand-in for Minecraft's blocks, block states, block entities and the command block (plain working replacement, not the real game).
package net.minecraft

abstract class class_4970(@JvmField val settings: class_2251) {
    open fun method_26403(): class_3620 = settings.mapColor
    abstract fun method_8389(): class_1792

    open class class_2251 {
        @JvmField var mapColor: class_3620 = class_3620.field_16008
        @JvmField var hardness: Float = 0f
        open fun method_31710(color: class_3620): class_2251 = apply { mapColor = color }
        open fun method_9632(strength: Float): class_2251 = apply { hardness = strength }
        open fun method_9629(hardness: Float, resistance: Float): class_2251 = apply { this.hardness = hardness }
        open fun method_9634(): class_2251 = this
        open fun method_22488(): class_2251 = this
        companion object {
            @JvmStatic fun method_9637(): class_2251 = class_2251()
            @JvmStatic fun method_9630(block: class_4970): class_2251 = class_2251().apply { mapColor = block.settings.mapColor; hardness = block.settings.hardness }
        }
    }
}

open class class_2248(settings: class_4970.class_2251) : class_4970(settings) {
    private val defaultState = class_2680(this)
    fun method_9564(): class_2680 = defaultState
    open fun method_9539(): String = class_7923.field_41175.method_10221(this).let { "block.${it.method_12836()}.${it.method_12832()}" }
    open fun method_9518(): class_5250 = class_2561.method_43471(method_9539())
    override fun method_8389(): class_1792 {
        val air = class_1802.field_8162
        return class_7923.field_41178.firstOrNull { it is class_1747 && it.method_7711() === this } ?: air
    }
    override fun toString(): String = "Block{${class_7923.field_41175.method_10221(this)}}"
}

class class_2680(private val block: class_2248) {
    fun method_26204(): class_2248 = block
    fun method_26215(): Boolean = block === class_2246.field_10124
    fun method_27852(block: class_2248): Boolean = this.block === block
    fun method_31709(): Boolean = block is class_2343
    override fun toString(): String = block.toString()
}

fun interface class_2343 {
    fun method_10123(pos: class_2338, state: class_2680): class_2586?
}

class class_2694(private val world: class_1922, private val pos: class_2338, private val forceLoad: Boolean) {
    private var state: class_2680? = null
    fun method_11679(): class_1922 = world
    fun method_11683(): class_2338 = pos
    fun method_11681(): class_2680 = state ?: world.method_8320(pos).also { state = it }
    fun method_11680(): class_2586? = world.method_8321(pos)
}

open class class_2288(settings: class_4970.class_2251) : class_2248(settings), class_2343 {
    override fun method_10123(pos: class_2338, state: class_2680): class_2586? = class_2593(pos, state)
}

object class_2246 {
    private fun register(path: String, block: class_2248): class_2248 =
        class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block)
    private fun settings(color: class_3620) = class_4970.class_2251.method_9637().method_31710(color)

    @JvmField val field_10124: class_2248 = register("air", class_2248(settings(class_3620.field_16008)))
    @JvmField val field_10340: class_2248 = register("stone", class_2248(settings(class_3620.field_16023).method_9632(1.5f)))
    @JvmField val field_10566: class_2248 = register("dirt", class_2248(settings(class_3620.field_16000).method_9632(0.5f)))
    @JvmField val field_10445: class_2248 = register("cobblestone", class_2248(settings(class_3620.field_16023).method_9632(2f)))
    @JvmField val field_10491: class_2248 = register("snow_block", class_2248(settings(class_3620.field_16022).method_9632(0.2f)))
    @JvmField val field_10525: class_2248 = register("command_block", class_2288(settings(class_3620.field_15977).method_9632(-1f)))
    @JvmField val field_10535: class_2248 = register("anvil", class_2248(settings(class_3620.field_15978).method_9632(5f)))
}

open class class_2586(private val type: class_2591<*>, pos: class_2338, private val cachedState: class_2680) {
    private val pos: class_2338 = class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260())
    @JvmField var field_11863: class_1937? = null
    private var removed = false
    private var componentMap: class_9323 = class_9323.field_49584

    fun method_11017(): class_2591<*> = type
    fun method_11016(): class_2338 = pos
    fun method_11010(): class_2680 = cachedState
    fun method_10997(): class_1937? = field_11863
    open fun method_31662(world: class_1937) { field_11863 = world }
    open fun method_11012() { removed = true }
    fun method_11015(): Boolean = removed
    open fun method_5431() {}
    fun registryLookup(): class_7225.class_7874 = (field_11863?.method_30349() ?: class_5455.EMPTY)

    open fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {}
    open fun method_11014(nbt: class_2487?, registryLookup: class_7225.class_7874?) {}

    fun method_38244(registryLookup: class_7225.class_7874?): class_2487 =
        class_2487().also { method_11007(it, registryLookup ?: registryLookup()) }

    // The block entity's data with its id and position, as the data command shows it.
    fun method_38242(registryLookup: class_7225.class_7874?): class_2487 = method_38244(registryLookup).also {
        class_7923.field_41181.method_10221(type)?.let { id -> it.method_10582("id", id.toString()) }
        it.method_10569("x", pos.method_10263()); it.method_10569("y", pos.method_10264()); it.method_10569("z", pos.method_10260())
    }

    fun method_58690(nbt: class_2487, registryLookup: class_7225.class_7874?) {
        method_11014(nbt, registryLookup ?: registryLookup())
        method_5431()
    }

    open fun method_38235(): class_2596<class_2602>? = null
    open fun method_16887(registryLookup: class_7225.class_7874?): class_2487 = class_2487()

    fun method_58693(): class_9323 = componentMap
    open fun method_57353(): class_9323 = componentMap
    open fun method_57567(builder: class_9323.class_9324) {}
    fun method_57590(): class_9323 = class_9323.method_57827().also { method_57567(it) }.method_57838()
    open fun method_57568(components: class_9323) { componentMap = components; method_5431() }
}

open class class_2591<T : class_2586>(private val factory: class_5559<out T>, @JvmField val blocks: Set<class_2248>) {
    fun method_11032(pos: class_2338, state: class_2680): T = factory.create(pos, state)
    fun method_20526(state: class_2680): Boolean = state.method_26204() in blocks

    fun interface class_5559<T : class_2586> {
        fun create(pos: class_2338, state: class_2680): T
    }

    class class_2592<T : class_2586>(private val factory: class_5559<out T>, private val blocks: Set<class_2248>) {
        fun method_11034(type: com.mojang.datafixers.types.Type<*>?): class_2591<T> = class_2591(factory, blocks)
        companion object {
            @JvmStatic fun <T : class_2586> method_20528(factory: class_5559<out T>, vararg blocks: class_2248): class_2592<T> =
                class_2592(factory, blocks.toSet())
        }
    }

    companion object {
        @JvmField val field_11904: class_2591<class_2593> = class_2378.method_10230(
            class_7923.field_41181, class_2960.method_60655("minecraft", "command_block"),
            class_2592.method_20528(::class_2593, class_2246.field_10525).method_11034(null))
    }
}

class class_2593(pos: class_2338, state: class_2680) : class_2586(class_2591.field_11904, pos, state) {
    private val executor = object : class_1918() {
        override fun method_8300(): class_243 = class_243.method_24953(method_11016())
        override fun method_8295() = method_5431()
    }
    fun method_11040(): class_1918 = executor

    override fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11007(nbt, registryLookup)
        executor.method_8297(nbt)
    }
    override fun method_11014(nbt: class_2487?, registryLookup: class_7225.class_7874?) {
        super.method_11014(nbt, registryLookup)
        if (nbt != null) executor.method_8305(nbt)
    }
}

abstract class class_1918 : class_2165 {
    private var command = ""
    private var successCount = 0
    private var lastOutput: class_2561? = null
    @JvmField var trackOutput = true

    abstract fun method_8300(): class_243
    open fun method_8295() {}

    fun method_8289(): String = command
    fun method_8286(command: String) { this.command = command; successCount = 0; method_8295() }
    fun method_8304(): Int = successCount
    fun method_8292(): class_2561? = lastOutput

    // Runs the command as "@" at the block's centre with permission level 2.
    fun method_8301(world: class_1937): Boolean {
        if (world.field_9236 || world !is class_3218) return false
        successCount = 0
        if (command.isBlank()) return false
        val source = class_2168(this, method_8300(), class_241(0f, 0f), world, 2, "@", class_2561.method_43470("@"), world.method_8503(), null)
        val dispatcher = world.method_8503().method_3734().method_9235()
        try {
            successCount = dispatcher.execute(dispatcher.parse(command.removePrefix("/"), source))
        } catch (e: Exception) {
            method_43496(class_2561.method_43470(e.message ?: e.javaClass.simpleName))
        }
        method_8295()
        return true
    }

    fun method_8297(nbt: class_2487) {
        nbt.method_10582("Command", command)
        nbt.method_10569("SuccessCount", successCount)
        nbt.method_10566("TrackOutput", class_2481.method_23234(trackOutput))
        lastOutput?.let { nbt.method_10582("LastOutput", it.string) }
    }

    fun method_8305(nbt: class_2487) {
        command = nbt.method_10558("Command") ?: ""
        successCount = nbt.method_10550("SuccessCount")
        (nbt.method_10580("TrackOutput") as? class_2514)?.let { trackOutput = it.method_10701() != 0 }
        lastOutput = nbt.method_10558("LastOutput")?.let { class_2561.method_43470(it) }
    }

    override fun method_43496(message: class_2561) { if (trackOutput) { lastOutput = message; method_8295() } }
    override fun method_9200(): Boolean = trackOutput
    override fun method_9201(): Boolean = trackOutput
    override fun method_9202(): Boolean = false
}
