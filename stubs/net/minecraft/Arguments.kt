// Stand-in for Minecraft's command argument types and their serializers (plain working replacement, not the real game).
package net.minecraft

import com.google.gson.JsonObject
import com.mojang.brigadier.LiteralMessage
import com.mojang.brigadier.StringReader
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType
import com.mojang.brigadier.suggestion.Suggestions
import com.mojang.brigadier.suggestion.SuggestionsBuilder
import java.util.concurrent.CompletableFuture
import kotlin.math.floor

interface class_2314<A : ArgumentType<*>, T : class_2314.class_7217<A>> {
    fun method_10007(properties: T, buf: class_2540)
    fun method_10005(buf: class_2540): T
    fun method_10006(properties: T, json: JsonObject)
    fun method_41726(argumentType: A): T

    interface class_7217<A : ArgumentType<*>> {
        fun method_41730(commandRegistryAccess: class_7157): A
        fun method_41728(): class_2314<A, *>
    }
}

open class class_2540

private fun err(s: String) = SimpleCommandExceptionType(LiteralMessage(s))
private fun dyn(f: (Any?) -> String) = DynamicCommandExceptionType { LiteralMessage(f(it)) }

private fun readId(reader: StringReader): class_2960 {
    val start = reader.cursor
    while (reader.canRead() && reader.peek().let { it in 'a'..'z' || it in '0'..'9' || it in "_-.:/" }) reader.skip()
    return class_2960.method_12829(reader.string.substring(start, reader.cursor)) ?: run { reader.cursor = start; throw err("Invalid ID").createWithContext(reader) }
}

private fun <T> readKnown(reader: StringReader, registry: class_2378<T>, what: String): T {
    val start = reader.cursor
    val id = readId(reader)
    if (!registry.method_10250(id)) { reader.cursor = start; throw dyn { "Unknown $what '$it'" }.createWithContext(reader, id) }
    return registry.method_10223(id)!!
}

private fun suggestIds(ids: Iterable<Any>, builder: SuggestionsBuilder): CompletableFuture<Suggestions> {
    for (id in ids) if ("$id".startsWith(builder.remaining) || "$id".removePrefix("minecraft:").startsWith(builder.remaining)) builder.suggest("$id")
    return builder.buildFuture()
}

class class_2232 : ArgumentType<class_2960> {
    override fun parse(reader: StringReader) = readId(reader)
    companion object {
        @JvmStatic fun method_9441() = class_2232()
        @JvmStatic fun method_9443(c: CommandContext<class_2168>, name: String): class_2960 = c.getArgument(name, class_2960::class.java)
    }
}

class class_2300(private val kind: Char?, private val name: String?, private val type: class_2960?, val limit: Int) {
    fun get(source: class_2168): List<class_1297> {
        // Only entities of the source's world are searched, while the game's @a and @e without
        // position options look through every loaded world.
        val all = source.world?.getEntities().orEmpty()
        val list = when (kind) {
            's' -> listOfNotNull(source.entity).filter { !it.method_31481() }
            'p', 'a' -> all.filterIsInstance<class_3222>()
            'e' -> all
            else -> all.filter { it.method_5667().toString().equals(name, true) || it is class_3222 && it.method_5477().string == name }
        }.filter { type == null || class_7923.field_41177.method_10221(it.method_5864()) == type }
        val (a, b, c) = source.pos
        return (if (kind == 'p') list.sortedBy { it.method_19538().let { (x, y, z) -> (x - a) * (x - a) + (y - b) * (y - b) + (z - c) * (z - c) } } else list).take(limit)
    }
}

