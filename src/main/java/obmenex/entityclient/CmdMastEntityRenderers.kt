/*
 * Registers client-side renderers for three entity types from CmdMastEntities the first time the
 * object is accessed, because registration runs in its init block. Each constructor reference
 * serves as that type's renderer factory.
 */
package obmenex.entityclient

import obmenex.entity.CmdMastEntities
import obmenex.entityclient.renderer.IntelligentZombieRenderer
import obmenex.entityclient.renderer.MacroCreeperRenderer

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry
import net.minecraft.class_953

@Environment(EnvType.CLIENT)
object CmdMastEntityRenderers {
    init {
        //! Macro creeper
        EntityRendererRegistry.register(CmdMastEntities.MACRO_CREEPER, ::MacroCreeperRenderer)
        EntityRendererRegistry.register(CmdMastEntities.SMART_ZOMBIE, ::IntelligentZombieRenderer)
        // The item projectile uses the stock class_953 renderer rather than a custom one.
        EntityRendererRegistry.register(CmdMastEntities.ITEM_PROJECTILE, ::class_953)
    }
}
