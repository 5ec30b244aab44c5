/*
 * Does the reverse of MacroCompletionDecoder: each parameter becomes a map from its type's TYPES
 * key to its value, in order, and types with no key are skipped.
 */
package obmenex.macro

object MacroCompletionEncoder : (MacroCompletion) -> List<Map<String, String>> {
    override fun invoke(decoded: MacroCompletion): List<Map<String, String>> {
        return decoded.parameters.mapTo(mutableListOf()) { parameter ->
            buildMap {
                parameter.map.forEach { (key, value) ->
                    MacroParamType.TYPES.getKey(key)?.let { key ->
                        this[key] = value
                    }
                }
            }
        }
    }
}
