// Stand-in for Minecraft's NBT types, SNBT reader, NbtOps, NbtHelper and NBT argument types (plain working replacement, not the real game).
package net.minecraft

import com.mojang.brigadier.LiteralMessage
import com.mojang.brigadier.StringReader
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps
import com.mojang.serialization.orNot
import java.util.UUID

interface class_2520 {
    fun method_10711(): Byte
    fun method_10707(): class_2520 = this
    fun method_10714(): String = toString()
}

internal object NbtEnd : class_2520 {
    override fun method_10711(): Byte = 0
}

abstract class class_2514(val n: Number, private val type: Byte, private val suffix: String) : class_2520 {
    override fun method_10711() = type
    fun method_10701() = n.toInt()
    fun method_10700() = n.toFloat()
    fun method_10697() = n.toDouble()
    final override fun toString() = "$n$suffix"
}

data class class_2481(val value: Byte) : class_2514(value, 1, "b") {
    companion object {
        fun method_23233(v: Byte) = class_2481(v)
        fun method_23234(v: Boolean) = class_2481(if (v) 1 else 0)
    }
}

data class class_2497(val value: Int) : class_2514(value, 3, "") {
    companion object { fun method_23247(v: Int) = class_2497(v) }
}

data class class_2503(val value: Long) : class_2514(value, 4, "L") {
    companion object { fun method_23251(v: Long) = class_2503(v) }
}

data class class_2494(val value: Float) : class_2514(value, 5, "f") {
    companion object { fun method_23244(v: Float) = class_2494(v) }
}

data class class_2489(val value: Double) : class_2514(value, 6, "d") {
    companion object { fun method_23241(v: Double) = class_2489(v) }
}

data class class_2519(val value: String) : class_2520 {
    override fun method_10711(): Byte = 8
    override fun method_10714() = value
    override fun toString() = quote(value)
    companion object {
        fun method_23256(v: String) = class_2519(v)
        fun quote(s: String): String {
            val q = if ('"' in s && '\'' !in s) '\'' else '"'
            return q + s.replace("\\", "\\\\").replace("$q", "\\$q") + q
        }
    }
}

class class_2499() : ArrayList<class_2520>(), class_2520 {
    constructor(elements: Collection<class_2520>) : this() { addAll(elements) }
    private fun num(i: Int) = getOrNull(i) as? class_2514
    fun method_10601() = firstOrNull()?.method_10711()?.toInt() ?: 0
    fun method_10600(i: Int) = num(i)?.method_10701() ?: 0
    fun method_10604(i: Int) = num(i)?.method_10700() ?: 0f
    fun method_10611(i: Int) = num(i)?.method_10697() ?: 0.0
    override fun method_10711(): Byte = 9
    override fun method_10707() = class_2499(map { it.method_10707() })
    override fun toString() = joinToString(",", "[", "]")
}

class class_2495(values: IntArray) : ArrayList<class_2497>(values.map(::class_2497)), class_2520 {
    override fun method_10711(): Byte = 11
    override fun method_10707() = class_2495(map { it.value }.toIntArray())
    override fun toString() = joinToString(",", "[I;", "]")
}

class class_2487 : LinkedHashMap<String, class_2520>(), class_2520 {
    fun method_10566(key: String, value: class_2520) = put(key, value)
    fun method_10580(key: String) = get(key)
    fun method_10541() = keys
    fun method_10546() = size
    fun method_33133() = isEmpty()
    fun contains(key: String) = containsKey(key)
    fun method_10550(key: String) = (get(key) as? class_2514)?.method_10701() ?: 0
    fun method_10558(key: String) = (get(key) as? class_2519)?.value
    fun method_10562(key: String) = get(key) as? class_2487
    fun method_10569(key: String, value: Int) { put(key, class_2497(value)) }
    fun method_10582(key: String, value: String) { put(key, class_2519(value)) }
    fun method_10543(other: class_2487): class_2487 = apply {
        other.forEach { (k, v) -> val mine = get(k); if (v is class_2487 && mine is class_2487) mine.method_10543(v) else put(k, v.method_10707()) }
    }
    override fun method_10711(): Byte = 10
    override fun method_10707() = class_2487().also { c -> forEach { (k, v) -> c[k] = v.method_10707() } }
    override fun toString() = entries.joinToString(",", "{", "}") { (k, v) -> (if (k.matches(BARE)) k else class_2519.quote(k)) + ":" + v }
    private companion object { val BARE = Regex("[A-Za-z0-9._+-]+") }
}

