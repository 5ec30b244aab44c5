// Stand-in for DataFixerUpper's RecordCodecBuilder (plain working replacement, up to 6 fields).
@file:Suppress("UNCHECKED_CAST")

package com.mojang.serialization.codecs

import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps
import com.mojang.serialization.MapCodec
import com.mojang.serialization.all

class RecordCodecBuilder<O, F>(internal val getter: (O) -> F, internal val codec: MapCodec<F>) {
    class Instance<O> {
        fun <A> point(value: A): RecordCodecBuilder<O, A> = RecordCodecBuilder({ value }, MapCodec.unit(value))
        fun <A1> group(b1: RecordCodecBuilder<O, A1>) = P1<O, A1>(listOf(b1))
        fun <A1, A2> group(b1: RecordCodecBuilder<O, A1>, b2: RecordCodecBuilder<O, A2>) = P2<O, A1, A2>(listOf(b1, b2))
        fun <A1, A2, A3> group(b1: RecordCodecBuilder<O, A1>, b2: RecordCodecBuilder<O, A2>, b3: RecordCodecBuilder<O, A3>) =
            P3<O, A1, A2, A3>(listOf(b1, b2, b3))
        fun <A1, A2, A3, A4> group(
            b1: RecordCodecBuilder<O, A1>, b2: RecordCodecBuilder<O, A2>, b3: RecordCodecBuilder<O, A3>, b4: RecordCodecBuilder<O, A4>
        ) = P4<O, A1, A2, A3, A4>(listOf(b1, b2, b3, b4))
        fun <A1, A2, A3, A4, A5> group(
            b1: RecordCodecBuilder<O, A1>, b2: RecordCodecBuilder<O, A2>, b3: RecordCodecBuilder<O, A3>, b4: RecordCodecBuilder<O, A4>,
            b5: RecordCodecBuilder<O, A5>
        ) = P5<O, A1, A2, A3, A4, A5>(listOf(b1, b2, b3, b4, b5))
        fun <A1, A2, A3, A4, A5, A6> group(
            b1: RecordCodecBuilder<O, A1>, b2: RecordCodecBuilder<O, A2>, b3: RecordCodecBuilder<O, A3>, b4: RecordCodecBuilder<O, A4>,
            b5: RecordCodecBuilder<O, A5>, b6: RecordCodecBuilder<O, A6>
        ) = P6<O, A1, A2, A3, A4, A5, A6>(listOf(b1, b2, b3, b4, b5, b6))
    }

    open class Product<O>(private val fields: List<RecordCodecBuilder<O, *>>) {
        protected fun make(f: (List<Any?>) -> O): RecordCodecBuilder<O, O> = RecordCodecBuilder({ it }, object : MapCodec<O>() {
            override fun <T> decode(ops: DynamicOps<T>, input: Map<String, T>): DataResult<O> {
                return all(fields) { it.codec.decode(ops, input) }.map(f)
            }

            override fun <T> encode(input: O, ops: DynamicOps<T>, out: MutableMap<String, T>): DataResult<Unit> {
                for (b in fields) {
                    val r = (b as RecordCodecBuilder<O, Any?>).codec.encode(b.getter(input), ops, out)
                    if (r is DataResult.Error) return r
                }
                return DataResult.success(Unit)
            }

        })

    }

    class P1<O, A1>(f: List<RecordCodecBuilder<O, *>>) : Product<O>(f) {
        fun apply(i: Instance<O>, fn: (A1) -> O) = make { fn(it[0] as A1) }
    }
    class P2<O, A1, A2>(f: List<RecordCodecBuilder<O, *>>) : Product<O>(f) {
        fun apply(i: Instance<O>, fn: (A1, A2) -> O) = make { fn(it[0] as A1, it[1] as A2) }
    }
    class P3<O, A1, A2, A3>(f: List<RecordCodecBuilder<O, *>>) : Product<O>(f) {
        fun apply(i: Instance<O>, fn: (A1, A2, A3) -> O) = make { fn(it[0] as A1, it[1] as A2, it[2] as A3) }
    }
    class P4<O, A1, A2, A3, A4>(f: List<RecordCodecBuilder<O, *>>) : Product<O>(f) {
        fun apply(i: Instance<O>, fn: (A1, A2, A3, A4) -> O) = make { fn(it[0] as A1, it[1] as A2, it[2] as A3, it[3] as A4) }
    }
    class P5<O, A1, A2, A3, A4, A5>(f: List<RecordCodecBuilder<O, *>>) : Product<O>(f) {
        fun apply(i: Instance<O>, fn: (A1, A2, A3, A4, A5) -> O) =
            make { fn(it[0] as A1, it[1] as A2, it[2] as A3, it[3] as A4, it[4] as A5) }
    }
    class P6<O, A1, A2, A3, A4, A5, A6>(f: List<RecordCodecBuilder<O, *>>) : Product<O>(f) {
        fun apply(i: Instance<O>, fn: (A1, A2, A3, A4, A5, A6) -> O) =
            make { fn(it[0] as A1, it[1] as A2, it[2] as A3, it[3] as A4, it[4] as A5, it[5] as A6) }
    }

    companion object {
        @JvmStatic fun <O> mapCodec(builder: (Instance<O>) -> RecordCodecBuilder<O, O>): MapCodec<O> = builder(Instance()).codec
        @JvmStatic fun <O> create(builder: (Instance<O>) -> RecordCodecBuilder<O, O>): Codec<O> = mapCodec(builder).codec()
    }
}
