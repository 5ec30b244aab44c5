/*
 * Encodes a MacroCommand as its unparsed command text for CODEC.
 */
package obmenex.macro

internal object MacroCommandEncoder : (MacroCommand) -> String {
    override fun invoke(it: MacroCommand): String {
        return it.command
    }
}
