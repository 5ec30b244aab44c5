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
import java.util.UUID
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

private fun msg(s: String) = LiteralMessage(s)
private fun dyn(f: (Any?) -> String) = DynamicCommandExceptionType { x -> msg(f(x)) }
private val INVALID_ID = SimpleCommandExceptionType(msg("Invalid ID"))

internal fun readId(reader: StringReader): class_2960 {
    val start = reader.cursor
    while (reader.canRead() && reader.peek().let { it in 'a'..'z' || it in '0'..'9' || it in "_-.:/" }) reader.skip()
    val s = reader.string.substring(start, reader.cursor)
    return class_2960.method_12829(s) ?: run { reader.cursor = start; throw INVALID_ID.createWithContext(reader) }
}

internal fun suggestIds(ids: Iterable<class_2960>, builder: SuggestionsBuilder): CompletableFuture<Suggestions> {
    val rem = builder.remaining.lowercase()
    for (id in ids) {
        val s = id.toString()
        if (s.startsWith(rem) || id.method_12832().startsWith(rem)) builder.suggest(s)
    }
    return builder.buildFuture()
}

// Identifier argument
class class_2232 : ArgumentType<class_2960> {
    override fun parse(reader: StringReader): class_2960 = readId(reader)
    companion object {
        @JvmStatic fun method_9441() = class_2232()
        @JvmStatic fun method_9443(c: CommandContext<class_2168>, name: String): class_2960 = c.getArgument(name, class_2960::class.java)
    }
}

// Entity selectors: @s @p @a @e @r with [type=,name=,limit=], player names and UUIDs
class class_2300(
    @JvmField val kind: Char?, @JvmField val playerName: String?, @JvmField val uuid: UUID?,
    @JvmField val type: class_2960?, @JvmField val typeNegated: Boolean, @JvmField val nameFilter: String?,
    @JvmField val limit: Int, @JvmField val sortNearest: Boolean,
) {
    private fun matches(e: class_1297): Boolean =
        (type == null || (class_7923.field_41177.method_10221(e.method_5864()) == type) != typeNegated) &&
            (nameFilter == null || e.method_5477().string == nameFilter)

    fun method_9816(source: class_2168): List<class_1297> {
        val world = source.world ?: return emptyList()
        val all = world.getEntities()
        var list: List<class_1297> = when (kind) {
            's' -> listOfNotNull(source.entity).filter { !it.method_31481() }
            'p', 'a', 'r' -> all.filterIsInstance<class_3222>()
            'e' -> all
            else -> all.filter { (uuid != null && it.method_5667() == uuid) || (playerName != null && it is class_3222 && it.method_5477().string == playerName) }
        }.filter(::matches)
        if (sortNearest || kind == 'p') list = list.sortedBy { e -> e.method_19538().let { val dx = it.field_1352 - source.pos.field_1352; val dy = it.field_1351 - source.pos.field_1351; val dz = it.field_1350 - source.pos.field_1350; dx * dx + dy * dy + dz * dz } }
        if (kind == 'r') list = list.shuffled()
        val max = if (kind == 'p' || kind == 'r') minOf(limit, 1) else limit
        return list.take(max)
    }
}

class class_2186(private val single: Boolean, private val playersOnly: Boolean) : ArgumentType<class_2300> {
    override fun parse(reader: StringReader): class_2300 {
        val start = reader.cursor
        val sel = if (reader.canRead() && reader.peek() == '@') parseSelector(reader) else {
            val s = reader.readUnquotedString()
            if (s.isEmpty()) throw INVALID_ENTITY.createWithContext(reader)
            val uuid = runCatching { UUID.fromString(s) }.getOrNull()
            class_2300(null, if (uuid == null) s else null, uuid, null, false, null, 1, false)
        }
        if (single && sel.limit > 1) { reader.cursor = start; throw TOO_MANY.createWithContext(reader) }
        if (playersOnly && (sel.kind == 'e' || sel.uuid != null) && !(sel.type == PLAYER && !sel.typeNegated)) {
            reader.cursor = start; throw ONLY_PLAYERS.createWithContext(reader)
        }
        return sel
    }

