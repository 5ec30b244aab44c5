/*
 * field(name) builds a MapCodec yielding Optional<T>, which is empty when the key is absent.
 */
package obmenex.codec

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import java.util.Optional

class OptFieldType<T>(val type: Codec<T>) {
	fun field(name: String): MapCodec<Optional<T>> = type.optionalFieldOf(name)
}
