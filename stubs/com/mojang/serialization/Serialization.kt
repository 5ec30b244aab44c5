// Stand-in for DataFixerUpper's serialization (Codec, MapCodec, DynamicOps, DataResult, Lifecycle, JsonOps): plain working replacement.
package com.mojang.serialization

import com.google.gson.*
import com.mojang.datafixers.util.Pair
import com.mojang.serialization.codecs.RecordCodecBuilder
import java.util.Optional

class Lifecycle

internal inline fun <X, A> all(xs: Iterable<X>, f: (X) -> DataResult<out A>): DataResult<List<A>> {
    val out = ArrayList<A>()
    for (x in xs) when (val r = f(x)) {
        is DataResult.Success -> out += r.value
        is DataResult.Error -> return DataResult.error { r.message() }
    }
    return DataResult.success(out)
}

@Suppress("UNCHECKED_CAST")
internal fun <A> opt(v: A?) = Optional.ofNullable(v) as Optional<A>

internal fun <A> orNot(value: A?, what: String, input: Any?): DataResult<A> =
    if (value != null) DataResult.success(value) else DataResult.error { "Not a $what: $input" }

sealed class DataResult<R> {
    class Success<R>(val value: R) : DataResult<R>()

    class Error<R>(private val supplier: () -> String) : DataResult<R>() {
        fun message() = supplier()
    }

    fun result() = opt((this as? Success)?.value)
    fun error() = opt(this as? Error)
    fun getOrThrow() = getOrThrow { IllegalStateException(it) }
    fun <E : Throwable> getOrThrow(f: (String) -> E): R = when (this) {
        is Success -> value
        is Error -> throw f(message())
    }

    fun <T> map(f: (R) -> T): DataResult<T> = flatMap { Success(f(it)) }

    @Suppress("UNCHECKED_CAST")
    fun <T> flatMap(f: (R) -> DataResult<out T>) = (if (this is Success) f(value) else this) as DataResult<T>

    fun mapError(f: (String) -> String): DataResult<R> = if (this is Error) Error { f(message()) } else this

    companion object {
        fun <R> success(value: R): DataResult<R> = Success(value)
        fun <R> error(message: () -> String): DataResult<R> = Error(message)
    }
}

interface DynamicOps<T> {
    fun empty(): T
    fun createNumeric(n: Number): T
    fun createBoolean(v: Boolean) = createNumeric((if (v) 1 else 0).toByte())
    fun createString(v: String): T
    fun createList(input: List<T>): T
    fun createMap(map: Map<String, T>): T
    fun getNumberValue(input: T): DataResult<Number>
    /**
     * Any nonzero int counts as true here, so 256 reads as true. DataFixerUpper's default compares
     * the byte value, where 256 gives false.
     */
    fun getBooleanValue(input: T) = getNumberValue(input).map { it.toInt() != 0 }
    fun getStringValue(input: T): DataResult<String>
    fun getList(input: T): DataResult<List<T>>
    fun getMap(input: T): DataResult<Map<String, T>>
}

class JsonOps private constructor() : DynamicOps<JsonElement> {
    companion object { val INSTANCE = JsonOps() }
    private fun <A> prim(i: JsonElement, what: String, f: JsonPrimitive.() -> A?) = orNot((i as? JsonPrimitive)?.f(), what, i)
    override fun empty(): JsonElement = JsonNull.INSTANCE
    override fun createNumeric(n: Number) = JsonPrimitive(n)
    override fun createBoolean(v: Boolean) = JsonPrimitive(v)
    override fun createString(v: String) = JsonPrimitive(v)
    override fun createList(input: List<JsonElement>) = JsonArray().apply { input.forEach(::add) }
    override fun createMap(map: Map<String, JsonElement>) = JsonObject().apply { map.forEach(::add) }
    /**
     * Booleans are not accepted as numbers here, while DataFixerUpper's JsonOps reads true and
     * false as 1 and 0.
     */
    override fun getNumberValue(input: JsonElement) = prim(input, "number") { if (isNumber) asNumber else null }
    /**
     * Numbers are rejected as booleans here, while DataFixerUpper's JsonOps treats a number with a
     * nonzero byte value as true.
     */
    override fun getBooleanValue(input: JsonElement) = prim(input, "boolean") { if (isBoolean) asBoolean else null }
    override fun getStringValue(input: JsonElement) = prim(input, "string") { if (isString) asString else null }
    override fun getList(input: JsonElement): DataResult<List<JsonElement>> = orNot((input as? JsonArray)?.asList(), "list", input)
    override fun getMap(input: JsonElement): DataResult<Map<String, JsonElement>> = orNot((input as? JsonObject)?.asMap(), "map", input)
}

interface Codec<A> {
    fun <T> encode(input: A, ops: DynamicOps<T>, prefix: T): DataResult<T>
    fun <T> decode(ops: DynamicOps<T>, input: T): DataResult<Pair<A, T>>

    fun <T> encodeStart(ops: DynamicOps<T>, input: A) = encode(input, ops, ops.empty())
    fun <T> parse(ops: DynamicOps<T>, input: T) = decode(ops, input).map { it.first }

