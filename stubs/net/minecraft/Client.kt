// Stand-in for Minecraft's client side (window, mouse, framebuffer, images, colour providers, models, entity renderers) and item groups (plain working replacement, not the real game).
package net.minecraft

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class class_310 private constructor() {
    @JvmField val field_1729 = class_312()
    private val window = class_1041()
    private val framebuffer = class_276(854, 480)
    fun method_22683(): class_1041 = window
    fun method_1522(): class_276 = framebuffer

    fun showImage(file: File) = showImage(ImageIO.read(file) ?: error("not an image: $file"))
    fun showImage(img: BufferedImage) {
        framebuffer.image = class_1011(img.width, img.height).also { n ->
            for (y in 0 until img.height) for (x in 0 until img.width) n.method_4305(x, y, toAbgr(img.getRGB(x, y)))
        }
        window.width = img.width; window.height = img.height
    }

    companion object {
        private val INSTANCE = class_310()
        @JvmStatic fun method_1551(): class_310 = INSTANCE
        @JvmStatic fun toAbgr(argb: Int): Int =
            (argb and 0xFF00FF00.toInt()) or ((argb shr 16) and 0xFF) or ((argb and 0xFF) shl 16)
    }
}

class class_312 {
    @JvmField var x = 0.0
    @JvmField var y = 0.0
    fun method_1603(): Double = x
    fun method_1604(): Double = y
}

class class_1041 {
    @JvmField var width = 854
    @JvmField var height = 480
    fun method_4480(): Int = width
    fun method_4507(): Int = height
}

class class_276(width: Int, height: Int) {
    @JvmField var image = class_1011(width, height)
}

class class_1011(private val width: Int, private val height: Int) {
    private val pixels = IntArray(width * height)
    fun method_4307(): Int = width
    fun method_4323(): Int = height
    fun method_4315(x: Int, y: Int): Int = pixels[index(x, y)]
    fun method_4305(x: Int, y: Int, abgr: Int) { pixels[index(x, y)] = abgr }
    private fun index(x: Int, y: Int): Int {
        require(x in 0 until width && y in 0 until height) { "($x, $y) outside ${width}x$height" }
        return x + y * width
    }
    fun copy() = class_1011(width, height).also { pixels.copyInto(it.pixels) }
}

object class_318 {
    @JvmStatic fun method_1663(framebuffer: class_276): class_1011 = framebuffer.image.copy()
}

fun interface class_322 {
    fun getColor(state: class_2680, world: class_1920?, pos: class_2338?, tintIndex: Int): Int
}

fun interface class_326 {
    fun getColor(stack: class_1799, tintIndex: Int): Int
}

class class_4587 {
    private val stack = ArrayDeque(listOf(floatArrayOf(0f, 0f, 0f)))
    fun method_22903() { stack.addLast(stack.last().copyOf()) }
    fun method_22909() { stack.removeLast() }
    fun method_22904(x: Double, y: Double, z: Double) {
        val t = stack.last(); t[0] += x.toFloat(); t[1] += y.toFloat(); t[2] += z.toFloat()
    }
    fun offset(): FloatArray = stack.last()
}

interface class_4588 {
    fun method_22912(x: Float, y: Float, z: Float): class_4588
    fun method_1336(red: Int, green: Int, blue: Int, alpha: Int): class_4588
    fun method_22913(u: Float, v: Float): class_4588
    fun method_60796(u: Int, v: Int): class_4588
    fun method_22921(u: Int, v: Int): class_4588
    fun method_22914(x: Float, y: Float, z: Float): class_4588
    fun method_39415(argb: Int): class_4588 =
        method_1336((argb shr 16) and 0xFF, (argb shr 8) and 0xFF, argb and 0xFF, (argb ushr 24) and 0xFF)
}

interface class_4597 {
    fun getBuffer(layer: class_1921): class_4588
}

class class_1921(val name: String, val texture: class_2960?) {
    override fun toString() = "$name(${texture ?: ""})"
    companion object {
        @JvmStatic fun method_23578(texture: class_2960) = class_1921("entity_cutout", texture)
    }
}

abstract class class_583<T : class_1297> {
    abstract fun method_2828(matrices: class_4587, vertices: class_4588, light: Int, overlay: Int, color: Int)
    abstract fun method_2819(entity: T, limbAngle: Float, limbDistance: Float, animationProgress: Float, headYaw: Float, headPitch: Float)
}

open class BoxPartsModel<T : class_1297>(vararg parts: Pair<String, FloatArray>) : class_583<T>() {
    val parts = parts.toList()
    @JvmField var headYaw = 0f
    override fun method_2828(matrices: class_4587, vertices: class_4588, light: Int, overlay: Int, color: Int) {
        val o = matrices.offset()
        for ((_, b) in parts) for (i in 0 until 4) {
            val x = o[0] + if (i == 1 || i == 2) b[3] else b[0]
            val y = o[1] + if (i >= 2) b[4] else b[1]
            vertices.method_22912(x, y, o[2] + b[2]).method_39415(color).method_22913((i and 1).toFloat(), (i shr 1).toFloat())
                .method_60796(overlay and 0xFFFF, overlay shr 16).method_22921(light and 0xFFFF, light shr 16).method_22914(0f, 0f, -1f)
        }
    }
    override fun method_2819(entity: T, limbAngle: Float, limbDistance: Float, animationProgress: Float, headYaw: Float, headPitch: Float) {
        this.headYaw = headYaw
    }
}

