/*
 * Converter for select item: forwards the stack from SelectItemGetter to the MacroParamType's of
 * overload.
 */
package obmenex.commands

import obmenex.macro.MacroParamType

import net.minecraft.class_1799

internal object SelectItemConverter : (MacroParamType, class_1799) -> String? {
    override fun invoke(macroParamType: MacroParamType, target: class_1799): String? {
        return macroParamType.of(target)
    }
}