    private fun parseSelector(reader: StringReader): class_2300 {
        reader.skip()
        if (!reader.canRead()) throw INVALID_ENTITY.createWithContext(reader)
        val kind = reader.read()
        if (kind !in "spaer") { reader.cursor--; throw dyn { "Unknown selector type '@$it'" }.createWithContext(reader, kind) }
        var type: class_2960? = if (kind in "spar") PLAYER else null
        var negated = false
        var name: String? = null
        var limit = if (kind == 'a' || kind == 'e') Int.MAX_VALUE else 1
        var nearest = false
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip(); reader.skipWhitespace()
            while (reader.canRead() && reader.peek() != ']') {
                val key = reader.readUnquotedString()
                reader.skipWhitespace(); reader.expect('='); reader.skipWhitespace()
                when (key) {
                    "type" -> {
                        negated = reader.canRead() && reader.peek() == '!'
                        if (negated) reader.skip()
                        type = readId(reader)
                        if (!class_7923.field_41177.method_10250(type)) throw dyn { "Unknown entity type: $it" }.createWithContext(reader, type)
                    }
                    "name" -> name = reader.readString()
                    "limit" -> limit = reader.readInt()
                    "sort" -> nearest = reader.readUnquotedString() == "nearest"
                    else -> throw dyn { "Unknown option '$it'" }.createWithContext(reader, key)
                }
                reader.skipWhitespace()
                if (reader.canRead() && reader.peek() == ',') { reader.skip(); reader.skipWhitespace() }
            }
            reader.expect(']')
        }
        return class_2300(kind, null, null, type, negated, name, limit, nearest)
    }

    override fun <S : Any?> listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder): CompletableFuture<Suggestions> {
        val rem = builder.remaining
        val names = ((context.source as? class_2168)?.server?.players.orEmpty()).map { it.method_5477().string }
        for (s in listOf("@s", "@p", "@a", "@e", "@r") + names) if (s.startsWith(rem)) builder.suggest(s)
        return builder.buildFuture()
    }

    override fun getExamples(): Collection<String> = listOf("Player", "0123", "@e", "@e[type=foo]", "dd12be42-52a9-4a91-a8a1-11c01849e498")

    companion object {
        private val PLAYER = class_2960.method_60655("minecraft", "player")
        @JvmField val INVALID_ENTITY = SimpleCommandExceptionType(msg("Invalid name or UUID"))
        @JvmField val TOO_MANY = SimpleCommandExceptionType(msg("Only one entity is allowed, but the provided selector allows more than one"))
        @JvmField val ONLY_PLAYERS = SimpleCommandExceptionType(msg("Only players may be affected by this command, but the provided selector includes entities"))
        @JvmField val NOT_FOUND = SimpleCommandExceptionType(msg("No entity was found"))
        @JvmField val PLAYER_NOT_FOUND = SimpleCommandExceptionType(msg("No player was found"))

        @JvmStatic fun method_9309() = class_2186(true, false)
        @JvmStatic fun method_9306() = class_2186(false, false)
        @JvmStatic fun method_9305() = class_2186(true, true)
        @JvmStatic fun method_9308() = class_2186(false, true)

        private fun sel(c: CommandContext<class_2168>, name: String) = c.getArgument(name, class_2300::class.java).method_9816(c.source)
        @JvmStatic fun method_9307(c: CommandContext<class_2168>, name: String): Collection<class_1297> = sel(c, name)
        @JvmStatic fun method_9317(c: CommandContext<class_2168>, name: String): Collection<class_1297> = sel(c, name).ifEmpty { throw NOT_FOUND.create() }
        @JvmStatic fun method_9313(c: CommandContext<class_2168>, name: String): class_1297 = method_9317(c, name).first()
        @JvmStatic fun method_9312(c: CommandContext<class_2168>, name: String): Collection<class_3222> =
            sel(c, name).filterIsInstance<class_3222>().ifEmpty { throw PLAYER_NOT_FOUND.create() }
        @JvmStatic fun method_9315(c: CommandContext<class_2168>, name: String): class_3222 = method_9312(c, name).first()
    }
}

// Coordinates: absolute, ~relative
class class_2278(@JvmField val relative: Boolean, @JvmField val value: Double) {
    fun method_9740(offset: Double): Double = if (relative) value + offset else value

