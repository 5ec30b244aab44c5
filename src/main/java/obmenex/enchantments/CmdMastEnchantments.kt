/*
 * Registers MacroEnchantmentEffect's codec under an id formed as ObmeNex / "macro"; MACRO stores
 * the returned codec, so registration runs once, when this object initializes.
 */
package obmenex.enchantments

import com.mojang.serialization.MapCodec

import obmenex.ObmeNex

import net.minecraft.class_2378
import net.minecraft.class_7923
import net.minecraft.class_9721

object CmdMastEnchantments {

    val MACRO: MapCodec<MacroEnchantmentEffect> = register("macro", MacroEnchantmentEffect.CODEC)

    fun <T : class_9721> register(id: String, codec: MapCodec<T>): MapCodec<T> {
        return class_2378.method_10230(class_7923.field_51834, ObmeNex / id, codec)
    }
}
