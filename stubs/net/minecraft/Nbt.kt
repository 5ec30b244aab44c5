// Stand-in for Minecraft's NBT types, SNBT reader, NbtOps, NbtHelper and NBT argument types (plain working replacement, not the real game).
package net.minecraft

import com.mojang.brigadier.LiteralMessage
import com.mojang.brigadier.StringReader
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType
import com.mojang.serialization.DataResult
import com.mojang.serialization.DynamicOps
import java.util.UUID
import java.util.stream.Stream

interface class_2520 {
    fun method_10711(): Byte
    fun method_10707(): class_2520
    fun method_10714(): String = toString()
}

internal object NbtEnd : class_2520 {
    override fun method_10711(): Byte = 0
    override fun method_10707() = this
    override fun toString() = "END"
}

abstract class class_2514 : class_2520 {
    abstract fun numberValue(): Number
    fun method_10701(): Int = numberValue().toInt()
    fun method_10700(): Float = numberValue().toFloat()
    fun method_10697(): Double = numberValue().toDouble()
    fun longValue(): Long = numberValue().toLong()
    override fun method_10707(): class_2520 = this
    override fun equals(other: Any?) = other != null && other.javaClass == javaClass && (other as class_2514).numberValue() == numberValue()
    override fun hashCode() = numberValue().hashCode()
}

class class_2481(@JvmField val value: Byte) : class_2514() {
    override fun method_10711(): Byte = 1
    override fun numberValue() = value
    override fun toString() = "${value}b"
    companion object {
        @JvmStatic fun method_23233(v: Byte) = class_2481(v)
        @JvmStatic fun method_23234(v: Boolean) = class_2481((if (v) 1 else 0).toByte())
    }
}

class class_2497(@JvmField val value: Int) : class_2514() {
    override fun method_10711(): Byte = 3
    override fun numberValue() = value
    override fun toString() = "$value"
    companion object { @JvmStatic fun method_23247(v: Int) = class_2497(v) }
}

class class_2503(@JvmField val value: Long) : class_2514() {
    override fun method_10711(): Byte = 4
    override fun numberValue() = value
    override fun toString() = "${value}L"
    companion object { @JvmStatic fun method_23251(v: Long) = class_2503(v) }
}

class class_2494(@JvmField val value: Float) : class_2514() {
    override fun method_10711(): Byte = 5
    override fun numberValue() = value
    override fun toString() = "${value}f"
    companion object { @JvmStatic fun method_23244(v: Float) = class_2494(v) }
}

class class_2489(@JvmField val value: Double) : class_2514() {
    override fun method_10711(): Byte = 6
    override fun numberValue() = value
    override fun toString() = "${value}d"
    companion object { @JvmStatic fun method_23241(v: Double) = class_2489(v) }
}

class class_2519(@JvmField val value: String) : class_2520 {
    override fun method_10711(): Byte = 8
    override fun method_10707() = this
    override fun method_10714() = value
    override fun toString() = quote(value)
    override fun equals(other: Any?) = other is class_2519 && other.value == value
    override fun hashCode() = value.hashCode()
    companion object {
        @JvmStatic fun method_23256(v: String) = class_2519(v)
        @JvmStatic fun quote(s: String): String {
            val q = if (s.contains('"') && !s.contains('\'')) '\'' else '"'
            val sb = StringBuilder().append(q)
            for (c in s) { if (c == '\\' || c == q) sb.append('\\'); sb.append(c) }
            return sb.append(q).toString()
        }
    }
}

class class_2499() : AbstractMutableList<class_2520>(), class_2520 {
    private val items = ArrayList<class_2520>()
    constructor(elements: Collection<class_2520>) : this() { items.addAll(elements) }
    override val size get() = items.size
    override fun get(index: Int) = items[index]
    override fun set(index: Int, element: class_2520) = items.set(index, element)
    override fun add(index: Int, element: class_2520) = items.add(index, element)
    override fun removeAt(index: Int) = items.removeAt(index)
    fun method_10601(): Int = if (items.isEmpty()) 0 else items[0].method_10711().toInt()
    fun method_10600(i: Int): Int = (items.getOrNull(i) as? class_2514)?.method_10701() ?: 0
    fun method_10604(i: Int): Float = (items.getOrNull(i) as? class_2514)?.method_10700() ?: 0f
    fun method_10611(i: Int): Double = (items.getOrNull(i) as? class_2514)?.method_10697() ?: 0.0
    override fun method_10711(): Byte = 9
    override fun method_10707() = class_2499(items.map { it.method_10707() })
    override fun equals(other: Any?) = other is class_2499 && items == other.items
    override fun hashCode() = items.hashCode()
    override fun toString() = items.joinToString(",", "[", "]")
}

