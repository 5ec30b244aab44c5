/*
 * Converter for select block: passes the block target to the matching of overload of the
 * MacroParamType.
 */
package obmenex.commands

import obmenex.macro.MacroParamType

import net.minecraft.class_2694

internal object SelectBlockConverter : (MacroParamType, class_2694) -> String? {
    override fun invoke(macroParamType: MacroParamType, cachedBlock: class_2694): String? {
        return macroParamType.of(cachedBlock)
    }
}
