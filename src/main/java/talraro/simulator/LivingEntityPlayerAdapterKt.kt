/*
 * Offers two ways to treat a class_1309 as a class_3222. The inline block form reuses one cached
 * adapter while the world stays the same. The plain form builds a new adapter on every call.
 */
@file:JvmName("LivingEntityPlayerAdapterKt")

package talraro.simulator

import net.minecraft.class_1309
import net.minecraft.class_3222

/**
 * Holds the last adapter used, which keeps its last wrapped entity referenced after the action
 * ends.
 */
var cachedAdapter: LivingEntityPlayerAdapter? = null

/**
 * Makes a non-player entity appear to be an instance of [class_3222].
 * Always non-null as a player.
 */
inline fun class_1309.asPlayer(action: class_3222.() -> Unit) = when (this) {
    is class_3222 -> action(this)
    else -> {
        // Use existing adapter if it is for the correct world.
        val adapter = cachedAdapter?.let {
            // A cached adapter belongs to the world it was built in, so one from another world is
            // dropped and a new one is built, as is one that an outer action on this thread holds.
            if (it.method_37908() != method_37908() || Thread.holdsLock(it)) {
                null
            } else {
                it
            }
        } ?: LivingEntityPlayerAdapter(this)

        // Locking the adapter stops two callers from swapping its entity in the middle of each
        // other's action.
        synchronized(adapter) {
            adapter.setEntity(this)
            adapter.action()
        }

        // The cache is written after the action, so a newly built adapter replaces the old one.
        // Real class_3222 instances never reach this branch.
        cachedAdapter = adapter
    }
}

/**
 * Makes a non-player entity appear to be an instance of [class_3222].
 * Always non-null as a player.
 */
fun class_1309.asPlayer(): class_3222 = LivingEntityPlayerAdapter(this)
