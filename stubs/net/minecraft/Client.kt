// Stand-in for Minecraft's client side (window, mouse, framebuffer, images, colour providers, models, entity renderers) and item groups (plain working replacement, not the real game).
package net.minecraft

import java.io.File
import javax.imageio.ImageIO

class class_310 private constructor() {
    @JvmField val field_1729 = class_312()
    private val window = class_1041()
    private val framebuffer = class_276()
    fun method_22683() = window
    fun method_1522() = framebuffer

    /**
     * No such method exists on the game's client: it loads an image file into the framebuffer and
     * window size, swapping the red and blue bytes of each pixel.
     */
    fun showImage(file: File) {
        val img = ImageIO.read(file)
        framebuffer.image = class_1011(img.width, img.height).also { n ->
            for (y in 0 until img.height) for (x in 0 until img.width) img.getRGB(x, y).let { n.pixels[x + y * img.width] = (it and 0xFF00FF00.toInt()) or (it shr 16 and 0xFF) or (it and 0xFF shl 16) }
        }
        window.width = img.width; window.height = img.height
    }

    companion object {
        private val INSTANCE = class_310()
        @JvmStatic fun method_1551() = INSTANCE
    }
}

class class_312 {
    @JvmField var x = 0.0
    @JvmField var y = 0.0
    fun method_1603() = x
    fun method_1604() = y
}

class class_1041 {
    @JvmField var width = 854
    @JvmField var height = 480
    fun method_4480() = width
    fun method_4507() = height
}

class class_276 {
    @JvmField var image = class_1011(854, 480)
}

class class_1011(private val width: Int, private val height: Int, @JvmField val pixels: IntArray = IntArray(width * height) { 0xFF000000.toInt() }) : AutoCloseable {
    fun method_4307() = width
    fun method_4323() = height
    override fun close() {} // the pixels live on the JVM heap: nothing to free
    fun method_4315(x: Int, y: Int) = if (x in 0 until width && y in 0 until height) pixels[x + y * width] else throw IllegalArgumentException("($x, $y) is outside the image")
}

object class_318 {
    @JvmStatic fun method_1663(framebuffer: class_276) = framebuffer.image.run { class_1011(method_4307(), method_4323(), pixels.copyOf()) }
}

fun interface class_322 {
    fun getColor(state: class_2680, world: class_1920?, pos: class_2338?, tintIndex: Int): Int
}

fun interface class_326 {
    fun getColor(stack: class_1799, tintIndex: Int): Int
}

class class_4587

interface class_4588 {
    fun method_22912(x: Float, y: Float, z: Float): class_4588
    fun method_1336(red: Int, green: Int, blue: Int, alpha: Int): class_4588
    fun method_22913(u: Float, v: Float): class_4588
    fun method_60796(u: Int, v: Int): class_4588
    fun method_22921(u: Int, v: Int): class_4588
    fun method_22914(x: Float, y: Float, z: Float): class_4588
    fun method_39415(argb: Int) = method_1336(argb shr 16 and 0xFF, argb shr 8 and 0xFF, argb and 0xFF, argb ushr 24)
}

interface class_4597 {
    fun getBuffer(layer: class_1921): class_4588
}

class class_1921(private val name: String, private val texture: class_2960) {
    override fun toString() = "$name($texture)"
    companion object {
        @JvmStatic fun method_23578(texture: class_2960) = class_1921("entity_cutout", texture)
    }
}

abstract class class_583<T : class_1297> {
    abstract fun method_2828(matrices: class_4587, vertices: class_4588, light: Int, overlay: Int, color: Int)
    abstract fun method_2819(entity: T, limbAngle: Float, limbDistance: Float, animationProgress: Float, headYaw: Float, headPitch: Float)
}

/**
 * Each box becomes one flat quad facing negative z, and posing does nothing, unlike the game's
 * models, which are built from cuboid parts.
 */
private class Boxes<T : class_1297>(vararg val boxes: FloatArray) : class_583<T>() {
    override fun method_2828(matrices: class_4587, vertices: class_4588, light: Int, overlay: Int, color: Int) {
        for (b in boxes) for (i in 0..3) {
            vertices.method_22912(if (i == 1 || i == 2) b[3] else b[0], if (i >= 2) b[4] else b[1], b[2])
            vertices.method_39415(color)
            vertices.method_22913((i and 1).toFloat(), (i shr 1).toFloat())
            vertices.method_60796(overlay and 0xFFFF, overlay shr 16)
            vertices.method_22921(light and 0xFFFF, light shr 16)
            vertices.method_22914(0f, 0f, -1f)
        }
    }
    override fun method_2819(entity: T, limbAngle: Float, limbDistance: Float, animationProgress: Float, headYaw: Float, headPitch: Float) {}
}

