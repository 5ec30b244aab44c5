// Stand-in for Minecraft's basic value types: ids, formatting, vectors, positions, directions, colours (plain working replacement, not the real game).
package net.minecraft

import com.mojang.datafixers.DSL
import com.mojang.datafixers.types.Type
import com.mojang.serialization.Codec
import kotlin.math.floor

class class_2960 private constructor(private val namespace: String, private val path: String) : Comparable<class_2960> {
    fun method_12836(): String = namespace
    fun method_12832(): String = path
    override fun toString() = "$namespace:$path"
    override fun equals(other: Any?) = other is class_2960 && other.namespace == namespace && other.path == path
    override fun hashCode() = namespace.hashCode() * 31 + path.hashCode()
    override fun compareTo(other: class_2960): Int = path.compareTo(other.path).let { if (it != 0) it else namespace.compareTo(other.namespace) }

    companion object {
        private val ID = Regex("([a-z0-9_.-]+):([a-z0-9_./-]+)")

        @JvmStatic fun method_60655(namespace: String, path: String): class_2960 =
            method_12829("$namespace:$path") ?: throw IllegalArgumentException("Invalid identifier: $namespace:$path")
        @JvmStatic fun method_60656(path: String): class_2960 = method_60655("minecraft", path)
        @JvmStatic fun method_60654(id: String): class_2960 = method_12829(id) ?: throw IllegalArgumentException("Invalid identifier: $id")
        @JvmStatic fun method_12829(id: String?): class_2960? = id?.let { ID.matchEntire(if (':' !in it) "minecraft:$it" else if (it[0] == ':') "minecraft$it" else it) }
            ?.let { class_2960(it.groupValues[1], it.groupValues[2]) }
        @JvmField val CODEC: Codec<class_2960> = Codec.STRING.xmap({ method_60654(it) }, { it.toString() })
    }
}

enum class class_124(val code: Char, private val colorValue: Int?) {
    BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', null), BOLD('l', null), STRIKETHROUGH('m', null), UNDERLINE('n', null), ITALIC('o', null), RESET('r', null);

    fun method_532(): Int? = colorValue
    fun method_543(): Boolean = colorValue != null
    fun method_537(): String = name.lowercase()
    override fun toString() = "\u00a7$code"

    companion object {
        @JvmField val field_1061 = RED
        @JvmField val field_1065 = GOLD
        @JvmField val field_1054 = YELLOW
        @JvmField val field_1060 = GREEN
        @JvmField val field_1078 = BLUE
        @JvmField val field_1080 = GRAY
        @JvmStatic fun method_533(name: String?): class_124? = entries.firstOrNull { it.name.equals(name, true) }
    }
}

interface class_2374 {
    fun method_10216(): Double
    fun method_10214(): Double
    fun method_10215(): Double
}

data class class_241(@JvmField val field_1343: Float, @JvmField val field_1342: Float) {
    override fun toString() = "($field_1343, $field_1342)"

    companion object {
        @JvmField val field_1340 = class_241(0f, 0f)
    }
}

data class class_243(@JvmField val field_1352: Double, @JvmField val field_1351: Double, @JvmField val field_1350: Double) : class_2374 {
    override fun method_10216() = field_1352
    override fun method_10214() = field_1351
    override fun method_10215() = field_1350
    fun method_1031(x: Double, y: Double, z: Double) = class_243(field_1352 + x, field_1351 + y, field_1350 + z)
    fun method_1023(x: Double, y: Double, z: Double) = method_1031(-x, -y, -z)
    fun method_1025(v: class_243) = method_1023(v.field_1352, v.field_1351, v.field_1350).let { it.field_1352 * it.field_1352 + it.field_1351 * it.field_1351 + it.field_1350 * it.field_1350 }
    fun method_1021(f: Double) = method_18805(f, f, f)
    fun method_18805(x: Double, y: Double, z: Double) = class_243(field_1352 * x, field_1351 * y, field_1350 * z)
    override fun toString() = "($field_1352, $field_1351, $field_1350)"

    companion object {
        @JvmField val field_1353 = class_243(0.0, 0.0, 0.0)
        @JvmStatic fun method_24953(v: class_2382) = class_243(v.method_10263() + 0.5, v.method_10264() + 0.5, v.method_10260() + 0.5)

        // rotation (x = pitch, y = yaw) in degrees to a unit look vector
        @JvmStatic fun method_1034(rot: class_241): class_243 {
            val pitch = Math.toRadians(rot.field_1343.toDouble())
            val yaw = Math.toRadians(-rot.field_1342.toDouble()) - Math.PI
            val c = -Math.cos(-pitch)
            return class_243(Math.sin(yaw) * c, Math.sin(-pitch), Math.cos(yaw) * c)
        }
    }
}