class class_2495(values: IntArray) : AbstractMutableList<class_2497>(), class_2520 {
    private val items = values.toMutableList()
    fun intArray(): IntArray = items.toIntArray()
    override val size get() = items.size
    override fun get(index: Int) = class_2497(items[index])
    override fun set(index: Int, element: class_2497) = class_2497(items.set(index, element.value))
    override fun add(index: Int, element: class_2497) = items.add(index, element.value)
    override fun removeAt(index: Int) = class_2497(items.removeAt(index))
    override fun method_10711(): Byte = 11
    override fun method_10707() = class_2495(intArray())
    override fun equals(other: Any?) = other is class_2495 && items == other.items
    override fun hashCode() = items.hashCode()
    override fun toString() = items.joinToString(",", "[I;", "]")
}

class class_2487 : class_2520 {
    private val entries = LinkedHashMap<String, class_2520>()
    fun method_10566(key: String, value: class_2520): class_2520? = entries.put(key, value)
    fun method_10580(key: String): class_2520? = entries[key]
    fun method_10541(): MutableSet<String> = entries.keys
    fun method_10546(): Int = entries.size
    fun method_33133(): Boolean = entries.isEmpty()
    fun contains(key: String) = entries.containsKey(key)
    fun remove(key: String) = entries.remove(key)
    fun method_10550(key: String): Int = (entries[key] as? class_2514)?.method_10701() ?: 0
    fun method_10558(key: String): String? = (entries[key] as? class_2519)?.value
    fun method_10562(key: String): class_2487? = entries[key] as? class_2487
    fun method_10569(key: String, value: Int) { entries[key] = class_2497(value) }
    fun method_10582(key: String, value: String) { entries[key] = class_2519(value) }
    fun method_10543(other: class_2487): class_2487 {
        for ((k, v) in other.entries) {
            val mine = entries[k]
            if (v is class_2487 && mine is class_2487) mine.method_10543(v) else entries[k] = v.method_10707()
        }
        return this
    }
    override fun method_10711(): Byte = 10
    override fun method_10707() = class_2487().also { c -> entries.forEach { (k, v) -> c.entries[k] = v.method_10707() } }
    override fun equals(other: Any?) = other is class_2487 && entries == other.entries
    override fun hashCode() = entries.hashCode()
    override fun toString() = entries.entries.joinToString(",", "{", "}") { (k, v) -> key(k) + ":" + v }
    companion object {
        private val BARE = Regex("[A-Za-z0-9._+-]+")
        internal fun key(k: String) = if (BARE.matches(k)) k else class_2519.quote(k)
    }
}

class class_2522(val reader: StringReader) {
    private fun err(msg: String) = SimpleCommandExceptionType(LiteralMessage(msg)).createWithContext(reader)
    private fun expect(c: Char) {
        reader.skipWhitespace()
        if (!reader.canRead() || reader.peek() != c) throw err("Expected '$c'")
        reader.skip()
    }
    private fun separator(): Boolean {
        reader.skipWhitespace()
        if (reader.canRead() && reader.peek() == ',') { reader.skip(); reader.skipWhitespace(); return true }
        return false
    }
    private fun quoted() = reader.canRead() && (reader.peek() == '"' || reader.peek() == '\'')

    fun parseElement(): class_2520 {
        reader.skipWhitespace()
        if (!reader.canRead()) throw err("Expected value")
        return when (reader.peek()) {
            '{' -> parseCompound()
            '[' -> parseList()
            else -> parsePrimitive()
        }
    }

    fun parseCompound(): class_2487 {
        expect('{')
        val c = class_2487()
        reader.skipWhitespace()
        while (reader.canRead() && reader.peek() != '}') {
            val key = if (quoted()) reader.readQuotedString() else reader.readUnquotedString()
            if (key.isEmpty()) throw err("Expected key")
            expect(':')
            c.method_10566(key, parseElement())
            if (!separator()) break
        }
        expect('}')
        return c
    }