class class_2186(private val single: Boolean) : ArgumentType<class_2300> {
    override fun parse(reader: StringReader): class_2300 {
        val start = reader.cursor
        if (!reader.canRead() || reader.peek() != '@') return class_2300(null, reader.readUnquotedString().ifEmpty { throw err("Invalid name or UUID").createWithContext(reader) }, null, 1)
        reader.skip()
        val kind = if (reader.canRead()) reader.read() else ' '
        // @r is rejected here, while the game also accepts it for a random player.
        if (kind !in "spae") throw dyn { "Unknown selector type '@$it'" }.createWithContext(reader, kind)
        var type: class_2960? = null
        var limit = if (kind in "ae") Int.MAX_VALUE else 1
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip()
            while (reader.canRead() && reader.peek() != ']') {
                val key = reader.readUnquotedString()
                reader.expect('=')
                // Only the type and limit options are known, and type takes no negation; the
                // game's selectors also accept options such as distance, sort, name and tag, and
                // type=!id.
                when (key) {
                    "type" -> type = readId(reader).also { if (!class_7923.field_41177.method_10250(it)) throw dyn { "Unknown entity type: $it" }.createWithContext(reader, it) }
                    "limit" -> limit = reader.readInt()
                    else -> throw dyn { "Unknown option '$it'" }.createWithContext(reader, key)
                }
                if (reader.canRead() && reader.peek() == ',') reader.skip()
            }
            reader.expect(']')
        }
        if (single && limit > 1) { reader.cursor = start; throw err("Only one entity is allowed, but the provided selector allows more than one").createWithContext(reader) }
        return class_2300(kind, null, type, limit)
    }

    override fun <S : Any?> listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder) = suggestIds(listOf("@s", "@p", "@a", "@e"), builder)

    companion object {
        @JvmStatic fun method_9309() = class_2186(true)
        @JvmStatic fun method_9306() = class_2186(false)
        @JvmStatic fun method_9308() = class_2186(false)
        @JvmStatic fun method_9307(c: CommandContext<class_2168>, name: String): Collection<class_1297> = c.getArgument(name, class_2300::class.java).get(c.source)
        @JvmStatic fun method_9317(c: CommandContext<class_2168>, name: String) = method_9307(c, name).ifEmpty { throw err("No entity was found").create() }
        @JvmStatic fun method_9313(c: CommandContext<class_2168>, name: String) = method_9317(c, name).first()
        @JvmStatic fun method_9312(c: CommandContext<class_2168>, name: String) = method_9307(c, name).filterIsInstance<class_3222>().ifEmpty { throw err("No player was found").create() }
    }
}

fun interface class_2267 {
    fun method_9302(source: class_2168): class_243
    fun method_9704(source: class_2168) = method_9302(source).let { class_2338(floor(it.field_1352).toInt(), floor(it.field_1351).toInt(), floor(it.field_1350).toInt()) }
}

private fun coord(reader: StringReader, center: Boolean, integer: Boolean): (Double) -> Double {
    if (!reader.canRead()) throw err("Incomplete (expected 3 coordinates)").createWithContext(reader)
    // Only ~ relative values and plain numbers are read; the game also accepts ^ local
    // coordinates, which here fail when read as a number.
    if (reader.peek() == '~') {
        reader.skip()
        val v = if (reader.canRead() && reader.peek() != ' ') reader.readDouble() else 0.0
        return { it + v }
    }
    val start = reader.cursor
    val v = if (integer) reader.readInt().toDouble() else reader.readDouble()
    val w = if (center && '.' !in reader.string.substring(start, reader.cursor)) v + 0.5 else v
    return { w }
}

private fun space(reader: StringReader) = if (reader.canRead() && reader.peek() == ' ') reader.skip() else throw err("Incomplete (expected 3 coordinates)").createWithContext(reader)

private fun coords(reader: StringReader, center: Boolean, integer: Boolean): class_2267 {
    val x = coord(reader, center, integer).also { space(reader) }
    val y = coord(reader, false, integer).also { space(reader) }
    val z = coord(reader, center, integer)
    return class_2267 { s -> class_243(x(s.pos.field_1352), y(s.pos.field_1351), z(s.pos.field_1350)) }
}

class class_2262 : ArgumentType<class_2267> {
    override fun parse(reader: StringReader) = coords(reader, false, true)
    companion object {
        @JvmStatic fun method_9698() = class_2262()
        @JvmStatic fun method_48299(c: CommandContext<class_2168>, name: String) = c.getArgument(name, class_2267::class.java).method_9704(c.source)
    }
}

