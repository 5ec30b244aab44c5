// Stand-in for Minecraft's inventories and the forging/anvil screen handlers (plain working replacement, not the real game).
package net.minecraft

interface class_1263 {
    fun method_5439(): Int
    fun method_5438(slot: Int): class_1799
    fun method_5447(slot: Int, stack: class_1799)
    fun method_5431() {}
    fun method_5442(): Boolean = (0 until method_5439()).all { method_5438(it).method_7960() }
    fun method_5441(slot: Int): class_1799 = method_5438(slot).also { method_5447(slot, class_1799.field_8037) }
    fun method_5448() { for (i in 0 until method_5439()) method_5447(i, class_1799.field_8037) }
}

open class class_1277(size: Int) : class_1263 {
    private val stacks = MutableList(size) { class_1799.field_8037 }
    @JvmField val listeners: MutableList<(class_1263) -> Unit> = ArrayList()
    override fun method_5439() = stacks.size
    override fun method_5438(slot: Int): class_1799 = stacks.getOrElse(slot) { class_1799.field_8037 }
    override fun method_5447(slot: Int, stack: class_1799) { stacks[slot] = stack; method_5431() }
    override fun method_5431() { listeners.forEach { it(this) } }
}

open class class_1731 : class_1277(1)

class class_3917<T> {
    companion object {
        @JvmField val field_17335 = class_3917<class_1706>()
    }
}

interface class_3914 {
    companion object {
        @JvmField val field_17304: class_3914 = object : class_3914 {}
    }
}

open class class_3915 {
    private var value = 0
    open fun method_17407(): Int = value
    open fun method_17404(value: Int) { this.value = value }
    companion object {
        @JvmStatic fun method_17403(): class_3915 = class_3915()
    }
}

class class_8047(@JvmField val inputSlots: Int, @JvmField val resultSlot: Int)

abstract class class_4861(
    @JvmField val type: class_3917<*>?,
    @JvmField val syncId: Int,
    playerInventory: class_1661,
    @JvmField protected val context: class_3914,
) {
    @JvmField protected val field_22480: class_1263 = class_1277(2).also { it.listeners.add { method_24928() } }
    @JvmField protected val field_22479: class_1731 = class_1731()
    @JvmField protected val player: class_1657 = playerInventory.field_7546

    protected abstract fun method_24927(player: class_1657, present: Boolean): Boolean
    protected abstract fun method_24923(player: class_1657, stack: class_1799)
    protected abstract fun method_24925(state: class_2680): Boolean
    abstract fun method_24928()
    protected abstract fun method_48352(): class_8047

    // Slots 0 and 1 are the inputs, 2 the result.
    fun method_7619(slot: Int, revision: Int, stack: class_1799) {
        if (slot < 2) field_22480.method_5447(slot, stack) else field_22479.method_5447(0, stack)
    }
    fun getSlotStack(slot: Int): class_1799 = if (slot < 2) field_22480.method_5438(slot) else field_22479.method_5438(0)

    // Takes the result out if allowed; returns what was taken (empty if nothing).
    fun takeOutput(): class_1799 {
        val out = field_22479.method_5438(0)
        if (out.method_7960() || !method_24927(player, true)) return class_1799.field_8037
        method_24923(player, out)
        field_22479.method_5447(0, class_1799.field_8037)
        return out
    }
}

open class class_1706 @JvmOverloads constructor(syncId: Int, playerInventory: class_1661, context: class_3914 = class_3914.field_17304) :
    class_4861(class_3917.field_17335, syncId, playerInventory, context) {
    private val field_7770: class_3915 = class_3915.method_17403()

    fun method_17389(): Int = field_7770.method_17407()

    override fun method_24927(player: class_1657, present: Boolean): Boolean = present && field_7770.method_17407() > 0
    override fun method_24923(player: class_1657, stack: class_1799) {
        field_22480.method_5447(0, class_1799.field_8037)
        val second = field_22480.method_5438(1)
        if (!second.method_7960()) { second.method_7934(1); field_22480.method_5447(1, second) }
        field_7770.method_17404(0)
    }
    override fun method_24925(state: class_2680): Boolean = true
    override fun method_48352(): class_8047 = class_8047(2, 2)

    // Plain anvil: two damageable stacks of the same item combine into a repaired one.
    override fun method_24928() {
        val a = field_22480.method_5438(0)
        val b = field_22480.method_5438(1)
        var result = class_1799.field_8037
        var cost = 0
        if (!a.method_7960() && !b.method_7960() && a.method_7909() === b.method_7909() && a.method_7963()) {
            val max = a.method_7936()
            result = a.method_7972()
            result.method_7974(maxOf(0, a.method_7919() - (max - b.method_7919()) - max * 12 / 100))
            cost = 2
        }
        field_22479.method_5447(0, result)
        field_7770.method_17404(cost)
    }
}
