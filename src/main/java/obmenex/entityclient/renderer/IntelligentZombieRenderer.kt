/*
 * Draws the zombie with its own texture, tinted by a color that differs per entity. Before
 * delegating to the base render, it splits the int from method_22861 into red, green and blue. It
 * scales each channel to 0..1 and wraps the vertex consumer provider with colored, so the base
 * renderer's vertices carry that tint at full alpha.
 */
package obmenex.entityclient.renderer

import obmenex.ObmeNex
import obmenex.vertex.provider.colored

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1642
import net.minecraft.class_2960
import net.minecraft.class_3886
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5253
import net.minecraft.class_5617

@Environment(EnvType.CLIENT)
class IntelligentZombieRenderer(context: class_5617.class_5618): class_3886(context) {
    override fun method_4163(zombieEntity: class_1642): class_2960 {
        return ObmeNex.div("textures/entity/intelligent_zombie.png")
    }

    override fun method_4054(
        mobEntity: class_1642,
        yaw: Float,
        tickDelta: Float,
        matrices: class_4587,
        vertexConsumers: class_4597,
        light: Int,
    ) {
        val color = mobEntity.method_22861()
        // Dividing by 255f maps a channel byte to 0..1; for example, 128 becomes about 0.502.
        val red = class_5253.class_5254.method_27765(color)/255f
        val green = class_5253.class_5254.method_27766(color)/255f
        val blue = class_5253.class_5254.method_27767(color)/255f

        super.method_4054(mobEntity, yaw, tickDelta, matrices, vertexConsumers.colored(red, green, blue, 1f), light)
    }
}
