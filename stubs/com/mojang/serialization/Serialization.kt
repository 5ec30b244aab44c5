// Stand-in for DataFixerUpper's serialization (Codec, MapCodec, DynamicOps, DataResult, Lifecycle, JsonOps): plain working replacement.
package com.mojang.serialization

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.mojang.datafixers.util.Pair
import com.mojang.serialization.codecs.RecordCodecBuilder
import java.util.Optional
import java.util.function.Consumer
import java.util.function.Supplier
import java.util.stream.Stream

@Suppress("UNCHECKED_CAST")
internal fun <A> opt(v: A?): Optional<A> = Optional.ofNullable(v) as Optional<A>

class Lifecycle private constructor() {
    companion object {
        private val L = Lifecycle()
        @JvmStatic fun stable() = L
        @JvmStatic fun experimental() = L
        @JvmStatic fun deprecated(since: Int) = L
    }
}

internal inline fun <X, A> all(xs: Iterable<X>, f: (X) -> DataResult<out A>): DataResult<List<A>> {
    val out = ArrayList<A>()
    for (x in xs) when (val r = f(x)) {
        is DataResult.Success -> out.add(r.value)
        is DataResult.Error -> return DataResult.error { r.message() }
    }
    return DataResult.success(out)
}

sealed class DataResult<R> {
    class Success<R>(val value: R) : DataResult<R>() {
        override fun toString() = "DataResult.Success[$value]"
    }

    class Error<R>(val messageSupplier: Supplier<String>) : DataResult<R>() {
        fun message(): String = messageSupplier.get()
        override fun toString() = "DataResult.Error['${message()}']"
    }

    fun result(): Optional<R> = if (this is Success) opt(value) else opt(null)
    fun error(): Optional<Error<R>> = if (this is Error) Optional.of(this) else Optional.empty()
    fun isSuccess() = this is Success
    fun isError() = this is Error
    fun getOrThrow(): R = getOrThrow { IllegalStateException(it) }
    fun <E : Throwable> getOrThrow(f: (String) -> E): R = when (this) {
        is Success -> value
        is Error -> throw f(message())
    }
    fun resultOrPartial(onError: Consumer<String>): Optional<R> {
        if (this is Error) onError.accept(message())
        return result()
    }
    fun ifSuccess(action: Consumer<in R>): DataResult<R> = also { if (it is Success) action.accept(it.value) }
    fun ifError(action: Consumer<in Error<R>>): DataResult<R> = also { if (it is Error) action.accept(it) }

    @Suppress("UNCHECKED_CAST")
    fun <T> map(f: (R) -> T): DataResult<T> = if (this is Success) Success(f(value)) else this as DataResult<T>

    @Suppress("UNCHECKED_CAST")
    fun <T> flatMap(f: (R) -> DataResult<out T>): DataResult<T> =
        if (this is Success) f(value) as DataResult<T> else this as DataResult<T>

    fun mapError(f: (String) -> String): DataResult<R> =
        if (this is Error) Error { f(message()) } else this

    companion object {
        @JvmStatic fun <R> success(value: R): DataResult<R> = Success(value)
        @JvmStatic fun <R> error(message: Supplier<String>): DataResult<R> = Error(message)
    }
}

interface DynamicOps<T> {
    fun empty(): T
    fun createNumeric(n: Number): T
    fun createByte(v: Byte): T = createNumeric(v)
    fun createShort(v: Short): T = createNumeric(v)
    fun createInt(v: Int): T = createNumeric(v)
    fun createLong(v: Long): T = createNumeric(v)
    fun createFloat(v: Float): T = createNumeric(v)
    fun createDouble(v: Double): T = createNumeric(v)
    fun createBoolean(v: Boolean): T = createByte((if (v) 1 else 0).toByte())
    fun createString(v: String): T
    fun createList(input: Stream<T>): T
    fun createMap(map: Map<String, T>): T
    fun getNumberValue(input: T): DataResult<Number>
    fun getBooleanValue(input: T): DataResult<Boolean> = getNumberValue(input).map { it.toInt() != 0 }
    fun getStringValue(input: T): DataResult<String>
    fun getStream(input: T): DataResult<Stream<T>>
    fun getMap(input: T): DataResult<Map<String, T>>
}