    companion object {
        private val INCOMPLETE = SimpleCommandExceptionType(msg("Incomplete (expected 3 coordinates)"))
        @JvmStatic fun parse(reader: StringReader, center: Boolean, integer: Boolean): class_2278 {
            if (!reader.canRead()) throw INCOMPLETE.createWithContext(reader)
            if (reader.peek() == '^') throw SimpleCommandExceptionType(msg("Local coordinates are not supported here")).createWithContext(reader)
            if (reader.peek() == '~') {
                reader.skip()
                val v = if (reader.canRead() && reader.peek() != ' ') reader.readDouble() else 0.0
                return class_2278(true, v)
            }
            val start = reader.cursor
            val v = if (integer) reader.readInt().toDouble() else reader.readDouble()
            val text = reader.string.substring(start, reader.cursor)
            return class_2278(false, if (center && !text.contains('.')) v + 0.5 else v)
        }
        internal fun parse3(reader: StringReader, center: Boolean, integer: Boolean): class_2265 {
            val x = parse(reader, center, integer); expectSpace(reader)
            val y = parse(reader, false, integer); expectSpace(reader)
            return class_2265(x, y, parse(reader, center, integer))
        }
        internal fun expectSpace(reader: StringReader) {
            if (!reader.canRead() || reader.peek() != ' ') throw INCOMPLETE.createWithContext(reader)
            reader.skip()
        }
    }
}

interface class_2267 {
    fun method_9302(source: class_2168): class_243
    fun method_9709(source: class_2168): class_241
    fun method_9704(source: class_2168): class_2338 =
        method_9302(source).let { class_2338(floor(it.field_1352).toInt(), floor(it.field_1351).toInt(), floor(it.field_1350).toInt()) }
}

class class_2265(@JvmField val x: class_2278, @JvmField val y: class_2278, @JvmField val z: class_2278) : class_2267 {
    override fun method_9302(source: class_2168): class_243 =
        class_243(x.method_9740(source.pos.field_1352), y.method_9740(source.pos.field_1351), z.method_9740(source.pos.field_1350))
    override fun method_9709(source: class_2168): class_241 =
        class_241(x.method_9740(source.rot.field_1343.toDouble()).toFloat(), y.method_9740(source.rot.field_1342.toDouble()).toFloat())
}

private val POS_EXAMPLES = listOf("0 0 0", "~ ~ ~", "~1 ~-2 ~0.5")

class class_2262 : ArgumentType<class_2267> {
    override fun parse(reader: StringReader): class_2267 = class_2278.parse3(reader, false, true)
    override fun getExamples(): Collection<String> = POS_EXAMPLES
    companion object {
        @JvmStatic fun method_9698() = class_2262()
        @JvmStatic fun method_48299(c: CommandContext<class_2168>, name: String): class_2338 =
            c.getArgument(name, class_2267::class.java).method_9704(c.source)
        @JvmStatic fun method_9696(c: CommandContext<class_2168>, name: String): class_2338 = method_48299(c, name)
    }
}

class class_2277 : ArgumentType<class_2267> {
    override fun parse(reader: StringReader): class_2267 = class_2278.parse3(reader, true, false)
    override fun getExamples(): Collection<String> = POS_EXAMPLES
    companion object {
        @JvmStatic fun method_9737() = class_2277()
        @JvmStatic fun method_9736(c: CommandContext<class_2168>, name: String): class_243 =
            c.getArgument(name, class_2267::class.java).method_9302(c.source)
    }
}

class class_2274 : ArgumentType<class_2267> {
    override fun parse(reader: StringReader): class_2267 {
        val x = class_2278.parse(reader, true, false)
        class_2278.expectSpace(reader)
        return class_2265(x, class_2278(true, 0.0), class_2278.parse(reader, true, false))
    }
    override fun getExamples(): Collection<String> = listOf("0 0", "~ ~", "0.1 -0.5", "~1 ~-2")
    companion object {
        @JvmStatic fun method_9723() = class_2274()
        @JvmStatic fun method_9724(c: CommandContext<class_2168>, name: String): class_241 =
            c.getArgument(name, class_2267::class.java).method_9302(c.source).let { class_241(it.field_1352.toFloat(), it.field_1350.toFloat()) }
    }
}

// Item stacks: id[component=snbt,!component,...]
class class_2290(@JvmField val item: class_1792, @JvmField val components: class_9326) {
    fun method_9785(): class_1792 = item
    fun method_9781(amount: Int, checkOverstack: Boolean): class_1799 {
        if (checkOverstack && amount > item.method_7882()) throw OVERSTACKED.create(amount)
        return class_1799(item, amount).also { it.method_59692(components) }
    }
    companion object {
        private val OVERSTACKED = dyn { "Can't give more than the maximum stack size ($it)" }
    }
}

