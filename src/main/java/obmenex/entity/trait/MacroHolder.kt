package obmenex.entity.trait

import obmenex.macro.MacroCommand

interface MacroHolder {
    fun getMacro(): MacroCommand
}
