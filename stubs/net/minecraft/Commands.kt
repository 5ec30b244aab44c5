// Stand-in for Minecraft's server command side: sources, outputs, manager, storage and the vanilla commands (plain working replacement, not the real game).
package net.minecraft

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder.literal
import com.mojang.brigadier.builder.RequiredArgumentBuilder.argument
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType
import com.mojang.brigadier.LiteralMessage
import com.mojang.brigadier.suggestion.Suggestions
import java.util.concurrent.CompletableFuture
import java.util.function.Supplier
import net.minecraft.server.MinecraftServer

interface class_2165 {
    fun method_43496(message: class_2561) {}
    fun method_9200(): Boolean = true
    fun method_9202(): Boolean = true
    fun method_9201(): Boolean = false

    companion object {
        @JvmField val field_17395: class_2165 = object : class_2165 {}
    }
}

interface class_2172 {
    fun method_9261(context: CommandContext<*>): CompletableFuture<Suggestions> = Suggestions.empty()
}

open class class_2168 @JvmOverloads constructor(
    @JvmField val output: class_2165,
    @JvmField val pos: class_243,
    @JvmField val rot: class_241,
    @JvmField val world: class_3218?,
    @JvmField val level: Int,
    @JvmField val name: String,
    @JvmField val displayName: class_2561,
    @JvmField val server: MinecraftServer?,
    @JvmField val entity: class_1297?,
    @JvmField val silent: Boolean = false,
) : class_2172 {
    private fun copy(
        output: class_2165 = this.output, pos: class_243 = this.pos, rot: class_241 = this.rot, world: class_3218? = this.world,
        level: Int = this.level, name: String = this.name, displayName: class_2561 = this.displayName,
        entity: class_1297? = this.entity, silent: Boolean = this.silent,
    ) = class_2168(output, pos, rot, world, level, name, displayName, server, entity, silent)

    fun method_9206(level: Int): class_2168 = if (level == this.level) this else copy(level = level)
    fun method_9230(maxLevel: Int): class_2168 = if (maxLevel <= level) this else copy(level = maxLevel)
    fun method_9208(pos: class_243): class_2168 = copy(pos = pos)
    fun method_9216(rot: class_241): class_2168 = copy(rot = rot)
    fun method_9227(world: class_3218): class_2168 = copy(world = world)
    fun method_9217(): class_2168 = if (silent) this else copy(silent = true)
    fun method_9231(output: class_2165): class_2168 = copy(output = output)
    fun method_9232(entity: class_1297): class_2168 =
        copy(entity = entity, name = entity.method_5477().string, displayName = entity.method_5476())

    fun method_9210(): class_241 = rot
    fun method_9211(): MinecraftServer = server ?: error("command source without a server")
    fun method_9222(): class_243 = pos
    fun method_9225(): class_3218 = world ?: error("command source without a world")
    fun method_9228(): class_1297? = entity
    fun method_9229(): class_1297 = entity ?: throw NOT_ENTITY.create()
    fun method_44023(): class_3222? = entity as? class_3222
    fun method_9207(): class_3222 = method_44023() ?: throw NOT_PLAYER.create()
    fun method_9214(): String = name
    fun method_9223(): class_2561 = displayName
    fun method_9259(level: Int): Boolean = this.level >= level

    fun method_45068(message: class_2561) { if (!silent) output.method_43496(message) }
    fun method_9226(feedback: Supplier<class_2561>, broadcastToOps: Boolean) {
        if (!silent && output.method_9200()) output.method_43496(feedback.get())
    }
    fun method_9213(message: class_2561) {
        if (!silent && output.method_9202()) output.method_43496(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061))
    }

    override fun toString() = "ServerCommandSource($name @ $pos, level $level)"

    companion object {
        @JvmField val NOT_ENTITY = SimpleCommandExceptionType(LiteralMessage("An entity is required to run this command here"))
        @JvmField val NOT_PLAYER = SimpleCommandExceptionType(LiteralMessage("A player is required to run this command here"))
    }
}

class class_5218(@JvmField val relativePath: String) {
    companion object {
        @JvmField val field_24185 = class_5218(".")
    }
}

open class class_4565 {
    private val map = LinkedHashMap<class_2960, class_2487>()
    fun method_22546(id: class_2960): class_2487 = map[id] ?: class_2487()
    fun method_22547(id: class_2960, nbt: class_2487) { map[id] = nbt }
    fun method_52479(): Set<class_2960> = map.keys
}