class class_2287(registryAccess: class_7157?) : ArgumentType<class_2290> {
    override fun parse(reader: StringReader): class_2290 {
        val start = reader.cursor
        val id = readId(reader)
        if (!class_7923.field_41178.method_10250(id)) { reader.cursor = start; throw UNKNOWN_ITEM.createWithContext(reader, id) }
        val builder = class_9326.method_57841()
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip(); reader.skipWhitespace()
            while (reader.canRead() && reader.peek() != ']') {
                val remove = reader.peek() == '!'
                if (remove) reader.skip()
                val cs = reader.cursor
                val cid = readId(reader)
                @Suppress("UNCHECKED_CAST")
                val type = (if (class_7923.field_49658.method_10250(cid)) class_7923.field_49658.method_10223(cid) else null) as class_9331<Any>?
                    ?: run { reader.cursor = cs; throw UNKNOWN_COMPONENT.createWithContext(reader, cid) }
                if (remove) builder.method_57853(type) else {
                    reader.skipWhitespace(); reader.expect('='); reader.skipWhitespace()
                    val vs = reader.cursor
                    val element = class_2522(reader).parseElement()
                    val codec = type.method_57875() ?: throw UNKNOWN_COMPONENT.createWithContext(reader, cid)
                    val value = codec.parse(class_2509.field_11560, element).getOrThrow { e ->
                        reader.cursor = vs; MALFORMED.createWithContext(reader, "$cid: $e")
                    }
                    builder.method_57854(type, value)
                }
                reader.skipWhitespace()
                if (reader.canRead() && reader.peek() == ',') { reader.skip(); reader.skipWhitespace() } else break
            }
            reader.expect(']')
        }
        return class_2290(class_7923.field_41178.method_10223(id), builder.method_57852())
    }

    override fun <S : Any?> listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder): CompletableFuture<Suggestions> =
        if (builder.remaining.contains('[')) Suggestions.empty() else suggestIds(class_7923.field_41178.method_10235(), builder)

    override fun getExamples(): Collection<String> = listOf("stick", "minecraft:stick", "stick[custom_name='\"a\"']")

    companion object {
        private val UNKNOWN_ITEM = dyn { "Unknown item '$it'" }
        private val UNKNOWN_COMPONENT = dyn { "Unknown component '$it'" }
        private val MALFORMED = dyn { "Malformed component: $it" }
        @JvmStatic fun method_9776(registryAccess: class_7157?) = class_2287(registryAccess)
        @JvmStatic fun method_9777(c: CommandContext<*>, name: String): class_2290 = c.getArgument(name, class_2290::class.java)
    }
}

// Block state with optional block entity NBT: id{...}
class class_2247(@JvmField val state: class_2680, @JvmField val nbt: class_2487?) {
    fun method_9494(): class_2680 = state
}

class class_2257(registryAccess: class_7157?) : ArgumentType<class_2247> {
    override fun parse(reader: StringReader): class_2247 {
        val start = reader.cursor
        val id = readId(reader)
        if (!class_7923.field_41175.method_10250(id)) { reader.cursor = start; throw UNKNOWN_BLOCK.createWithContext(reader, id) }
        val nbt = if (reader.canRead() && reader.peek() == '{') class_2522(reader).parseCompound() else null
        return class_2247(class_7923.field_41175.method_10223(id).method_9564(), nbt)
    }

    override fun <S : Any?> listSuggestions(context: CommandContext<S>, builder: SuggestionsBuilder): CompletableFuture<Suggestions> =
        suggestIds(class_7923.field_41175.method_10235(), builder)

    companion object {
        private val UNKNOWN_BLOCK = dyn { "Unknown block type '$it'" }
        @JvmStatic fun method_9653(registryAccess: class_7157?) = class_2257(registryAccess)
        @JvmStatic fun method_9655(c: CommandContext<*>, name: String): class_2247 = c.getArgument(name, class_2247::class.java)
    }
}

// NBT compound argument
class class_2179 : ArgumentType<class_2487> {
    override fun parse(reader: StringReader): class_2487 = class_2522(reader).parseCompound()
    override fun getExamples(): Collection<String> = listOf("{}", "{foo:bar}")
    companion object {
        @JvmStatic fun method_9285() = class_2179()
        @JvmStatic fun method_9283(c: CommandContext<*>, name: String): class_2487 = c.getArgument(name, class_2487::class.java)
    }
}
