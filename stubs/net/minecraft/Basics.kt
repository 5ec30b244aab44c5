// Stand-in for Minecraft's basic value types: ids, formatting, vectors, positions, directions, colours (plain working replacement, not the real game).
package net.minecraft

import com.mojang.datafixers.DSL
import com.mojang.datafixers.types.Type
import com.mojang.serialization.Codec
import kotlin.math.floor

data class class_2960(private val ns: String, private val path: String) {
    fun method_12836() = ns
    fun method_12832() = path
    override fun toString() = "$ns:$path"

    companion object {
        private val ID = Regex("([a-z0-9_.-]+):([a-z0-9_./-]+)")
        @JvmStatic fun method_60655(ns: String, path: String) = method_60654("$ns:$path")
        @JvmStatic fun method_60656(path: String) = method_60655("minecraft", path)
        @JvmStatic fun method_60654(id: String) = method_12829(id) ?: throw IllegalArgumentException("Invalid identifier: $id")
        @JvmStatic fun method_12829(id: String?): class_2960? = id?.let { ID.matchEntire(if (':' !in it) "minecraft:$it" else if (it[0] == ':') "minecraft$it" else it) }
            ?.let { class_2960(it.groupValues[1], it.groupValues[2]) }
        /**
         * A string that is not a valid id makes decoding throw here, where the game's codec gives
         * an error result instead.
         */
        @JvmField val CODEC: Codec<class_2960> = Codec.STRING.xmap({ method_60654(it) }, { it.toString() })
    }
}

/**
 * Only the sixteen colour codes are here; the game's enum also has the style codes such as bold
 * and reset, for which the colour value is null and the colour check is false.
 */
enum class class_124(private val c: Int) {
    BLACK(0), DARK_BLUE(0xAA), DARK_GREEN(0xAA00), DARK_AQUA(0xAAAA), DARK_RED(0xAA0000), DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GRAY(0xAAAAAA),
    DARK_GRAY(0x555555), BLUE(0x5555FF), GREEN(0x55FF55), AQUA(0x55FFFF), RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55), WHITE(0xFFFFFF);

    fun method_532(): Int? = c
    fun method_543() = true

    companion object {
        @JvmField val field_1061 = RED
        @JvmField val field_1065 = GOLD
        @JvmField val field_1054 = YELLOW
        @JvmField val field_1060 = GREEN
        @JvmField val field_1078 = BLUE
        @JvmField val field_1080 = GRAY
    }
}

data class class_241(@JvmField val field_1343: Float, @JvmField val field_1342: Float) {
    companion object {
        @JvmField val field_1340 = class_241(0f, 0f)
    }
}

data class class_243(@JvmField val field_1352: Double, @JvmField val field_1351: Double, @JvmField val field_1350: Double) {
    fun method_1031(x: Double, y: Double, z: Double) = class_243(field_1352 + x, field_1351 + y, field_1350 + z)
    fun method_1023(x: Double, y: Double, z: Double) = method_1031(-x, -y, -z)
    fun method_1021(f: Double) = class_243(field_1352 * f, field_1351 * f, field_1350 * f)
    override fun toString() = "($field_1352, $field_1351, $field_1350)"

    companion object {
        @JvmField val field_1353 = class_243(0.0, 0.0, 0.0)
        @JvmStatic fun method_24953(v: class_2382) = class_243(v.method_10263() + 0.5, v.method_10264() + 0.5, v.method_10260() + 0.5)
        @JvmStatic fun method_1034(rot: class_241): class_243 {
            val pitch = Math.toRadians(rot.field_1343.toDouble())
            val yaw = Math.toRadians(-rot.field_1342.toDouble()) - Math.PI
            val c = -Math.cos(-pitch)
            return class_243(Math.sin(yaw) * c, Math.sin(-pitch), Math.cos(yaw) * c)
        }
    }
}

open class class_2382(private val x: Int, private val y: Int, private val z: Int) {
    fun method_10263() = x
    fun method_10264() = y
    fun method_10260() = z
    override fun equals(other: Any?) = other is class_2382 && other.x == x && other.y == y && other.z == z
    override fun hashCode() = (y + z * 31) * 31 + x
    override fun toString() = "[$x, $y, $z]"
}

open class class_2338(x: Int, y: Int, z: Int) : class_2382(x, y, z) {
    fun method_10081(v: class_2382) = class_2338(method_10263() + v.method_10263(), method_10264() + v.method_10264(), method_10260() + v.method_10260())
    fun method_10093(d: class_2350) = method_10081(d.method_10163())
    fun method_10084() = method_10093(class_2350.UP)
    fun method_10074() = method_10093(class_2350.DOWN)
    fun method_10062() = this

    companion object {
        @JvmField val field_10980 = class_2338(0, 0, 0)
        @JvmStatic fun method_49638(p: class_243) = class_2338(floor(p.field_1352).toInt(), floor(p.field_1351).toInt(), floor(p.field_1350).toInt())
    }
}

enum class class_2350(private val v: class_2382) {
    DOWN(class_2382(0, -1, 0)), UP(class_2382(0, 1, 0)), NORTH(class_2382(0, 0, -1)), SOUTH(class_2382(0, 0, 1)), WEST(class_2382(-1, 0, 0)), EAST(class_2382(1, 0, 0));

    fun method_10163() = v
    fun method_10153() = entries[ordinal xor 1]
    fun method_10151() = name.lowercase()
    override fun toString() = method_10151()

    companion object {
        @JvmField val field_11036 = UP
        @JvmField val field_11043 = NORTH
        @JvmField val field_11035 = SOUTH
        @JvmField val field_11039 = WEST
        @JvmField val field_11034 = EAST
    }
}

object class_3532 {
    @JvmStatic fun method_48781(delta: Float, start: Int, end: Int) = start + floor(delta * (end - start)).toInt()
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
        @JvmStatic fun method_27763(x: Int, y: Int) = method_27764(method_27762(x) * method_27762(y) / 255, method_27765(x) * method_27765(y) / 255,
            method_27766(x) * method_27766(y) / 255, method_27767(x) * method_27767(y) / 255)
    }
}

object class_156 {
    @JvmStatic fun method_29187(type: DSL.TypeReference, id: String): Type<*>? = null
}

object class_1208 {
    @JvmField val field_5727 = DSL.TypeReference { "block_entity" }
}

class class_3620(@JvmField val field_16011: Int)

/**
 * Only two of the game's sixteen dye colours are defined.
 */
enum class class_1767(private val c: Int) {
    WHITE(0xF0F0F0), RED(0xB3312C);

    fun method_7790() = c

    companion object {
        @JvmField val field_7952 = WHITE
        @JvmField val field_7964 = RED
    }
}

/**
 * Holds only a block position; the game's type also carries the dimension key.
 */
class class_4208(private val pos: class_2338) {
    fun comp_2208() = pos
}