class class_2277 : ArgumentType<class_2267> {
    override fun parse(reader: StringReader) = coords(reader, true, false)
    companion object {
        @JvmStatic fun method_9737() = class_2277()
        @JvmStatic fun method_9736(c: CommandContext<class_2168>, name: String) = c.getArgument(name, class_2267::class.java).method_9302(c.source)
    }
}

class class_2274 : ArgumentType<class_2267> {
    override fun parse(reader: StringReader): class_2267 {
        val x = coord(reader, true, false).also { space(reader) }
        val z = coord(reader, true, false)
        return class_2267 { s -> class_243(x(s.pos.field_1352), s.pos.field_1351, z(s.pos.field_1350)) }
    }
    companion object {
        @JvmStatic fun method_9723() = class_2274()
        @JvmStatic fun method_9724(c: CommandContext<class_2168>, name: String) = c.getArgument(name, class_2267::class.java).method_9302(c.source).let { class_241(it.field_1352.toFloat(), it.field_1350.toFloat()) }
    }
}

class class_2290(@JvmField val item: class_1792, @JvmField val components: class_9326) {
    fun method_9781(amount: Int, checkOverstack: Boolean): class_1799 {
        if (checkOverstack && amount > item.method_7882()) throw dyn { "Can't give more than the maximum stack size ($it)" }.create(amount)
        return class_1799(item, amount).also { it.method_59692(components) }
    }
}

class class_2287 : ArgumentType<class_2290> {
    override fun parse(reader: StringReader): class_2290 {
        val item = readKnown(reader, class_7923.field_41178, "item")
        val builder = class_9326.method_57841()
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip()
            while (reader.canRead() && reader.peek() != ']') {
                val remove = reader.peek() == '!'
                if (remove) reader.skip()
                @Suppress("UNCHECKED_CAST")
                val type = readKnown(reader, class_7923.field_49658, "component") as class_9331<Any>
                if (remove) builder.method_57853(type) else {
                    reader.expect('=')
                    val start = reader.cursor
                    val element = class_2522(reader).parseElement()
                    builder.method_57854(type, (type.method_57875() ?: throw dyn { "Component '$it' is not encodable" }.create(type)).parse(class_2509.field_11560, element).getOrThrow { e -> reader.cursor = start; dyn { "Malformed component: $it" }.createWithContext(reader, e) })
                }
                if (reader.canRead() && reader.peek() == ',') reader.skip() else break
            }
            reader.expect(']')
        }
        return class_2290(item, builder.method_57852())
    }

    override fun <S : Any?> listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder) =
        if ('[' in builder.remaining) Suggestions.empty() else suggestIds(class_7923.field_41178.method_10235(), builder)

    companion object {
        @JvmStatic fun method_9776(registryAccess: class_7157?) = class_2287()
        @JvmStatic fun method_9777(c: CommandContext<*>, name: String): class_2290 = c.getArgument(name, class_2290::class.java)
    }
}

class class_2247(@JvmField val state: class_2680, @JvmField val nbt: class_2487?)

class class_2257 : ArgumentType<class_2247> {
    override fun parse(reader: StringReader) =
        class_2247(readKnown(reader, class_7923.field_41175, "block type").method_9564(), if (reader.canRead() && reader.peek() == '{') class_2522(reader).parseCompound() else null)
    override fun <S : Any?> listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder) = suggestIds(class_7923.field_41175.method_10235(), builder)
    companion object {
        @JvmStatic fun method_9653(registryAccess: class_7157?) = class_2257()
        @JvmStatic fun method_9655(c: CommandContext<*>, name: String): class_2247 = c.getArgument(name, class_2247::class.java)
    }
}

class class_2179 : ArgumentType<class_2487> {
    override fun parse(reader: StringReader) = class_2522(reader).parseCompound()
    companion object {
        @JvmStatic fun method_9285() = class_2179()
        @JvmStatic fun method_9283(c: CommandContext<*>, name: String): class_2487 = c.getArgument(name, class_2487::class.java)
    }
}
