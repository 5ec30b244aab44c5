/*
 * Wraps another model and tints everything it renders by a fixed color, delegating both rendering
 * and pose setup to the wrapped model.
 */
package obmenex.entityclient.model

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1297
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_5253
import net.minecraft.class_583

@Environment(EnvType.CLIENT)
class ColoredDecoratorModel<T: class_1297>(val sub: class_583<T>, red: Float, green: Float, blue: Float): class_583<T>() {
    /**
     * Packs alpha 255 with each channel scaled from 0..1 to 0..255, truncated by toInt; for
     * example, red 0.5 gives 127.
     */
    val color = class_5253.class_5254.method_27764(255, (255 * red).toInt(), (255 * green).toInt(), (255 * blue).toInt())

    override fun method_2828(matrices: class_4587, vertices: class_4588, light: Int, overlay: Int, color: Int) {
        // The color parameter shadows the field, so this.color is needed to reach the tint that is
        // combined with the caller's color.
        sub.method_2828(matrices, vertices, light, overlay, class_5253.class_5254.method_27763(color, this.color))
    }

    override fun method_2819(
        entity: T,
        limbAngle: Float,
        limbDistance: Float,
        animationProgress: Float,
        headYaw: Float,
        headPitch: Float,
    ) {
        sub.method_2819(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch)
    }
}