open class class_2382(private val x: Int, private val y: Int, private val z: Int) : Comparable<class_2382> {
    fun method_10263() = x
    fun method_10264() = y
    fun method_10260() = z
    override fun equals(other: Any?) = other is class_2382 && other.x == x && other.y == y && other.z == z
    override fun hashCode() = (y + z * 31) * 31 + x
    override fun compareTo(other: class_2382) = compareValuesBy(this, other, { it.y }, { it.z }, { it.x })
    override fun toString() = "[$x, $y, $z]"
}

open class class_2338(x: Int, y: Int, z: Int) : class_2382(x, y, z) {
    fun method_10069(dx: Int, dy: Int, dz: Int) = class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz)
    fun method_10081(v: class_2382) = method_10069(v.method_10263(), v.method_10264(), v.method_10260())
    fun method_10093(d: class_2350) = method_10069(d.method_10148(), d.method_10164(), d.method_10165())
    fun method_10084() = method_10069(0, 1, 0)
    fun method_10074() = method_10069(0, -1, 0)
    fun method_10062(): class_2338 = this

    companion object {
        @JvmField val field_10980 = class_2338(0, 0, 0)
        @JvmStatic fun method_49638(p: class_2374) = class_2338(floor(p.method_10216()).toInt(), floor(p.method_10214()).toInt(), floor(p.method_10215()).toInt())
    }
}

enum class class_2350(private val vx: Int, private val vy: Int, private val vz: Int) {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    fun method_10148() = vx
    fun method_10164() = vy
    fun method_10165() = vz
    fun method_10163() = class_2382(vx, vy, vz)
    fun method_10153(): class_2350 = entries[ordinal xor 1]
    fun method_10151(): String = name.lowercase()
    override fun toString() = method_10151()

    companion object {
        @JvmField val field_11033 = DOWN
        @JvmField val field_11036 = UP
        @JvmField val field_11043 = NORTH
        @JvmField val field_11035 = SOUTH
        @JvmField val field_11039 = WEST
        @JvmField val field_11034 = EAST
    }
}

object class_3532 {
    @JvmStatic fun method_48781(delta: Float, start: Int, end: Int): Int = start + floor(delta * (end - start)).toInt()
}

class class_5253 {
    object class_5254 {
        @JvmStatic fun method_27762(argb: Int) = argb ushr 24
        @JvmStatic fun method_27765(argb: Int) = argb shr 16 and 0xFF
        @JvmStatic fun method_27766(argb: Int) = argb shr 8 and 0xFF
        @JvmStatic fun method_27767(argb: Int) = argb and 0xFF
        @JvmStatic fun method_27764(a: Int, r: Int, g: Int, b: Int) = (a and 0xFF shl 24) or (r and 0xFF shl 16) or (g and 0xFF shl 8) or (b and 0xFF)
        @JvmStatic fun method_57173(r: Int, g: Int, b: Int) = method_27764(255, r, g, b)
        @JvmStatic fun method_57174(argb: Int) = argb or -0x1000000
        @JvmStatic fun method_27763(x: Int, y: Int) = method_27764(
            method_27762(x) * method_27762(y) / 255, method_27765(x) * method_27765(y) / 255,
            method_27766(x) * method_27766(y) / 255, method_27767(x) * method_27767(y) / 255
        )
    }
}

object class_156 {
    // no data fixer schema knows mod ids: like the game for an unknown id, there is no type
    @JvmStatic fun method_29187(type: DSL.TypeReference, id: String): Type<*>? = null
}

object class_1208 {
    @JvmField val field_5727: DSL.TypeReference = DSL.TypeReference { "block_entity" }
}

class class_3620(@JvmField val field_16011: Int) {
    companion object {
        @JvmField val field_16008 = class_3620(0)
        @JvmField val field_16022 = class_3620(0xFFFFFF)
        @JvmField val field_16000 = class_3620(0x976D4D)
        @JvmField val field_16023 = class_3620(0x707070)
        @JvmField val field_15977 = class_3620(0x664C33)
        @JvmField val field_15978 = class_3620(0xA7A7A7)
    }
}

enum class class_1767(private val fireworkColor: Int) {
    WHITE(0xF0F0F0), ORANGE(0xEB8844), MAGENTA(0xC354CD), LIGHT_BLUE(0x6689D3), YELLOW(0xDECF2A), LIME(0x41CD34),
    PINK(0xD88198), GRAY(0x434343), LIGHT_GRAY(0xABABAB), CYAN(0x287697), PURPLE(0x7B2FBE), BLUE(0x253192),
    BROWN(0x51301A), GREEN(0x3B511A), RED(0xB3312C), BLACK(0x1E1B1B);

    fun method_7792(): String = name.lowercase()
    fun method_7790() = fireworkColor
    override fun toString() = method_7792()

    companion object {
        @JvmField val field_7952 = WHITE
        @JvmField val field_7964 = RED
    }
}

data class class_4208(private val dimension: class_5321<*>, private val pos: class_2338) {
    fun comp_2207(): class_5321<*> = dimension
    fun comp_2208(): class_2338 = pos

    companion object {
        @JvmStatic fun method_39460(dimension: class_5321<*>, pos: class_2338) = class_4208(dimension, pos)
    }
}
