/*
 * Pairs a codec with a default. field builds a named optional MapCodec and uses the lifecycle
 * overload only when lifecycle is non-null.
 */
package obmenex.codec

import com.mojang.serialization.Codec
import com.mojang.serialization.Lifecycle
import com.mojang.serialization.MapCodec

class OptDefFieldType<T>(val type: Codec<T>, var def: T, var lifecycle: Lifecycle? = null) {
	fun field(name: String): MapCodec<T> = lifecycle.let { if (it == null) type.optionalFieldOf(name, def) else type.optionalFieldOf(name, def, it) }
}
