/*
 * Converter for select data: forwards the chosen tag to the MacroParamType's of overload.
 */
package obmenex.commands

import obmenex.macro.MacroParamType

import net.minecraft.class_2520

internal object SelectDataConverter : (MacroParamType, class_2520) -> String? {
    override fun invoke(macroParamType: MacroParamType, target: class_2520): String? {
        return macroParamType.of(target)
    }
}
