/*
 * Supplies tinted vertex consumers. Every buffer requested from the wrapped provider is wrapped in
 * a ColoredVertexConsumer that carries this provider's four factors, so one tint applies to
 * everything drawn through it. A new wrapper is built on each request and nothing is cached here.
 */
package obmenex.vertex.provider

import obmenex.vertex.consumer.ColoredVertexConsumer
import obmenex.vertex.consumer.colored
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1921
import net.minecraft.class_4597

/**
 * @constructor Wraps a[class_4597] which produces vertex consumers that blend their colors with the specified RGBA parameters.
 */
@Environment(EnvType.CLIENT)
class ColoredVertexProvider(
    /**
     * The[class_4597] this handler is wrapping
     */
    val decorated: class_4597,
    /**
     * The red component of the color, from 0.0f to 1.0f
     */
    val red: Float,
    /**
     * The green component of the color, from 0.0f to 1.0f
     */
    val green: Float,
    /**
     * The blue component of the color, from 0.0f to 1.0f
     */
    val blue: Float,
    /**
     * The alpha component of the color, from 0.0f to 1.0f
     */
    val alpha: Float
) : class_4597 {

    /**
     * The return type narrows the overridden one to ColoredVertexConsumer, which Kotlin allows for
     * overrides. The layer is passed through untouched, so the wrapped provider still decides
     * which buffer is used.
     */
    override fun getBuffer(layer: class_1921): ColoredVertexConsumer =
        decorated.getBuffer(layer).colored(red, green, blue, alpha)
}

/**
 * Wraps this[class_4597] which produces vertex consumers that blend their colors with the specified RGBA parameters.
 *
 * @param red The red component of the color, from 0.0f to 1.0f
 * @param green The green component of the color, from 0.0f to 1.0f
 * @param blue The blue component of the color, from 0.0f to 1.0f
 * @param alpha The alpha component of the color, from 0.0f to 1.0f
 */
@Environment(EnvType.CLIENT)
fun class_4597.colored(
    red: Float,
    green: Float,
    blue: Float,
    alpha: Float
): ColoredVertexProvider = ColoredVertexProvider(this, red, green, blue, alpha)