    private fun parseList(): class_2520 {
        expect('[')
        val array = if (reader.canRead(3) && reader.peek(1) == ';' && reader.peek() in "BIL") reader.read().also { reader.skip() } else null
        reader.skipWhitespace()
        val items = ArrayList<class_2520>()
        while (reader.canRead() && reader.peek() != ']') {
            items.add(parseElement())
            if (!separator()) break
        }
        expect(']')
        return when (array) {
            null -> class_2499(items)
            'I' -> class_2495(items.map { (it as? class_2497)?.value ?: throw err("Invalid int array element $it") }.toIntArray())
            else -> class_2499(items)
        }
    }

    private fun parsePrimitive(): class_2520 {
        reader.skipWhitespace()
        if (quoted()) return class_2519(reader.readQuotedString())
        val s = reader.readUnquotedString()
        if (s.isEmpty()) throw err("Expected value")
        return parseToken(s)
    }

    companion object {
        private val INTEGER = Regex("[-+]?(?:0|[1-9][0-9]*)([bslBSL]?)")
        private val DECIMAL = Regex("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:[eE][-+]?[0-9]+)?([fdFD]?)")

        @JvmStatic fun parseToken(s: String): class_2520 {
            INTEGER.matchEntire(s)?.let { m ->
                val body = s.dropLast(m.groupValues[1].length)
                when (m.groupValues[1].lowercase()) {
                    "b" -> body.toByteOrNull()?.let { return class_2481(it) }
                    "s" -> body.toShortOrNull()?.let { return class_2497(it.toInt()) }
                    "l" -> body.toLongOrNull()?.let { return class_2503(it) }
                    else -> body.toIntOrNull()?.let { return class_2497(it) }
                }
            }
            DECIMAL.matchEntire(s)?.let { m ->
                val suffix = m.groupValues[1].lowercase()
                val body = s.dropLast(suffix.length)
                if (suffix == "f") return class_2494(body.toFloat())
                if (suffix == "d" || body.contains('.') || body.contains('e', true)) return class_2489(body.toDouble())
            }
            return when (s) {
                "true" -> class_2481(1)
                "false" -> class_2481(0)
                else -> class_2519(s)
            }
        }

        @JvmStatic fun method_10718(snbt: String): class_2487 {
            val r = class_2522(StringReader(snbt))
            val c = r.parseCompound()
            r.reader.skipWhitespace()
            if (r.reader.canRead()) throw r.err("Unexpected trailing data")
            return c
        }
    }
}

class class_2509 private constructor() : DynamicOps<class_2520> {
    override fun empty(): class_2520 = NbtEnd
    override fun createNumeric(n: Number): class_2520 = when (n) {
        is Byte -> class_2481(n)
        is Short, is Int -> class_2497(n.toInt())
        is Long -> class_2503(n)
        is Float -> class_2494(n)
        else -> class_2489(n.toDouble())
    }
    override fun createBoolean(v: Boolean): class_2520 = class_2481((if (v) 1 else 0).toByte())
    override fun createString(v: String): class_2520 = class_2519(v)
    override fun createList(input: Stream<class_2520>): class_2520 = class_2499(input.toList())
    override fun createMap(map: Map<String, class_2520>): class_2520 =
        class_2487().also { c -> map.forEach { (k, v) -> c.method_10566(k, v) } }
    override fun getNumberValue(input: class_2520): DataResult<Number> =
        if (input is class_2514) DataResult.success(input.numberValue()) else DataResult.error { "Not a number: $input" }
    override fun getStringValue(input: class_2520): DataResult<String> =
        if (input is class_2519) DataResult.success(input.value) else DataResult.error { "Not a string: $input" }
    override fun getStream(input: class_2520): DataResult<Stream<class_2520>> = when (input) {
        is class_2499 -> DataResult.success(input.toList().stream())
        is class_2495 -> DataResult.success(input.toList().stream().map { it as class_2520 })
        else -> DataResult.error { "Not a list: $input" }
    }
    override fun getMap(input: class_2520): DataResult<Map<String, class_2520>> =
        if (input is class_2487) DataResult.success(input.method_10541().associateWith { input.method_10580(it)!! })
        else DataResult.error { "Not a map: $input" }
    override fun toString() = "NBT"

    companion object {
        @JvmField val field_11560 = class_2509()
    }
}