class class_2522(val reader: StringReader) {
    private fun expect(c: Char) {
        reader.skipWhitespace()
        reader.expect(c)
    }

    private fun items(close: Char, item: () -> Unit) {
        reader.skipWhitespace()
        while (reader.canRead() && reader.peek() != close) {
            item()
            reader.skipWhitespace()
            if (!reader.canRead() || reader.peek() != ',') break
            reader.skip()
            reader.skipWhitespace()
        }
        expect(close)
    }

    fun parseElement(): class_2520 {
        reader.skipWhitespace()
        if (!reader.canRead()) throw reader.err("Expected value")
        return when (reader.peek()) {
            '{' -> parseCompound()
            '[' -> {
                reader.skip()
                val array = if (reader.canRead(3) && reader.peek(1) == ';' && reader.peek() in "BIL") reader.read().also { reader.skip() } else null
                val items = class_2499()
                items(']') { items += parseElement() }
                // B and L prefixes are accepted but give a plain list; the game builds byte and
                // long arrays for them.
                if (array == 'I') class_2495(items.map { (it as? class_2497)?.value ?: throw reader.err("Invalid int array element $it") }.toIntArray()) else items
            }
            '"', '\'' -> class_2519(reader.readQuotedString())
            else -> parseToken(reader.readUnquotedString().ifEmpty { throw reader.err("Expected value") })
        }
    }

    fun parseCompound() = class_2487().also { c ->
        expect('{')
        items('}') {
            val key = reader.readString().ifEmpty { throw reader.err("Expected key") }
            expect(':')
            c[key] = parseElement()
        }
    }

    companion object {
        private val INTEGER = Regex("[-+]?(?:0|[1-9][0-9]*)")
        private val DECIMAL = Regex("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:[eE][-+]?[0-9]+)?")

        fun parseToken(s: String): class_2520 {
            val t = s.last().lowercaseChar()
            val body = if (t in "bslfd") s.dropLast(1) else s
            if (INTEGER.matches(body)) when (t) {
                'b' -> body.toByteOrNull()?.let { return class_2481(it) }
                's' -> body.toShortOrNull()?.let { return class_2497(it.toInt()) }
                'l' -> body.toLongOrNull()?.let { return class_2503(it) }
                'f', 'd' -> {}
                else -> body.toIntOrNull()?.let { return class_2497(it) }
            }
            if (t !in "bsl" && DECIMAL.matches(body)) {
                if (t == 'f') return class_2494(body.toFloat())
                if (t == 'd' || body.any { it in ".eE" }) return class_2489(body.toDouble())
            }
            return if (s == "true" || s == "false") class_2481.method_23234(s == "true") else class_2519(s)
        }

        fun method_10718(snbt: String) = class_2522(StringReader(snbt)).run {
            parseCompound().also { reader.skipWhitespace(); if (reader.canRead()) throw reader.err("Unexpected trailing data") }
        }
    }
}

class class_2509 private constructor() : DynamicOps<class_2520> {
    override fun empty(): class_2520 = NbtEnd
    /**
     * Short values become int elements of type 3, just as the short-suffix case in parseToken
     * does; the game has its own short type, id 2.
     */
    override fun createNumeric(n: Number) = when (n) {
        is Byte -> class_2481(n)
        is Short, is Int -> class_2497(n.toInt())
        is Long -> class_2503(n)
        is Float -> class_2494(n)
        else -> class_2489(n.toDouble())
    }
    override fun createString(v: String) = class_2519(v)
    override fun createList(input: List<class_2520>) = class_2499(input)
    override fun createMap(map: Map<String, class_2520>) = class_2487().apply { putAll(map) }
    override fun getNumberValue(input: class_2520): DataResult<Number> = orNot((input as? class_2514)?.n, "number", input)
    override fun getStringValue(input: class_2520) = orNot((input as? class_2519)?.value, "string", input)
    override fun getList(input: class_2520): DataResult<List<class_2520>> = orNot(input as? List<class_2520>, "list", input)
    override fun getMap(input: class_2520): DataResult<Map<String, class_2520>> = orNot(input as? class_2487, "map", input)

