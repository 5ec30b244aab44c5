/*
 * Renders the macro creeper with its own texture, tinted by the color stored on the entity. The
 * render override reads MacroCreeperEntity.color and splits it into channels scaled to 0..1. It
 * then passes a colored wrapper of the provider, at alpha 1, to the base renderer.
 */
package obmenex.entityclient.renderer

import obmenex.ObmeNex
import obmenex.entity.MacroCreeperEntity
import obmenex.vertex.provider.colored

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1548
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5253
import net.minecraft.class_5617
import net.minecraft.class_887

@Environment(EnvType.CLIENT)
class MacroCreeperRenderer(context: class_5617.class_5618) : class_887(context) {
    override fun method_3899(entity: class_1548): class_2960 {
        return ObmeNex.div("textures/entity/macro_creeper.png")
    }

    override fun method_4054(
        mobEntity: class_1548,
        yaw: Float,
        tickDelta: Float,
        matrixStack: class_4587,
        provider: class_4597,
        light: Int,
    ) {
        // The cast also smart-casts mobEntity for the next two lines; an entity of any other type
        // would throw ClassCastException.
        val red = class_5253.class_5254.method_27765((mobEntity as MacroCreeperEntity).color)/255f
        val green = class_5253.class_5254.method_27766(mobEntity.color)/255f
        val blue = class_5253.class_5254.method_27767(mobEntity.color)/255f

        super.method_4054(mobEntity, yaw, tickDelta, matrixStack, provider.colored(red, green, blue, 1f), light)
    }
}
