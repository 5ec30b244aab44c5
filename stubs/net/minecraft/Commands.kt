// Stand-in for Minecraft's server command side: sources, outputs, manager, storage and the vanilla commands (plain working replacement, not the real game).
package net.minecraft

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.LiteralMessage
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.builder.ArgumentBuilder
import com.mojang.brigadier.builder.LiteralArgumentBuilder.literal
import com.mojang.brigadier.builder.RequiredArgumentBuilder.argument
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType
import com.mojang.brigadier.suggestion.Suggestions
import java.util.concurrent.CompletableFuture
import java.util.function.Supplier
import net.minecraft.server.MinecraftServer

interface class_2165 {
    fun method_43496(message: class_2561) {}
    fun method_9200() = true
    fun method_9202() = true
    fun method_9201() = false
    companion object {
        /**
         * This output takes feedback and errors, since both checks return true, yet drops every
         * message; the game's dummy output returns false from all three checks.
         */
        @JvmField val field_17395: class_2165 = object : class_2165 {}
    }
}

interface class_2172 {
    fun method_9261(context: CommandContext<*>): CompletableFuture<Suggestions> = Suggestions.empty()
}

data class class_2168 @JvmOverloads constructor(
    val output: class_2165, val pos: class_243, val rot: class_241, val world: class_3218?, val level: Int, val name: String,
    val displayName: class_2561, val server: MinecraftServer?, val entity: class_1297?, val silent: Boolean = false,
) : class_2172 {
    fun method_9206(level: Int) = copy(level = level)
    fun method_9230(maxLevel: Int) = copy(level = maxOf(level, maxLevel))
    fun method_9208(pos: class_243) = copy(pos = pos)
    fun method_9217() = copy(silent = true)
    fun method_9210() = rot
    fun method_9211() = server!!
    fun method_9222() = pos
    fun method_9225() = world!!
    fun method_9228() = entity
    fun method_44023() = entity as? class_3222
    fun method_9207() = method_44023() ?: throw SimpleCommandExceptionType(LiteralMessage("A player is required to run this command here")).create()
    fun method_45068(message: class_2561) { if (!silent) output.method_43496(message) }
    /**
     * broadcastToOps is ignored; in the game a true value also relays the message to other
     * operators.
     */
    fun method_9226(feedback: Supplier<class_2561>, broadcastToOps: Boolean) { if (output.method_9200()) method_45068(feedback.get()) }
    fun method_9213(message: class_2561) { if (output.method_9202()) method_45068(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061)) }
}

class class_5218(val path: String) {
    companion object {
        @JvmField val field_24185 = class_5218(".")
    }
}

/**
 * Kept only in memory; the game saves this storage with the world.
 */
open class class_4565 {
    private val map = HashMap<class_2960, class_2487>()
    fun method_22546(id: class_2960) = map[id] ?: class_2487()
    fun method_22547(id: class_2960, nbt: class_2487) { map[id] = nbt }
}

open class class_2170 {
    /**
     * Only say, give, summon, setblock, data get and part of execute are registered, where the
     * game's manager registers its full command set.
     */
    private val dispatcher = CommandDispatcher<class_2168>().also { VanillaCommands.register(it) }
    fun method_9235() = dispatcher
    /**
     * Errors become plain text here; the game adds the position of a syntax error and reports
     * other exceptions through a translated failure message.
     */
    fun method_44252(source: class_2168, command: String) {
        try {
            dispatcher.execute(dispatcher.parse(command.removePrefix("/"), source))
        } catch (e: CommandSyntaxException) {
            source.method_9213(class_2561.method_43470(e.message ?: "Invalid command"))
        } catch (e: Exception) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: ${e.message ?: e.javaClass.simpleName}"))
        }
    }
    enum class class_5364 { field_25419 }
}

class class_3050 {
    companion object {
        @JvmStatic fun method_13271(d: CommandDispatcher<class_2168>) {
            val root = d.register(literal("execute"))
            fun targets(f: (class_2168, class_1297) -> class_2168) = argument<class_2168, class_2300>("targets", class_2186.method_9306())
                .fork(root) { c -> class_2186.method_9307(c, "targets").map { f(c.source, it) } }
            root.addChild(literal<class_2168>("run").redirect(d.root).build())
            root.addChild(literal<class_2168>("as").then(targets { s, e -> s.copy(entity = e, name = e.method_5477().string, displayName = e.method_5476()) }).build())
            root.addChild(literal<class_2168>("at").then(targets { s, e ->
                s.copy(pos = e.method_19538(), rot = class_241(e.method_36455(), e.method_36454()), world = e.method_37908() as? class_3218 ?: s.world) }).build())
            root.addChild(literal<class_2168>("positioned").then(argument<class_2168, class_2267>("pos", class_2277.method_9737())
                .redirect(root) { c -> c.source.method_9208(class_2277.method_9736(c, "pos")) }).build())
        }
    }
}