fun interface class_5617<T : class_1297> {
    fun create(ctx: class_5618): class_897<T>
    open class class_5618
}

abstract class class_897<T : class_1297>(@JvmField val ctx: class_5617.class_5618) {
    abstract fun method_3931(entity: T): class_2960
    open fun method_3936(entity: T, yaw: Float, tickDelta: Float, matrices: class_4587, provider: class_4597, light: Int) {}
}

abstract class class_922<T : class_1309, M : class_583<T>>(ctx: class_5617.class_5618, @JvmField val field_4737: M, shadowRadius: Float) : class_897<T>(ctx) {
    fun method_4038(): M = field_4737
    override fun method_3936(entity: T, yaw: Float, tickDelta: Float, matrices: class_4587, provider: class_4597, light: Int) =
        method_4054(entity, yaw, tickDelta, matrices, provider, light)
    open fun method_4054(entity: T, yaw: Float, tickDelta: Float, matrices: class_4587, provider: class_4597, light: Int) {
        matrices.method_22903()
        field_4737.method_2819(entity, 0f, 0f, entity.field_6012 + tickDelta, yaw, 0f)
        field_4737.method_2828(matrices, provider.getBuffer(class_1921.method_23578(method_3931(entity))), light, 0, -1)
        matrices.method_22909()
    }
}

abstract class class_927<T : class_1308, M : class_583<T>>(ctx: class_5617.class_5618, model: M, shadowRadius: Float) : class_922<T, M>(ctx, model, shadowRadius)

open class class_887(ctx: class_5617.class_5618) : class_927<class_1548, class_583<class_1548>>(ctx,
    BoxPartsModel(head, "body" to floatArrayOf(-4f, 6f, 0f, 4f, 18f), "leg0" to floatArrayOf(-4f, 0f, 0f, 0f, 6f),
        "leg1" to floatArrayOf(0f, 0f, 0f, 4f, 6f), "leg2" to floatArrayOf(-4f, 0f, 4f, 0f, 6f), "leg3" to floatArrayOf(0f, 0f, 4f, 4f, 6f)), 0.5f) {
    override fun method_3931(entity: class_1548) = method_3899(entity)
    open fun method_3899(entity: class_1548): class_2960 = class_2960.method_60655("minecraft", "textures/entity/creeper/creeper.png")
}

open class class_3886(ctx: class_5617.class_5618) : class_927<class_1642, class_583<class_1642>>(ctx,
    BoxPartsModel(head, "body" to floatArrayOf(-4f, 12f, 0f, 4f, 24f), "right_arm" to floatArrayOf(-8f, 12f, 0f, -4f, 24f),
        "left_arm" to floatArrayOf(4f, 12f, 0f, 8f, 24f), "right_leg" to floatArrayOf(-4f, 0f, 0f, 0f, 12f), "left_leg" to floatArrayOf(0f, 0f, 0f, 4f, 12f)), 0.5f) {
    override fun method_3931(entity: class_1642) = method_4163(entity)
    open fun method_4163(entity: class_1642): class_2960 = class_2960.method_60655("minecraft", "textures/entity/zombie/zombie.png")
}

private val head = "head" to floatArrayOf(-4f, 24f, 0f, 4f, 32f)

open class class_953<T : class_1297>(ctx: class_5617.class_5618) : class_897<T>(ctx) {
    private val model = BoxPartsModel<T>("item" to floatArrayOf(-4f, 0f, 0f, 4f, 8f))
    override fun method_3931(entity: T): class_2960 = class_2960.method_60655("minecraft", "textures/atlas/blocks.png")
    override fun method_3936(entity: T, yaw: Float, tickDelta: Float, matrices: class_4587, provider: class_4597, light: Int) =
        model.method_2828(matrices, provider.getBuffer(class_1921.method_23578(method_3931(entity))), light, 0, -1)
}

open class class_1761(private val displayName: class_2561, private val icon: () -> class_1799, private val collector: class_7914) {
    fun method_7737(): class_2561 = displayName
    fun method_7747(): class_1799 = icon()
    fun entries(context: class_7702): List<class_1799> = mutableListOf<class_1799>().also { list ->
        collector.accept(context, class_7704 { list.add(it) })
    }

    open class class_7702(private val hasPermissions: Boolean, private val lookup: class_7225.class_7874) {
        fun comp_1252(): Boolean = hasPermissions
        fun comp_1253(): class_7225.class_7874 = lookup
    }
    fun interface class_7704 {
        fun method_45420(stack: class_1799)
        fun method_45421(item: class_1792) = method_45420(class_1799(item))
    }
    fun interface class_7914 {
        fun accept(context: class_7702, entries: class_7704)
    }
    open class class_7913 {
        private var name: class_2561 = class_2561.method_43470("")
        private var icon: () -> class_1799 = { class_1799.field_8037 }
        private var entries = class_7914 { _, _ -> }
        fun method_47320(icon: java.util.function.Supplier<class_1799>) = apply { this.icon = icon::get }
        fun method_47321(name: class_2561) = apply { this.name = name }
        fun method_47317(entries: class_7914) = apply { this.entries = entries }
        fun method_47324() = class_1761(name, icon, entries)
    }
}