open class class_2170 @JvmOverloads constructor(
    @JvmField val environment: class_5364 = class_5364.field_25419,
    registryAccess: class_7157? = null,
) {
    private val dispatcher = CommandDispatcher<class_2168>()

    init { VanillaCommands.register(dispatcher) }

    fun method_9235(): CommandDispatcher<class_2168> = dispatcher

    fun method_44252(source: class_2168, command: String) {
        val cmd = command.removePrefix("/")
        try {
            dispatcher.execute(dispatcher.parse(cmd, source))
        } catch (e: CommandSyntaxException) {
            source.method_9213(class_2561.method_43470(e.message ?: "Invalid command"))
        } catch (e: Exception) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: ${e.message ?: e.javaClass.simpleName}"))
        }
    }

    enum class class_5364 { field_25419, field_25420, field_25421 }
}

class class_3050 {
    companion object {
        @JvmStatic fun method_13271(dispatcher: CommandDispatcher<class_2168>) {
            val root = dispatcher.register(literal("execute"))
            root.addChild(literal<class_2168>("run").redirect(dispatcher.root).build())
            root.addChild(literal<class_2168>("as").then(argument<class_2168, class_2300>("targets", class_2186.method_9306())
                .fork(root) { c -> class_2186.method_9307(c, "targets").map { c.source.method_9232(it) } }).build())
            root.addChild(literal<class_2168>("at").then(argument<class_2168, class_2300>("targets", class_2186.method_9306())
                .fork(root) { c ->
                    class_2186.method_9307(c, "targets").map {
                        val s = c.source.method_9208(it.method_19538()).method_9216(class_241(it.method_36455(), it.method_36454()))
                        (it.method_37908() as? class_3218)?.let { w -> s.method_9227(w) } ?: s
                    }
                }).build())
            root.addChild(literal<class_2168>("positioned").then(argument<class_2168, class_2267>("pos", class_2277.method_9737())
                .redirect(root) { c -> c.source.method_9208(class_2277.method_9736(c, "pos")) }).build())
        }
    }
}

internal object VanillaCommands {
    private val NO_BLOCK_ENTITY = SimpleCommandExceptionType(LiteralMessage("The target block is not a block entity"))
    private val UNKNOWN_ENTITY = SimpleCommandExceptionType(LiteralMessage("Unable to summon entity"))
    private val NOTHING = SimpleCommandExceptionType(LiteralMessage("Found no elements matching the path"))

    fun register(d: CommandDispatcher<class_2168>) {
        d.register(literal<class_2168>("say").then(argument<class_2168, String>("message", StringArgumentType.greedyString()).executes { c ->
            val msg = class_2561.method_43470("[${c.source.name}] ${StringArgumentType.getString(c, "message")}")
            val players = c.source.server?.players.orEmpty()
            if (players.isEmpty()) c.source.output.method_43496(msg) else players.forEach { it.method_43496(msg) }
            1
        }))

        d.register(literal<class_2168>("give").requires { it.method_9259(2) }
            .then(argument<class_2168, class_2300>("targets", class_2186.method_9308())
                .then(argument<class_2168, class_2290>("item", class_2287.method_9776(null))
                    .executes { give(it, 1) }
                    .then(argument<class_2168, Int>("count", IntegerArgumentType.integer(1)).executes { give(it, IntegerArgumentType.getInteger(it, "count")) }))))

        d.register(literal<class_2168>("summon").requires { it.method_9259(2) }
            .then(argument<class_2168, class_2960>("entity", class_2232.method_9441())
                .executes { summon(it, it.source.pos, class_2487()) }
                .then(argument<class_2168, class_2267>("pos", class_2277.method_9737())
                    .executes { summon(it, class_2277.method_9736(it, "pos"), class_2487()) }
                    .then(argument<class_2168, class_2487>("nbt", class_2179.method_9285())
                        .executes { summon(it, class_2277.method_9736(it, "pos"), class_2179.method_9283(it, "nbt")) }))))

        d.register(literal<class_2168>("setblock").requires { it.method_9259(2) }
            .then(argument<class_2168, class_2267>("pos", class_2262.method_9698())
                .then(argument<class_2168, class_2247>("block", class_2257.method_9653(null)).executes { c ->
                    val pos = class_2262.method_48299(c, "pos")
                    val arg = class_2257.method_9655(c, "block")
                    val world = c.source.method_9225()
                    world.method_8501(pos, arg.state)
                    val be = world.method_8321(pos)
                    if (arg.nbt != null && be != null) be.method_58690(arg.nbt, be.registryLookup())
                    c.source.method_9226({ class_2561.method_43470("Changed the block at ${pos.method_10263()}, ${pos.method_10264()}, ${pos.method_10260()}") }, true)
                    1
                })))

        val get = literal<class_2168>("get")
            .then(literal<class_2168>("block").then(argument<class_2168, class_2267>("targetPos", class_2262.method_9698())
                .executes { dataGet(it, "block", blockNbt(it), null) }
                .then(argument<class_2168, class_2203.class_2209>("path", class_2203.nbtPath())
                    .executes { dataGet(it, "block", blockNbt(it), class_2203.method_9358(it, "path")) })))
            .then(literal<class_2168>("entity").then(argument<class_2168, class_2300>("target", class_2186.method_9309())
                .executes { dataGet(it, "entity", entityNbt(it), null) }
                .then(argument<class_2168, class_2203.class_2209>("path", class_2203.nbtPath())
                    .executes { dataGet(it, "entity", entityNbt(it), class_2203.method_9358(it, "path")) })))
            .then(literal<class_2168>("storage").then(argument<class_2168, class_2960>("target", class_2232.method_9441())
                .executes { dataGet(it, "storage", storageNbt(it), null) }
                .then(argument<class_2168, class_2203.class_2209>("path", class_2203.nbtPath())
                    .executes { dataGet(it, "storage", storageNbt(it), class_2203.method_9358(it, "path")) })))
        d.register(literal<class_2168>("data").requires { it.method_9259(2) }.then(get))

        class_3050.method_13271(d)
    }