private fun <T : ArgumentBuilder<class_2168, T>> T.op() = requires { it.level >= 2 }
private fun msg(c: CommandContext<class_2168>, s: String) = c.source.method_9226({ class_2561.method_43470(s) }, true)
private fun err(s: String) = SimpleCommandExceptionType(LiteralMessage(s))
private fun xyz(p: class_2338) = "${p.method_10263()}, ${p.method_10264()}, ${p.method_10260()}"

private object VanillaCommands {
    fun register(d: CommandDispatcher<class_2168>) {
        d.register(literal<class_2168>("say").then(argument<class_2168, String>("message", StringArgumentType.greedyString()).executes { c ->
            val m = class_2561.method_43470("[${c.source.name}] ${StringArgumentType.getString(c, "message")}")
            // With no server, or no players online, the message goes back to the sender's own
            // output; the game broadcasts through the player list either way.
            c.source.server?.players.orEmpty().ifEmpty { listOf(c.source.output) }.forEach { it.method_43496(m) }
            1
        }))

        d.register(literal<class_2168>("give").op().then(argument<class_2168, class_2300>("targets", class_2186.method_9308())
            .then(argument<class_2168, class_2290>("item", class_2287.method_9776(null)).executes { give(it, 1) }
                .then(argument<class_2168, Int>("count", IntegerArgumentType.integer(1)).executes { give(it, IntegerArgumentType.getInteger(it, "count")) }))))

        d.register(literal<class_2168>("summon").op().then(argument<class_2168, class_2960>("entity", class_2232.method_9441())
            .executes { summon(it, it.source.pos, class_2487()) }
            .then(argument<class_2168, class_2267>("pos", class_2277.method_9737()).executes { summon(it, class_2277.method_9736(it, "pos"), class_2487()) }
                .then(argument<class_2168, class_2487>("nbt", class_2179.method_9285()).executes { summon(it, class_2277.method_9736(it, "pos"), class_2179.method_9283(it, "nbt")) }))))

        d.register(literal<class_2168>("setblock").op().then(argument<class_2168, class_2267>("pos", class_2262.method_9698())
            .then(argument<class_2168, class_2247>("block", class_2257.method_9653(null)).executes { c ->
                val pos = class_2262.method_48299(c, "pos")
                val arg = class_2257.method_9655(c, "block")
                val world = c.source.method_9225()
                world.method_8501(pos, arg.state)
                val be = world.method_8321(pos)
                if (arg.nbt != null && be != null) be.method_58690(arg.nbt, be.registryLookup())
                msg(c, "Changed the block at ${xyz(pos)}")
                1
            })))

        fun target(kind: String, arg: com.mojang.brigadier.builder.RequiredArgumentBuilder<class_2168, *>, nbt: (CommandContext<class_2168>) -> kotlin.Pair<String, class_2487>) =
            literal<class_2168>(kind).then(arg.executes { dataGet(it, kind, nbt(it), null) }
                .then(argument<class_2168, class_2203.class_2209>("path", class_2203.nbtPath()).executes { dataGet(it, kind, nbt(it), class_2203.method_9358(it, "path")) }))
        d.register(literal<class_2168>("data").op().then(literal<class_2168>("get")
            .then(target("block", argument<class_2168, class_2267>("targetPos", class_2262.method_9698())) { c ->
                val pos = class_2262.method_48299(c, "targetPos")
                val be = c.source.method_9225().method_8321(pos) ?: throw err("The target block is not a block entity").create()
                xyz(pos) to be.method_38244(be.registryLookup())
            })
            .then(target("entity", argument<class_2168, class_2300>("target", class_2186.method_9309())) { c ->
                class_2186.method_9313(c, "target").let { it.method_5477().string to it.method_5647(class_2487()) }
            })
            .then(target("storage", argument<class_2168, class_2960>("target", class_2232.method_9441())) { c ->
                class_2232.method_9443(c, "target").let { "$it" to c.source.method_9211().method_22827().method_22546(it) }
            })))

        class_3050.method_13271(d)
    }

    /**
     * No upper limit on count is checked; the game rejects counts above one hundred stacks of the
     * item.
     */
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
        msg(c, "Gave $count [$name] to ${if (targets.size == 1) targets[0].method_5477().string else "${targets.size} players"}")
        return targets.size
    }

    private fun summon(c: CommandContext<class_2168>, pos: class_243, nbt: class_2487): Int {
        val id = class_2232.method_9443(c, "entity")
        val world = c.source.method_9225()
        val entity = (if (class_7923.field_41177.method_10250(id)) class_7923.field_41177.method_10223(id).method_5883(world) else null) ?: throw err("Unable to summon entity").create()
        if (!nbt.method_33133()) entity.method_5651(nbt)
        entity.method_33574(pos)
        world.method_8649(entity)
        msg(c, "Summoned new ${entity.method_5477().string}")
        return 1
    }

    /**
     * A path matching several elements uses the first one, and a query without a path returns the
     * compound's size; the game fails on several matches and returns 1 without a path.
     */
    private fun dataGet(c: CommandContext<class_2168>, kind: String, target: kotlin.Pair<String, class_2487>, path: class_2203.class_2209?): Int {
        val value = if (path == null) target.second else path.method_9366(target.second).firstOrNull() ?: throw err("Found no elements matching the path").create()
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