class JsonOps private constructor() : DynamicOps<JsonElement> {
    companion object { @JvmField val INSTANCE = JsonOps() }
    override fun empty(): JsonElement = JsonNull.INSTANCE
    override fun createNumeric(n: Number) = JsonPrimitive(n)
    override fun createBoolean(v: Boolean) = JsonPrimitive(v)
    override fun createString(v: String) = JsonPrimitive(v)
    override fun createList(input: Stream<JsonElement>) = JsonArray().also { a -> input.forEach { a.add(it) } }
    override fun createMap(map: Map<String, JsonElement>) = JsonObject().also { o -> map.forEach { (k, v) -> o.add(k, v) } }
    override fun getNumberValue(input: JsonElement): DataResult<Number> =
        if (input is JsonPrimitive && input.isNumber) DataResult.success(input.asNumber)
        else if (input is JsonPrimitive && input.isBoolean) DataResult.success(if (input.asBoolean) 1 else 0)
        else DataResult.error { "Not a number: $input" }
    override fun getBooleanValue(input: JsonElement): DataResult<Boolean> =
        if (input is JsonPrimitive && input.isBoolean) DataResult.success(input.asBoolean) else super.getBooleanValue(input)
    override fun getStringValue(input: JsonElement): DataResult<String> =
        if (input is JsonPrimitive && input.isString) DataResult.success(input.asString) else DataResult.error { "Not a string: $input" }
    override fun getStream(input: JsonElement): DataResult<Stream<JsonElement>> =
        if (input is JsonArray) DataResult.success(input.asList().stream()) else DataResult.error { "Not a list: $input" }
    override fun getMap(input: JsonElement): DataResult<Map<String, JsonElement>> =
        if (input is JsonObject) DataResult.success(input.asMap()) else DataResult.error { "Not a map: $input" }
}

interface Codec<A> {
    fun <T> encode(input: A, ops: DynamicOps<T>, prefix: T): DataResult<T>
    fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<A, T>>

    fun <T> encodeStart(ops: DynamicOps<T>, input: A): DataResult<T> = encode(input, ops, ops.empty())
    fun <T> parse(ops: DynamicOps<T>, input: T): DataResult<A> = decode(ops, input).map { it.first }

    fun listOf(): Codec<List<A>> = list(this)
    fun fieldOf(name: String): MapCodec<A> = MapCodec.field(name, this)
    fun optionalFieldOf(name: String): MapCodec<Optional<A>> = MapCodec.optionalField(name, this)
    fun optionalFieldOf(name: String, def: A): MapCodec<A> =
        optionalFieldOf(name).xmap({ it.orElse(def) }, { if (it == def) opt(null) else opt(it) })
    fun optionalFieldOf(name: String, def: A, lifecycle: Lifecycle): MapCodec<A> = optionalFieldOf(name, def)

    fun <S> flatXmap(to: (A) -> DataResult<out S>, from: (S) -> DataResult<out A>): Codec<S> {
        val self = this
        return object : Codec<S> {
            override fun <T> encode(input: S, ops: DynamicOps<T>, prefix: T) =
                from(input).flatMap { self.encode(it, ops, prefix) }
            override fun <T> decode(ops: DynamicOps<T>, input: T) =
                self.decode(ops, input).flatMap { p -> to(p.first).map { Pair(it, p.second) } }
        }
    }
    fun <S> xmap(to: (A) -> S, from: (S) -> A): Codec<S> =
        flatXmap({ DataResult.success(to(it)) }, { DataResult.success(from(it)) })
    fun <S> comapFlatMap(to: (A) -> DataResult<out S>, from: (S) -> A): Codec<S> =
        flatXmap(to, { DataResult.success(from(it)) })
    fun validate(check: (A) -> DataResult<A>): Codec<A> = flatXmap(check, check)

    companion object {
        private fun <A : Any> prim(name: String, enc: (DynamicOps<Any?>, A) -> Any?, dec: (DynamicOps<Any?>, Any?) -> DataResult<A>): Codec<A> =
            object : Codec<A> {
                @Suppress("UNCHECKED_CAST")
                override fun <T> encode(input: A, ops: DynamicOps<T>, prefix: T) =
                    DataResult.success(enc(ops as DynamicOps<Any?>, input) as T)
                @Suppress("UNCHECKED_CAST")
                override fun <T> decode(ops: DynamicOps<T>, input: T) =
                    dec(ops as DynamicOps<Any?>, input).map { Pair(it, ops.empty()) }
                override fun toString() = name
            }

        @JvmField val STRING: Codec<String> = prim("String", { o, v -> o.createString(v) }, { o, i -> o.getStringValue(i) })
        @JvmField val BOOL: Codec<Boolean> = prim("Bool", { o, v -> o.createBoolean(v) }, { o, i -> o.getBooleanValue(i) })
        @JvmField val BYTE: Codec<Byte> = prim("Byte", { o, v -> o.createByte(v) }, { o, i -> o.getNumberValue(i).map { it.toByte() } })
        @JvmField val SHORT: Codec<Short> = prim("Short", { o, v -> o.createShort(v) }, { o, i -> o.getNumberValue(i).map { it.toShort() } })
        @JvmField val INT: Codec<Int> = prim("Int", { o, v -> o.createInt(v) }, { o, i -> o.getNumberValue(i).map { it.toInt() } })
        @JvmField val LONG: Codec<Long> = prim("Long", { o, v -> o.createLong(v) }, { o, i -> o.getNumberValue(i).map { it.toLong() } })
        @JvmField val FLOAT: Codec<Float> = prim("Float", { o, v -> o.createFloat(v) }, { o, i -> o.getNumberValue(i).map { it.toFloat() } })
        @JvmField val DOUBLE: Codec<Double> = prim("Double", { o, v -> o.createDouble(v) }, { o, i -> o.getNumberValue(i).map { it.toDouble() } })

        @JvmStatic fun intRange(min: Int, max: Int): Codec<Int> = INT.validate {
            if (it in min..max) DataResult.success(it) else DataResult.error { "Value $it outside of range [$min:$max]" }
        }

        @JvmStatic fun <A> unit(value: A): Codec<A> = MapCodec.unit(value).codec()

        @JvmStatic fun <A> list(element: Codec<A>): Codec<List<A>> = object : Codec<List<A>> {
            override fun <T> encode(input: List<A>, ops: DynamicOps<T>, prefix: T) =
                all(input) { element.encodeStart(ops, it) }.map { ops.createList(it.stream()) }
            override fun <T> decode(ops: DynamicOps<T>, input: T) =
                ops.getStream(input).flatMap { s -> all(s.toList()) { element.parse(ops, it) } }.map { Pair(it, ops.empty()) }
        }

        @JvmStatic fun <K, V> unboundedMap(key: Codec<K>, value: Codec<V>): Codec<Map<K, V>> = object : Codec<Map<K, V>> {
            override fun <T> encode(input: Map<K, V>, ops: DynamicOps<T>, prefix: T) = all(input.entries) { (k, v) ->
                key.encodeStart(ops, k).flatMap { ops.getStringValue(it) }.flatMap { ks -> value.encodeStart(ops, v).map { ks to it } }
            }.map { ops.createMap(it.toMap()) }
            override fun <T> decode(ops: DynamicOps<T>, input: T) = ops.getMap(input).flatMap { m ->
                all(m.entries) { (k, v) -> key.parse(ops, ops.createString(k)).flatMap { kk -> value.parse(ops, v).mapError { "$k: $it" }.map { kk to it } } }
            }.map { Pair(it.toMap(), ops.empty()) }
        }
    }
}