    private fun give(c: CommandContext<class_2168>, count: Int): Int {
        val arg = class_2287.method_9777(c, "item")
        val targets = class_2186.method_9312(c, "targets")
        var name = ""
        for (p in targets) {
            var left = count
            while (left > 0) {
                val stack = arg.method_9781(minOf(left, arg.item.method_7882()), false)
                name = stack.method_7964().string
                left -= stack.method_7947()
                if (!p.method_31548().method_7394(stack) && !stack.method_7960()) p.method_7328(stack, false)
            }
        }
        val who = if (targets.size == 1) targets.first().method_5477().string else "${targets.size} players"
        c.source.method_9226({ class_2561.method_43470("Gave $count [$name] to $who") }, true)
        return targets.size
    }

    private fun summon(c: CommandContext<class_2168>, pos: class_243, nbt: class_2487): Int {
        val id = class_2232.method_9443(c, "entity")
        val type = if (class_7923.field_41177.method_10250(id)) class_7923.field_41177.method_10223(id) else null
        val world = c.source.method_9225()
        val entity = type?.method_5883(world) ?: throw UNKNOWN_ENTITY.create()
        if (!nbt.method_33133()) entity.method_5651(nbt)
        entity.method_33574(pos)
        world.method_8649(entity)
        c.source.method_9226({ class_2561.method_43470("Summoned new ${entity.method_5477().string}") }, true)
        return 1
    }

    private fun blockNbt(c: CommandContext<class_2168>): Pair<String, class_2487> {
        val pos = class_2262.method_48299(c, "targetPos")
        val be = c.source.method_9225().method_8321(pos) ?: throw NO_BLOCK_ENTITY.create()
        return "${pos.method_10263()}, ${pos.method_10264()}, ${pos.method_10260()}" to be.method_38244(be.registryLookup())
    }

    private fun entityNbt(c: CommandContext<class_2168>): Pair<String, class_2487> {
        val e = class_2186.method_9313(c, "target")
        return e.method_5477().string to e.method_5647(class_2487())
    }

    private fun storageNbt(c: CommandContext<class_2168>): Pair<String, class_2487> {
        val id = class_2232.method_9443(c, "target")
        return id.toString() to c.source.method_9211().method_22827().method_22546(id)
    }

    private fun dataGet(c: CommandContext<class_2168>, kind: String, target: Pair<String, class_2487>, path: class_2203.class_2209?): Int {
        val value: class_2520 = if (path == null) target.second else path.method_9366(target.second).firstOrNull() ?: throw NOTHING.create()
        c.source.method_9226({ class_2561.method_43470("${target.first} has the following $kind data: $value") }, false)
        return when (value) {
            is class_2514 -> value.method_10701()
            is class_2487 -> value.method_10546()
            is class_2499 -> value.size
            is class_2519 -> value.method_10714().length
            else -> 1
        }
    }
}
