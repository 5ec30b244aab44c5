/*
 * Parses a decoded string into a MacroCommand; a null string throws.
 */
package obmenex.macro

internal object MacroCommandDecoder : (String?) -> MacroCommand {
    override fun invoke(it: String?): MacroCommand {
        return MacroCommand(it!!)
    }
}
