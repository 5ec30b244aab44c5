/*
 * Infix helpers for declaring codec fields. Calling a Codec wraps it as an optional field spec,
 * with or without a default, String.of turns a codec or spec into a named MapCodec, and getWith
 * attaches the getter.
 */
package obmenex.codec

import com.mojang.serialization.Codec
import com.mojang.serialization.Lifecycle
import com.mojang.serialization.MapCodec

@Suppress("NOTHING_TO_INLINE")
inline operator fun <T> Codec<T>.invoke() = OptFieldType(this)
@Suppress("NOTHING_TO_INLINE")
inline operator fun <T> Codec<T>.invoke(def: T, lifecycle: Lifecycle? = null) = OptDefFieldType(this, def, lifecycle)

/**
 * The unqualified listOf() binds to Codec's own member rather than Kotlin's collection function,
 * so the result is a list codec.
 */
@Suppress("NOTHING_TO_INLINE")
inline val <T> Codec<T>.LIST: Codec<List<T>>
	get() = listOf()

@Suppress("NOTHING_TO_INLINE")
inline infix fun <T> String.of(value: Codec<T>) = value.fieldOf(this)
@Suppress("NOTHING_TO_INLINE")
inline infix fun <T> String.of(value: OptFieldType<T>) = value.field(this)
@Suppress("NOTHING_TO_INLINE")
inline infix fun <T> String.of(value: OptDefFieldType<T>) = value.field(this)

@Suppress("NOTHING_TO_INLINE")
inline infix fun <V, T> MapCodec<T>.getWith(noinline getter: (V) -> T) = forGetter(getter)