    fun listOf() = list(this)
    fun fieldOf(name: String): MapCodec<A> = object : MapCodec<A>() {
        override fun <T> decode(ops: DynamicOps<T>, input: Map<String, T>) =
            input[name]?.let { v -> parse(ops, v).mapError { "$name: $it" } } ?: DataResult.error { "No key $name in $input" }
        override fun <T> encode(input: A, ops: DynamicOps<T>, out: MutableMap<String, T>) = encodeStart(ops, input).map { out[name] = it }
    }
    /**
     * The lifecycle argument is ignored here, while DataFixerUpper attaches it to the results of
     * this field.
     */
    fun optionalFieldOf(name: String, def: A, lifecycle: Lifecycle) = optionalFieldOf(name, def)
    fun optionalFieldOf(name: String, def: A) = optionalFieldOf(name).xmap({ it.orElse(def) }, { opt(it.takeIf { it != def }) })
    fun optionalFieldOf(name: String): MapCodec<Optional<A>> = object : MapCodec<Optional<A>>() {
        override fun <T> decode(ops: DynamicOps<T>, input: Map<String, T>): DataResult<Optional<A>> =
            input[name]?.let { v -> parse(ops, v).map { opt(it) }.mapError { "$name: $it" } } ?: DataResult.success(opt(null))
        override fun <T> encode(input: Optional<A>, ops: DynamicOps<T>, out: MutableMap<String, T>) =
            if (input.isEmpty) DataResult.success(Unit) else encodeStart(ops, input.get()).map { out[name] = it }
    }

    fun <S> flatXmap(to: (A) -> DataResult<out S>, from: (S) -> DataResult<out A>): Codec<S> = object : Codec<S> {
        override fun <T> encode(input: S, ops: DynamicOps<T>, prefix: T) = from(input).flatMap { this@Codec.encode(it, ops, prefix) }
        override fun <T> decode(ops: DynamicOps<T>, input: T) = this@Codec.decode(ops, input).flatMap { p -> to(p.first).map { Pair(it, p.second) } }
    }

    fun <S> xmap(to: (A) -> S, from: (S) -> A) = flatXmap({ DataResult.success(to(it)) }, { DataResult.success(from(it)) })

    @Suppress("UNCHECKED_CAST")
    companion object {
        private fun <A> prim(enc: DynamicOps<Any?>.(A) -> Any?, dec: DynamicOps<Any?>.(Any?) -> DataResult<A>) = object : Codec<A> {
            override fun <T> encode(input: A, ops: DynamicOps<T>, prefix: T) = DataResult.success((ops as DynamicOps<Any?>).enc(input) as T)
            override fun <T> decode(ops: DynamicOps<T>, input: T) = (ops as DynamicOps<Any?>).dec(input).map { Pair(it, ops.empty() as T) }
        }

        private fun <A : Number> num(f: (Number) -> A) = prim<A>({ createNumeric(it) }, { getNumberValue(it).map(f) })

        val STRING = prim<String>({ createString(it) }, { getStringValue(it) })
        val BOOL = prim<Boolean>({ createBoolean(it) }, { getBooleanValue(it) })
        val INT = num { it.toInt() }
        val FLOAT = num { it.toFloat() }

        fun intRange(min: Int, max: Int): Codec<Int> {
            val check = { v: Int -> if (v in min..max) DataResult.success(v) else DataResult.error { "Value $v outside of range [$min:$max]" } }
            return INT.flatXmap(check, check)
        }

        fun <A> list(element: Codec<A>): Codec<List<A>> = object : Codec<List<A>> {
            override fun <T> encode(input: List<A>, ops: DynamicOps<T>, prefix: T) = all(input) { element.encodeStart(ops, it) }.map(ops::createList)
            override fun <T> decode(ops: DynamicOps<T>, input: T) = ops.getList(input).flatMap { l -> all(l) { element.parse(ops, it) } }.map { Pair(it, ops.empty()) }
        }

        fun <K, V> unboundedMap(key: Codec<K>, value: Codec<V>): Codec<Map<K, V>> = object : Codec<Map<K, V>> {
            override fun <T> encode(input: Map<K, V>, ops: DynamicOps<T>, prefix: T) = all(input.entries) { (k, v) ->
                key.encodeStart(ops, k).flatMap(ops::getStringValue).flatMap { ks -> value.encodeStart(ops, v).map { ks to it } }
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

    fun codec(): Codec<A> = object : Codec<A> {
        override fun <T> encode(input: A, ops: DynamicOps<T>, prefix: T): DataResult<T> {
            val out = LinkedHashMap<String, T>()
            return this@MapCodec.encode(input, ops, out).map { ops.createMap(out) }
        }
        override fun <T> decode(ops: DynamicOps<T>, input: T) = ops.getMap(input).flatMap { m -> this@MapCodec.decode(ops, m).map { Pair(it, input) } }
    }

    fun <O> forGetter(getter: (O) -> A) = RecordCodecBuilder(getter, this)

    fun <S> flatXmap(to: (A) -> DataResult<out S>, from: (S) -> DataResult<out A>): MapCodec<S> = object : MapCodec<S>() {
        override fun <T> decode(ops: DynamicOps<T>, input: Map<String, T>) = this@MapCodec.decode(ops, input).flatMap(to)
        override fun <T> encode(input: S, ops: DynamicOps<T>, out: MutableMap<String, T>) = from(input).flatMap { this@MapCodec.encode(it, ops, out) }
    }

    fun <S> xmap(to: (A) -> S, from: (S) -> A) = flatXmap({ DataResult.success(to(it)) }, { DataResult.success(from(it)) })

    companion object {
        fun <A> unit(value: A): MapCodec<A> = object : MapCodec<A>() {
            override fun <T> decode(ops: DynamicOps<T>, input: Map<String, T>) = DataResult.success(value)
            override fun <T> encode(input: A, ops: DynamicOps<T>, out: MutableMap<String, T>) = DataResult.success(Unit)
        }
    }
}
