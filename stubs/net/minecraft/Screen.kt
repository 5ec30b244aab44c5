// Stand-in for Minecraft's inventories and the forging/anvil screen handlers (plain working replacement, not the real game).
package net.minecraft

interface class_1263 {
    fun method_5439(): Int
    fun method_5438(slot: Int): class_1799
    fun method_5447(slot: Int, stack: class_1799)
}

open class class_1277(size: Int) : class_1263 {
    private val stacks = MutableList(size) { class_1799.field_8037 }
    override fun method_5439() = stacks.size
    override fun method_5438(slot: Int) = stacks[slot]
    override fun method_5447(slot: Int, stack: class_1799) { stacks[slot] = stack }
}

class class_3917<T>

interface class_3914

open class class_3915 {
    private var value = 0
    open fun method_17407() = value
    open fun method_17404(value: Int) { this.value = value }
}

class class_8047

abstract class class_4861(type: class_3917<*>?, syncId: Int, playerInventory: class_1661, context: class_3914) {
    @JvmField protected val field_22480: class_1263 = object : class_1277(2) {
        override fun method_5447(slot: Int, stack: class_1799) { super.method_5447(slot, stack); method_24928() }
    }
    @JvmField protected val field_22479: class_1263 = class_1277(1)
    @JvmField protected val player: class_1657 = playerInventory.field_7546

    protected abstract fun method_24927(player: class_1657, present: Boolean): Boolean
    protected abstract fun method_24923(player: class_1657, stack: class_1799)
    protected abstract fun method_24925(state: class_2680): Boolean
    abstract fun method_24928()
    protected abstract fun method_48352(): class_8047

    fun method_7619(slot: Int, revision: Int, stack: class_1799) = (if (slot < 2) field_22480 else field_22479).method_5447(slot % 2, stack)
    fun getSlotStack(slot: Int) = if (slot < 2) field_22480.method_5438(slot) else field_22479.method_5438(0)

    fun takeOutput(): class_1799 {
        val out = field_22479.method_5438(0)
        if (out.method_7960() || !method_24927(player, true)) return class_1799.field_8037
        method_24923(player, out)
        field_22479.method_5447(0, class_1799.field_8037)
        return out
    }
}

open class class_1706 @JvmOverloads constructor(syncId: Int, playerInventory: class_1661, context: class_3914 = object : class_3914 {}) :
    class_4861(null, syncId, playerInventory, context) {
    private val field_7770 = class_3915()

    fun method_17389() = field_7770.method_17407()
    // Taking output needs only a nonzero cost, and the player's experience level is never checked;
    // the take step below resets the cost without removing levels, whereas Minecraft requires
    // enough levels (or creative mode) and deducts them.
    override fun method_24927(player: class_1657, present: Boolean) = present && field_7770.method_17407() > 0
    override fun method_24923(player: class_1657, stack: class_1799) {
        field_22480.method_5447(0, class_1799.field_8037)
        val second = field_22480.method_5438(1)
        if (!second.method_7960()) { second.method_7934(1); field_22480.method_5447(1, second) }
        field_7770.method_17404(0)
    }
    override fun method_24925(state: class_2680) = true
    override fun method_48352() = class_8047()

    override fun method_24928() {
        val a = field_22480.method_5438(0)
        val b = field_22480.method_5438(1)
        val ok = !a.method_7960() && !b.method_7960() && a.method_7909() === b.method_7909() && a.method_7963()
        // A result appears only for two non-empty stacks of the same item whose first stack passes
        // method_7963, always at cost 2; unlike Minecraft's anvil, nothing here merges
        // enchantments or renames.
        field_22479.method_5447(0, if (ok) a.method_7972().also { it.method_7974(a.method_7919() - (a.method_7936() - b.method_7919()) - a.method_7936() * 12 / 100) } else class_1799.field_8037)
        field_7770.method_17404(if (ok) 2 else 0)
    }
}
