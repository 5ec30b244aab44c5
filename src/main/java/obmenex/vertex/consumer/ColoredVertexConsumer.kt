/*
 * Tints vertices by forwarding every call to the wrapped consumer and changing only the arguments
 * of method_1336, the color call. Each integer channel is multiplied by its float factor and
 * truncated, so 200 with 0.5 becomes 100 and 255 with 0.99 becomes 252. The other methods pass
 * their arguments through unchanged. Each call returns whatever the wrapped consumer returns. The
 * colored extension is a shorthand constructor, and the provider uses it for every buffer it hands
 * out.
 */
package obmenex.vertex.consumer

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_4588

/**
 * @constructor Wraps a[class_4588] which blends the color of its vertices with the specified RGBA parameters.
 */
@Environment(EnvType.CLIENT)
class ColoredVertexConsumer(
    /**
     * The[class_4588] this handler is wrapping
     */
    val decorated: class_4588,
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
) : class_4588 {

    /**
     * These integer pairs reach the wrapped consumer untouched, because only the color call is
     * scaled.
     */
    override fun method_22921(u: Int, v: Int): class_4588 = decorated.method_22921(u, v)

    override fun method_22914(x: Float, y: Float, z: Float): class_4588 = decorated.method_22914(x, y, z)

    override fun method_60796(u: Int, v: Int): class_4588 = decorated.method_60796(u, v)

    override fun method_22913(u: Float, v: Float): class_4588 = decorated.method_22913(u, v)

    /**
     * Position calls are forwarded as given, so tinting never moves geometry.
     */
    override fun method_22912(x: Float, y: Float, z: Float): class_4588 = decorated.method_22912(x, y, z)

    // The only thing we care about, the color
    override fun method_1336(red: Int, green: Int, blue: Int, alpha: Int): class_4588 =
        decorated.method_1336(
            (red * this.red).toInt(),
            (green * this.green).toInt(),
            (blue * this.blue).toInt(),
            (alpha * this.alpha).toInt()
        )
}

/**
 * Wraps this[class_4588] which blends the color of its vertices with the specified RGBA parameters.
 *
 * @param red The red component of the color, from 0.0f to 1.0f
 * @param green The green component of the color, from 0.0f to 1.0f
 * @param blue The blue component of the color, from 0.0f to 1.0f
 * @param alpha The alpha component of the color, from 0.0f to 1.0f
 */
@Environment(EnvType.CLIENT)
fun class_4588.colored(
    red: Float,
    green: Float,
    blue: Float,
    alpha: Float
): ColoredVertexConsumer = ColoredVertexConsumer(this, red, green, blue, alpha)