abstract class MapCodec<A> {
    abstract fun <T> decode(ops: DynamicOps<T>, input: Map<String, T>): DataResult<A>
    abstract fun <T> encode(input: A, ops: DynamicOps<T>, out: MutableMap<String, T>): DataResult<Unit>

    fun codec(): Codec<A> {
        val self = this
        return object : Codec<A> {
            override fun <T> encode(input: A, ops: DynamicOps<T>, prefix: T): DataResult<T> {
                val out = LinkedHashMap<String, T>(ops.getMap(prefix).result().orElse(emptyMap()))
                return self.encode(input, ops, out).map { ops.createMap(out) }
            }
            override fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<A, T>> =
                ops.getMap(input).flatMap { m -> self.decode(ops, m).map { Pair(it, input) } }
        }
    }

    fun <O> forGetter(getter: (O) -> A): RecordCodecBuilder<O, A> = RecordCodecBuilder(getter, this)

    fun <S> flatXmap(to: (A) -> DataResult<out S>, from: (S) -> DataResult<out A>): MapCodec<S> {
        val self = this
        return object : MapCodec<S>() {
            override fun <T> decode(ops: DynamicOps<T>, input: Map<String, T>) = self.decode(ops, input).flatMap(to)
            override fun <T> encode(input: S, ops: DynamicOps<T>, out: MutableMap<String, T>) =
                from(input).flatMap { self.encode(it, ops, out) }
        }
    }
    fun <S> xmap(to: (A) -> S, from: (S) -> A): MapCodec<S> =
        flatXmap({ DataResult.success(to(it)) }, { DataResult.success(from(it)) })

    companion object {
        private val OK: DataResult<Unit> = DataResult.success(Unit)

        @JvmStatic fun <A> unit(value: A): MapCodec<A> = object : MapCodec<A>() {
            override fun <T> decode(ops: DynamicOps<T>, input: Map<String, T>) = DataResult.success(value)
            override fun <T> encode(input: A, ops: DynamicOps<T>, out: MutableMap<String, T>) = OK
        }

        internal fun <A> field(name: String, codec: Codec<A>): MapCodec<A> = object : MapCodec<A>() {
            override fun <T> decode(ops: DynamicOps<T>, input: Map<String, T>): DataResult<A> {
                val v = input[name] ?: return DataResult.error { "No key $name in $input" }
                return codec.parse(ops, v).mapError { "$name: $it" }
            }
            override fun <T> encode(input: A, ops: DynamicOps<T>, out: MutableMap<String, T>) =
                codec.encodeStart(ops, input).map { out[name] = it }
        }

        internal fun <A> optionalField(name: String, codec: Codec<A>): MapCodec<Optional<A>> = object : MapCodec<Optional<A>>() {
            override fun <T> decode(ops: DynamicOps<T>, input: Map<String, T>): DataResult<Optional<A>> {
                val v = input[name] ?: return DataResult.success(opt(null))
                return codec.parse(ops, v).map { opt(it) }.mapError { "$name: $it" }
            }
            override fun <T> encode(input: Optional<A>, ops: DynamicOps<T>, out: MutableMap<String, T>) =
                if (input.isEmpty) OK else codec.encodeStart(ops, input.get()).map { out[name] = it }
        }
    }
}