    companion object { val field_11560 = class_2509() }
}

object class_2512 {
    fun method_25930(nbt: class_2520): UUID {
        val a = (nbt as? class_2495)?.takeIf { it.size == 4 }?.map { it.value.toLong() } ?: throw IllegalArgumentException("Expected UUID-Array to be of length 4, but found $nbt")
        return UUID(a[0] shl 32 or (a[1] and 0xFFFFFFFFL), a[2] shl 32 or (a[3] and 0xFFFFFFFFL))
    }

    fun method_25929(uuid: UUID) = uuid.mostSignificantBits.let { m ->
        uuid.leastSignificantBits.let { l -> class_2495(intArrayOf((m shr 32).toInt(), m.toInt(), (l shr 32).toInt(), l.toInt())) }
    }
}

class class_2212 : ArgumentType<class_2520> {
    override fun parse(reader: StringReader) = class_2522(reader).parseElement()
    companion object {
        fun method_9389() = class_2212()
        fun method_9390(context: CommandContext<*>, name: String) = context.getArgument(name, class_2520::class.java)
    }
}

/**
 * Only key names, quoted keys and numeric [index] steps are read; the game's paths also take []
 * for every element and {...} compound filters.
 */
class class_2203 : ArgumentType<class_2203.class_2209> {
    override fun parse(reader: StringReader): class_2209 {
        val nodes = ArrayList<Any>()
        fun token(f: (Char) -> Boolean): String {
            val start = reader.cursor
            while (reader.canRead() && f(reader.peek())) reader.skip()
            return reader.string.substring(start, reader.cursor)
        }
        fun bad(): Nothing = throw reader.err("Invalid NBT path element")
        do {
            nodes += if (reader.canRead() && reader.peek() in "\"'") reader.readQuotedString()
                else token { !it.isWhitespace() && it !in ".[]\"'{}" }.ifEmpty { bad() }
            while (reader.canRead() && reader.peek() == '[') {
                reader.skip()
                nodes += token { it.isDigit() || it == '-' }.toIntOrNull() ?: bad()
                if (!reader.canRead() || reader.peek() != ']') bad()
                reader.skip()
            }
        } while (reader.canRead() && reader.peek() == '.' && run { reader.skip(); true })
        return class_2209(nodes)
    }

    class class_2209(private val nodes: List<Any>) {
        private fun child(parent: class_2520, node: Any) =
            if (node is String) (parent as? class_2487)?.get(node) else (parent as? List<*>)?.run { getOrNull((node as Int).let { if (it < 0) it + size else it }) } as class_2520?

        fun method_9366(root: class_2520) =
            listOf(nodes.fold(root) { cur, n -> child(cur, n) ?: throw CommandSyntaxException(LiteralMessage("Found no elements matching the path")) })

        fun method_35722(root: class_2520, value: class_2520?): Int {
            if (value == null) return 0
            var cur = root
            for (n in nodes.dropLast(1)) {
                val parent = cur
                cur = child(parent, n) ?: if (n is String && parent is class_2487) class_2487().also { parent[n] = it } else return 0
            }
            val last = nodes.last()
            val parent = cur
            if (child(parent, last) == value) return 0
            if (last is String && parent is class_2487) parent[last] = value.method_10707()
            else if (last is Int && parent is class_2499 && (if (last < 0) last + parent.size else last) in parent.indices)
                parent[if (last < 0) last + parent.size else last] = value.method_10707()
            else return 0
            return 1
        }
    }

    companion object {
        fun nbtPath() = class_2203()
        fun method_9360() = class_2203()
        fun method_9358(context: CommandContext<*>, name: String) = context.getArgument(name, class_2209::class.java)
    }
}
