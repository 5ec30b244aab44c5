/*
 * Rebuilds a MacroCompletion from one map per parameter, keeping the list order and turning each
 * string key into a type through MacroParamType.TYPES. Keys with no type are dropped, so
 * [{t:"hi"},{n:"4"}] gives two args.
 */
package obmenex.macro

object MacroCompletionDecoder : (List<Map<String, String>>) -> MacroCompletion {
    override fun invoke(encoded: List<Map<String, String>>): MacroCompletion {
        return MacroCompletion(
            encoded.mapTo(mutableListOf()) { parameter ->
                MacroCompletion.Arg(
                    buildMap {
                        parameter.forEach { (key, value) ->
                            MacroParamType.TYPES[key]?.let { key ->
                                this[key] = value
                            }
                        }
                    }
                )
            }
        )
    }
}
