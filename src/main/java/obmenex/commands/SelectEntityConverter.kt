/*
 * Converter for select entity: forwards the entity to the MacroParamType's of overload, which may
 * return null.
 */
package obmenex.commands

import obmenex.macro.MacroParamType

import net.minecraft.class_1297

internal object SelectEntityConverter : (MacroParamType, class_1297) -> String? {
    override fun invoke(macroParamType: MacroParamType, target: class_1297): String? {
        return macroParamType.of(target)
    }
}
