/*
 * Defines what a macro parameter type must supply: a display name, an example, a colour and a
 * string value read from an entity, a block, an item stack, text or NBT. TYPES holds the short
 * keys written in macro text for each type. parseParam reads one key at a reader's cursor and
 * hands the matching type to a callback.
 */
package obmenex.macro

import com.mojang.brigadier.StringReader

import obmenex.macro.type.BlockParamType
import obmenex.macro.type.BlockposParamType
import obmenex.macro.type.ColorParamType
import obmenex.macro.type.DirectionParamType
import obmenex.macro.type.IntParamType
import obmenex.macro.type.ItemParamType
import obmenex.macro.type.PositionParamType
import obmenex.macro.type.SelectorParamType
import obmenex.macro.type.StringParamType
import obmenex.utils.BiMap
import obmenex.utils.biMapOf

import net.minecraft.class_1297
import net.minecraft.class_1799
import net.minecraft.class_2520
import net.minecraft.class_2694

interface MacroParamType {
    val name: String
    val example: String
    val color: Int

    /**
     * A null result means the source cannot supply this type, and Builder.add turns that into
     * InvalidTarget.
     */
    fun of(entity: class_1297): String?

    fun of(block: class_2694): String?

    fun of(stack: class_1799): String?

    fun of(text: String): String?

    fun of(nbt: class_2520): String?

    companion object {

        // Position, block position and direction each have a key for the whole value and keys for
        // single components, while int types use three keys.
        val TYPES: BiMap<String, MacroParamType> = biMapOf(
            "v" to PositionParamType.ALL,
            "xv" to PositionParamType.X,
            "yv" to PositionParamType.Y,
            "zv" to PositionParamType.Z,

            "p" to BlockposParamType.ALL,
            "xp" to BlockposParamType.X,
            "yp" to BlockposParamType.Y,
            "zp" to BlockposParamType.Z,

            "d" to DirectionParamType.ALL,
            "xd" to DirectionParamType.YAW,
            "yd" to DirectionParamType.PITCH,

            "s" to SelectorParamType,
            "b" to BlockParamType,
            "i" to ItemParamType,
            "c" to ColorParamType,
            "t" to StringParamType,

            "n" to IntParamType(0),
            "+n" to IntParamType(1),
            "-n" to IntParamType(-1),
        )

        // If no key matches, it returns without moving the cursor or calling finished. With "x xp"
        // and the cursor at 2, it picks "xp", moves the cursor to 4 and calls
        // finished(BlockposParamType.X, "xp").
        inline fun parseParam(reader: StringReader, finished: (type: MacroParamType, key: String) -> Unit) {
            // The longest key that fits at the cursor wins, so "xv" is read before "v"
            val key = TYPES.keys.filter { reader.string.startsWith(it, reader.cursor) }.maxByOrNull { it.length } ?: return
            // The cursor moves before the callback, so finished sees the reader just past the key.
            reader.cursor += key.length
            // getValue cannot miss here, because key was taken from TYPES.keys.
            finished(TYPES.getValue(key), key)
        }
    }
}