class class_2512 {
    companion object {
        @JvmStatic fun method_25930(nbt: class_2520): UUID {
            val a = (nbt as? class_2495)?.intArray()?.takeIf { it.size == 4 } ?: throw IllegalArgumentException("Expected UUID-Array to be of length 4, but found $nbt")
            return UUID(a[0].toLong() shl 32 or (a[1].toLong() and 0xFFFFFFFFL), a[2].toLong() shl 32 or (a[3].toLong() and 0xFFFFFFFFL))
        }
        @JvmStatic fun method_25929(uuid: UUID) = class_2495(intArrayOf(
            (uuid.mostSignificantBits shr 32).toInt(), uuid.mostSignificantBits.toInt(),
            (uuid.leastSignificantBits shr 32).toInt(), uuid.leastSignificantBits.toInt()))
    }
}

class class_2212 : ArgumentType<class_2520> {
    override fun parse(reader: StringReader): class_2520 = class_2522(reader).parseElement()
    companion object {
        @JvmStatic fun method_9389() = class_2212()
        @JvmStatic fun method_9390(context: CommandContext<*>, name: String): class_2520 = context.getArgument(name, class_2520::class.java)
    }
}

class class_2203 : ArgumentType<class_2203.class_2209> {
    override fun parse(reader: StringReader): class_2209 {
        val nodes = ArrayList<Any>()
        do {
            if (reader.canRead() && (reader.peek() == '"' || reader.peek() == '\'')) nodes.add(reader.readQuotedString())
            else if (!reader.canRead() || reader.peek() != '[' || nodes.isEmpty()) {
                val sb = StringBuilder()
                while (reader.canRead() && !reader.peek().isWhitespace() && reader.peek() !in ".[]\"'{}") sb.append(reader.read())
                if (sb.isEmpty()) throw INVALID.createWithContext(reader)
                nodes.add(sb.toString())
            }
            while (reader.canRead() && reader.peek() == '[') {
                reader.skip()
                val sb = StringBuilder()
                while (reader.canRead() && (reader.peek().isDigit() || reader.peek() == '-')) sb.append(reader.read())
                val index = sb.toString().toIntOrNull() ?: throw INVALID.createWithContext(reader)
                if (!reader.canRead() || reader.peek() != ']') throw INVALID.createWithContext(reader)
                reader.skip()
                nodes.add(index)
            }
        } while (reader.canRead() && reader.peek() == '.' && run { reader.skip(); true })
        return class_2209(nodes)
    }

    class class_2209(private val nodes: List<Any>) {
        private fun child(parent: class_2520, node: Any): class_2520? = when {
            node is String && parent is class_2487 -> parent.method_10580(node)
            node is Int && parent is List<*> -> (if (node < 0) node + parent.size else node).let { parent.getOrNull(it) as class_2520? }
            else -> null
        }

        fun method_9366(root: class_2520): List<class_2520> {
            var cur = root
            for (n in nodes) cur = child(cur, n) ?: throw NOTHING.create()
            return listOf(cur)
        }

        fun method_35722(root: class_2520, value: class_2520?): Int {
            if (value == null) return 0
            var cur = root
            for (n in nodes.dropLast(1)) {
                val parent = cur
                cur = child(parent, n) ?: if (n is String && parent is class_2487) class_2487().also { parent.method_10566(n, it) } else return 0
            }
            val last = nodes.last()
            if (child(cur, last) == value) return 0
            val parent = cur
            when {
                last is String && parent is class_2487 -> parent.method_10566(last, value.method_10707())
                last is Int && parent is class_2499 -> {
                    val i = if (last < 0) last + parent.size else last
                    if (i !in parent.indices) return 0
                    parent[i] = value.method_10707()
                }
                else -> return 0
            }
            return 1
        }

        override fun toString() = buildString {
            for (n in nodes) {
                if (n is Int) append('[').append(n).append(']')
                else { if (isNotEmpty()) append('.'); append(class_2487.key(n as String)) }
            }
        }
    }

    companion object {
        private val INVALID = SimpleCommandExceptionType(LiteralMessage("Invalid NBT path element"))
        private val NOTHING = SimpleCommandExceptionType(LiteralMessage("Found no elements matching the path"))
        @JvmStatic fun nbtPath() = class_2203()
        @JvmStatic fun method_9360() = class_2203()
        @JvmStatic fun method_9358(context: CommandContext<*>, name: String): class_2209 = context.getArgument(name, class_2209::class.java)
    }
}
