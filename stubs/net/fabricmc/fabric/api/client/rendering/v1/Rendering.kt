// Stand-in for Fabric API's client rendering registries (plain working replacement).
package net.fabricmc.fabric.api.client.rendering.v1

import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1792
import net.minecraft.class_2248
import net.minecraft.class_322
import net.minecraft.class_326
import net.minecraft.class_5617

object EntityRendererRegistry {
    /**
     * Fabric's registry only takes registrations; this map is public so the host can look
     * factories up.
     */
    val factories = linkedMapOf<class_1299<*>, class_5617<*>>()
    @JvmStatic fun <E : class_1297> register(type: class_1299<out E>, factory: class_5617<E>) { factories[type] = factory }
}

class ColorProviderRegistry<T, P> private constructor() {
    private val providers = linkedMapOf<T, P>()
    fun register(provider: P, vararg objects: T) { for (o in objects) providers[o] = provider }
    fun get(obj: T): P? = providers[obj]
    companion object {
        @JvmField val BLOCK = ColorProviderRegistry<class_2248, class_322>()
        @JvmField val ITEM = ColorProviderRegistry<class_1792, class_326>()
    }
}
