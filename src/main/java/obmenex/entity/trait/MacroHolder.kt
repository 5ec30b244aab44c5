/*
 * Exposes a read-only MacroCommand through the macro property to implementers.
 */
package obmenex.entity.trait

import obmenex.macro.MacroCommand

interface MacroHolder {
    val macro: MacroCommand
}
