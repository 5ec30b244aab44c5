/*
 * Converter for select string: forwards the raw text to the MacroParamType's of overload.
 */
package obmenex.commands

import obmenex.macro.MacroParamType

internal object SelectStringConverter : (MacroParamType, String) -> String? {
    override fun invoke(macroParamType: MacroParamType, target: String): String? {
        return macroParamType.of(target)
    }
}
