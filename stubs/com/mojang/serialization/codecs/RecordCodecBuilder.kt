// Stand-in for DataFixerUpper's RecordCodecBuilder (plain working replacement, 2 to 5 fields).
@file:Suppress("UNCHECKED_CAST")

package com.mojang.serialization.codecs

import com.mojang.serialization.*

class RecordCodecBuilder<O, F>(val getter: (O) -> F, val codec: MapCodec<F>) {
    class Instance<O> {
        fun <A, B> group(a: RecordCodecBuilder<O, A>, b: RecordCodecBuilder<O, B>) = P2<O, A, B>(listOf(a, b))
        fun <A, B, C> group(a: RecordCodecBuilder<O, A>, b: RecordCodecBuilder<O, B>, c: RecordCodecBuilder<O, C>) = P3<O, A, B, C>(listOf(a, b, c))
        fun <A, B, C, D> group(a: RecordCodecBuilder<O, A>, b: RecordCodecBuilder<O, B>, c: RecordCodecBuilder<O, C>, d: RecordCodecBuilder<O, D>) =
            P4<O, A, B, C, D>(listOf(a, b, c, d))
        fun <A, B, C, D, E> group(
            a: RecordCodecBuilder<O, A>, b: RecordCodecBuilder<O, B>, c: RecordCodecBuilder<O, C>, d: RecordCodecBuilder<O, D>, e: RecordCodecBuilder<O, E>
        ) = P5<O, A, B, C, D, E>(listOf(a, b, c, d, e))
    }

    open class Product<O>(private val fields: List<RecordCodecBuilder<O, *>>) {
        protected fun make(f: (List<Any?>) -> O) = RecordCodecBuilder<O, O>({ it }, object : MapCodec<O>() {
            override fun <T> decode(ops: DynamicOps<T>, input: Map<String, T>) = all(fields) { it.codec.decode(ops, input) }.map(f)
            override fun <T> encode(input: O, ops: DynamicOps<T>, out: MutableMap<String, T>) =
                all(fields as List<RecordCodecBuilder<O, Any?>>) { it.codec.encode(it.getter(input), ops, out) }.map { }
        })
    }

    class P2<O, A, B>(f: List<RecordCodecBuilder<O, *>>) : Product<O>(f) {
        /**
         * The instance argument is ignored here, while in DataFixerUpper the product passes its
         * fields and this function to that applicative instance to combine them.
         */
        fun apply(i: Instance<O>, fn: (A, B) -> O) = make { fn(it[0] as A, it[1] as B) }
    }
    class P3<O, A, B, C>(f: List<RecordCodecBuilder<O, *>>) : Product<O>(f) {
        fun apply(i: Instance<O>, fn: (A, B, C) -> O) = make { fn(it[0] as A, it[1] as B, it[2] as C) }
    }
    class P4<O, A, B, C, D>(f: List<RecordCodecBuilder<O, *>>) : Product<O>(f) {
        fun apply(i: Instance<O>, fn: (A, B, C, D) -> O) = make { fn(it[0] as A, it[1] as B, it[2] as C, it[3] as D) }
    }
    class P5<O, A, B, C, D, E>(f: List<RecordCodecBuilder<O, *>>) : Product<O>(f) {
        fun apply(i: Instance<O>, fn: (A, B, C, D, E) -> O) = make { fn(it[0] as A, it[1] as B, it[2] as C, it[3] as D, it[4] as E) }
    }

    companion object {
        fun <O> create(builder: (Instance<O>) -> RecordCodecBuilder<O, O>) = builder(Instance()).codec.codec()
    }
}