private fun <T : class_1297> boxes(vararg b: Float) = Boxes<T>(floatArrayOf(-4f, 24f, 0f, 4f, 32f), *b.toList().chunked(5).map { it.toFloatArray() }.toTypedArray())

fun interface class_5617<T : class_1297> {
    fun create(ctx: class_5618): class_897<T>
    open class class_5618
}

abstract class class_897<T : class_1297>(ctx: class_5617.class_5618) {
    abstract fun method_3931(entity: T): class_2960
    open fun method_3936(entity: T, yaw: Float, tickDelta: Float, matrices: class_4587, provider: class_4597, light: Int) {}
}

abstract class class_922<T : class_1309, M : class_583<T>>(ctx: class_5617.class_5618, private val model: M, shadowRadius: Float) : class_897<T>(ctx) {
    override fun method_3936(entity: T, yaw: Float, tickDelta: Float, matrices: class_4587, provider: class_4597, light: Int) =
        method_4054(entity, yaw, tickDelta, matrices, provider, light)
    /**
     * Only poses and draws the model, with limb swing and head pitch passed as zero; the game's
     * renderer also applies matrix transforms, feature layers and the hurt overlay.
     */
    open fun method_4054(entity: T, yaw: Float, tickDelta: Float, matrices: class_4587, provider: class_4597, light: Int) {
        model.method_2819(entity, 0f, 0f, entity.field_6012 + tickDelta, yaw, 0f)
        model.method_2828(matrices, provider.getBuffer(class_1921.method_23578(method_3931(entity))), light, 0, -1)
    }
}

abstract class class_927<T : class_1308, M : class_583<T>>(ctx: class_5617.class_5618, model: M, shadowRadius: Float) : class_922<T, M>(ctx, model, shadowRadius)

open class class_887(ctx: class_5617.class_5618) : class_927<class_1548, class_583<class_1548>>(ctx,
    boxes(-4f, 6f, 0f, 4f, 18f, -4f, 0f, 0f, 0f, 6f, 0f, 0f, 0f, 4f, 6f, -4f, 0f, 4f, 0f, 6f, 0f, 0f, 4f, 4f, 6f), 0.5f) {
    override fun method_3931(entity: class_1548) = method_3899(entity)
    open fun method_3899(entity: class_1548) = class_2960.method_60656("textures/entity/creeper/creeper.png")
}

open class class_3886(ctx: class_5617.class_5618) : class_927<class_1642, class_583<class_1642>>(ctx,
    boxes(-4f, 12f, 0f, 4f, 24f, -8f, 12f, 0f, -4f, 24f, 4f, 12f, 0f, 8f, 24f, -4f, 0f, 0f, 0f, 12f, 0f, 0f, 0f, 4f, 12f), 0.5f) {
    override fun method_3931(entity: class_1642) = method_4163(entity)
    open fun method_4163(entity: class_1642) = class_2960.method_60656("textures/entity/zombie/zombie.png")
}

open class class_953<T : class_1297>(ctx: class_5617.class_5618) : class_897<T>(ctx) {
    override fun method_3931(entity: T) = class_2960.method_60656("textures/atlas/blocks.png")
    /**
     * Draws one fixed quad with the block atlas, where the game renders the entity's item.
     */
    override fun method_3936(entity: T, yaw: Float, tickDelta: Float, matrices: class_4587, provider: class_4597, light: Int) =
        Boxes<T>(floatArrayOf(-4f, 0f, 0f, 4f, 8f)).method_2828(matrices, provider.getBuffer(class_1921.method_23578(method_3931(entity))), light, 0, -1)
}

open class class_1761(private val collector: class_7914) {
    fun entries(context: class_7702) = ArrayList<class_1799>().also { list -> collector.accept(context, class_7704 { list.add(it) }) }

    open class class_7702(private val lookup: class_7225.class_7874) {
        fun comp_1253() = lookup
    }
    fun interface class_7704 {
        fun method_45420(stack: class_1799)
        fun method_45421(item: class_1792) = method_45420(class_1799(item))
    }
    fun interface class_7914 {
        fun accept(context: class_7702, entries: class_7704)
    }
    open class class_7913 {
        private var entries = class_7914 { _, _ -> }
        /**
         * The icon and name are dropped; the game's builder keeps them for the group's tab.
         */
        fun method_47320(icon: java.util.function.Supplier<class_1799>) = this
        fun method_47321(name: class_2561) = this
        fun method_47317(entries: class_7914) = apply { this.entries = entries }
        fun method_47324() = class_1761(entries)
    }
}
