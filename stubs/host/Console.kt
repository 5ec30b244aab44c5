// Example host: a text console that plays the one player of a started game, one line at a time (host side).
package host

import com.mojang.brigadier.exceptions.CommandSyntaxException
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry
import net.minecraft.*
import net.minecraft.server.MinecraftServer
import java.io.File
import java.nio.file.Paths

class Console(val server: MinecraftServer = Loader.start()) {
    val player: class_3222 get() = server.player
    val world: class_3218 get() = server.world
    @JvmField var cursor: class_1799 = class_1799.field_8037
    private var usingSince: Int? = null
    private val out = StringBuilder()
    private val hand = class_1268.field_5808

    private val clientSource = object : FabricClientCommandSource {
        override fun sendFeedback(message: class_2561) { print(message.string) }
        override fun sendError(message: class_2561) { print(message.string) }
    }

    /** Runs one console line and returns everything it printed (one line per message). */
    fun run(line: String): String {
        out.setLength(0)
        class_1657.chatListener = { p, m -> if (p === player) print(m.string) }
        val l = line.trim()
        try {
            when {
                l.isEmpty() || l.startsWith("#") -> {}
                l.startsWith("/") -> chat(l.substring(1))
                else -> verb(l.split(Regex("\\s+")))
            }
        } catch (e: CommandSyntaxException) {
            print(e.message)
        } catch (e: Exception) {
            print("error: ${e.message ?: e}")
        }
        return out.toString()
    }

    private fun print(s: String) { out.append(s).append('\n') }

    fun chat(command: String) {
        val name = command.substringBefore(' ')
        if (Loader.clientDispatcher.root.children.any { it.name == name }) Loader.clientDispatcher.execute(command, clientSource)
        else server.method_3734().method_44252(player.method_5671(), command)
    }

    private fun verb(a: List<String>) {
        fun int(i: Int) = a.getOrNull(i)?.toIntOrNull() ?: throw IllegalArgumentException("${a[0]}: argument ${i} must be a number")
        fun pos(i: Int) = class_2338(int(i), int(i + 1), int(i + 2))
        when (a[0]) {
            "help" -> print(HELP)
            "use" -> useInAir()
            "useon" -> useOnBlock(pos(1), a.getOrNull(4)?.let { s -> class_2350.entries.first { it.method_10151() == s.lowercase() } } ?: class_2350.entries.first { it.method_10151() == "up" })
            "interact" -> interact(entity(a))
            "stop" -> stopUsing()
            "attack" -> entity(a).let { player.method_7324(it); print("attacked ${describe(it)}") }
            "hotbar" -> { player.inventory.field_7545 = int(1).coerceIn(0, 8); print("holding ${show(held())}") }
            "click" -> click(int(1), class_5536.field_27014)
            "pick" -> click(int(1), class_5536.field_27013)
            "inv" -> inventory()
            "mode" -> { player.creative = a.getOrNull(1) == "creative"; print("mode ${if (player.creative) "creative" else "survival"}") }
            "anvil" -> anvil(int(1), int(2), a.getOrNull(3) == "take")
            "held" -> showHeld()
            "tab" -> tabEntries().forEachIndexed { i, s -> print("$i: ${show(s)}") }
            "take" -> tabEntries()[int(1)].method_7972().let { s ->
                val slot = if (held().method_7960()) player.inventory.field_7545 else player.inventory.method_7395()
                if (slot < 0) return print("inventory full")
                player.inventory.method_5447(slot, s); print("took ${show(s)} into slot $slot")
            }
            "tick" -> tick(a.getOrNull(1)?.toIntOrNull() ?: 1)
            "entities" -> world.getEntities().forEach { print(describe(it)) }
            "block" -> pos(1).let { p -> print("${class_7923.field_41175.method_10221(world.method_8320(p).method_26204())} ${world.method_8321(p)?.let { " with block entity" } ?: ""}".trim()) }
            "mouse" -> class_310.method_1551().field_1729.let { it.x = a[1].toDouble(); it.y = a[2].toDouble(); print("mouse at ${it.x}, ${it.y}") }
            "screen" -> class_310.method_1551().let { it.showImage(File(a[1])); print("screen ${it.method_22683().method_4480()}x${it.method_22683().method_4507()}") }
            "render" -> render(entity(a))
            "color" -> color(if (a.size >= 4) pos(1) else null)
            else -> print("unknown verb '${a[0]}' (try help)")
        }
    }

    private fun held() = player.method_5998(hand)
    private fun maxUse(s: class_1799) = s.method_7909().method_7881(s, player)
    private fun copy(s: class_1799, n: Int) = s.method_7972().also { it.method_7939(n) }
    private fun result(r: class_1269) = when (r) {
        class_1269.field_5812 -> "success"; class_1269.field_21466 -> "consume"; class_1269.field_5814 -> "fail"; else -> "pass"
    }
    private fun setHeld(old: class_1799, new: class_1799) { if (new !== old && held() === old) player.method_6122(hand, new) }

    private fun useInAir() {
        val stack = held()
        if (stack.method_7960()) return print("use: empty hand")
        val r = stack.method_7913(world, player, hand)
        setHeld(stack, r.method_5466())
        if (r.method_5467().method_23665() && maxUse(stack) > 0) usingSince = server.ticks
        print("use: ${result(r.method_5467())}${if (usingSince != null) " (using, stop to release)" else ""}")
    }

    private fun useOnBlock(pos: class_2338, side: class_2350) {
        val stack = held()
        val hit = class_3965(class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5), side, pos, false)
        val r = if (stack.method_7960()) class_1269.field_5811 else stack.method_7981(class_1838(player, hand, hit))
        print("use on block: ${result(r)}")
        if (r == class_1269.field_5811) useInAir()
    }

    private fun interact(target: class_1297) {
        val stack = held()
        val r = if (target is class_1309 && !stack.method_7960()) stack.method_7920(player, target, hand) else class_1269.field_5811
        print("use on ${describe(target)}: ${result(r)}")
        if (r == class_1269.field_5811) useInAir()
    }

    private fun stopUsing() {
        val since = usingSince ?: return print("not using anything")
        usingSince = null
        val stack = held()
        stack.method_7930(world, player, maxUse(stack) - (server.ticks - since))
        print("released after ${server.ticks - since} ticks")
    }

    private fun tick(n: Int) {
        repeat(n) {
            server.tick()
            val since = usingSince ?: return@repeat
            val stack = held()
            if (server.ticks - since >= maxUse(stack) && !stack.method_7909().method_7838(stack)) {
                usingSince = null
                setHeld(stack, stack.method_7910(world, player))
                print("finished using ${show(stack)}")
            }
        }
        print("ticked $n (time ${world.method_8510()})")
    }

    private fun click(index: Int, type: class_5536) {
        val inv = player.inventory
        val slot = class_1735(inv, index, 0, 0)
        val stack = slot.method_7677()
        val cursorRef = object : class_5630 {
            override fun method_32327() = cursor
            override fun method_32332(stack: class_1799): Boolean { cursor = stack; return true }
        }
        val handled = cursor.method_7909().method_31565(cursor, slot, type, player) ||
            stack.method_7909().method_31566(stack, cursor, slot, type, player, cursorRef)
        if (!handled) {
            val right = type == class_5536.field_27014
            when {
                cursor.method_7960() -> if (!stack.method_7960()) {
                    val n = if (right) (stack.method_7947() + 1) / 2 else stack.method_7947()
                    cursor = copy(stack, n); stack.method_7934(n)
                    slot.method_7673(if (stack.method_7960()) class_1799.field_8037 else stack)
                }
                stack.method_7960() || class_1799.method_31579(stack, cursor) -> {
                    val room = cursor.method_7914() - stack.method_7947()
                    val n = minOf(if (right) 1 else cursor.method_7947(), room)
                    if (n > 0) {
                        slot.method_7673(copy(cursor, stack.method_7947() + n)); cursor.method_7934(n)
                        if (cursor.method_7960()) cursor = class_1799.field_8037
                    }
                }
                else -> { slot.method_7673(cursor); cursor = stack }
            }
        }
        print("slot $index: ${show(slot.method_7677())}; cursor: ${show(cursor)}")
    }

    private fun inventory() {
        for (i in 0..40) inv(i).takeIf { !it.method_7960() }?.let { print("$i${if (i == player.inventory.field_7545) "*" else ""}: ${show(it)}") }
        print("cursor: ${show(cursor)}")
    }
    private fun inv(i: Int) = player.inventory.method_5438(i)

    private fun anvil(a: Int, b: Int, take: Boolean) {
        val h = class_1706(0, player.inventory)
        h.method_7619(0, 0, inv(a))
        h.method_7619(1, 0, inv(b))
        val result = h.getSlotStack(2)
        print("anvil: ${show(result)}, cost ${h.method_17389()}")
        if (result.method_7960()) return
        print("  ${snbt(result)}")
        if (!take) return
        val taken = h.takeOutput()
        if (taken.method_7960()) return print("cannot take the result")
        player.inventory.method_5447(a, h.getSlotStack(0)); player.inventory.method_5447(b, h.getSlotStack(1))
        cursor = taken
        print("took the result onto the cursor")
    }

    private fun showHeld() {
        val s = held()
        print("${show(s)}")
        for (t in s.method_7950(class_1792.class_9635.method_59527(world), player, class_1836(false, player.creative))) print("  | ${t.string}")
        if (!s.method_7960()) print("  ${snbt(s)}")
        if (s.method_7909().method_31567(s)) print("  bar ${s.method_7909().method_31569(s)}/13")
    }

    private fun tabEntries(): List<class_1799> {
        val ctx = class_1761.class_7702(player.method_5691() >= 2, world.method_30349())
        return class_7923.field_44687.flatMap { it.entries(ctx) }
    }

    private fun render(e: class_1297) {
        @Suppress("UNCHECKED_CAST")
        val factory = EntityRendererRegistry.factories[e.method_5864()] as class_5617<class_1297>? ?: return print("no renderer for ${describe(e)}")
        val colours = LinkedHashMap<String, Int>()
        val layers = mutableListOf<String>()
        val buffer = object : class_4588 {
            override fun method_22912(x: Float, y: Float, z: Float) = this
            override fun method_1336(red: Int, green: Int, blue: Int, alpha: Int) = this.also { colours.merge("$red,$green,$blue,$alpha", 1, Int::plus) }
            override fun method_22913(u: Float, v: Float) = this
            override fun method_60796(u: Int, v: Int) = this
            override fun method_22921(u: Int, v: Int) = this
            override fun method_22914(x: Float, y: Float, z: Float) = this
        }
        val provider = object : class_4597 { override fun getBuffer(layer: class_1921): class_4588 = buffer.also { layers += layer.toString() } }
        factory.create(class_5617.class_5618()).method_3936(e, 0f, 0f, class_4587(), provider, 0xF000F0)
        print("rendered ${describe(e)} with ${layers.joinToString()}")
        colours.forEach { (c, n) -> print("  rgba $c x$n") }
    }

    private fun color(pos: class_2338?) {
        val c = if (pos == null) {
            val s = held()
            (ColorProviderRegistry.ITEM.get(s.method_7909()) ?: return print("no colour provider for ${show(s)}")).getColor(s, 0)
        } else {
            val state = world.method_8320(pos)
            (ColorProviderRegistry.BLOCK.get(state.method_26204()) ?: return print("no colour provider for that block")).getColor(state, world, pos, 0)
        }
        print("colour #%08X".format(c))
    }

    private fun entity(a: List<String>): class_1297 {
        val key = a.getOrNull(1) ?: throw IllegalArgumentException("${a[0]}: which entity? (id, name or type)")
        val all = world.getEntities().filter { it !== player }
        return all.firstOrNull { it.method_5628().toString() == key.removePrefix("#") }
            ?: all.firstOrNull { it.method_5477().string == key }
            ?: all.filter { it.method_5864().id().let { id -> id.toString() == key || id.method_12832() == key } }
                .minByOrNull { e -> e.method_19538().let { p -> player.method_19538().let { q -> (p.field_1352 - q.field_1352).let { it * it } + (p.field_1351 - q.field_1351).let { it * it } + (p.field_1350 - q.field_1350).let { it * it } } } }
            ?: throw IllegalArgumentException("no entity '$key'")
    }

    private fun describe(e: class_1297) = "#${e.method_5628()} ${e.method_5864().id()} '${e.method_5477().string}'" +
        (if (e is class_1309) " health ${e.method_6032()}" else "") + " at ${e.method_19538()}"
    private fun show(s: class_1799) = if (s.method_7960()) "empty" else "${s.method_7947()} x ${s.method_7964().string} (${s.method_7909()})"
    private fun snbt(s: class_1799) = s.method_57358(world.method_30349()).toString()

    companion object {
        const val HELP = """/<command>              chat as the player (client commands first, then the server's)
use | useon x y z [face] | interact <entity> | stop    use the held item (air, block, entity), release it
attack <entity>          attack (entity: #id, name or type id)
hotbar n | inv | click n | pick n | mode creative|survival   hotbar slot, inventory, right/left click slot n with the cursor
anvil a b [take]         put inventory slots a and b into an anvil, show (or take) the result and cost
held | tab | take n      the held stack (name, tooltip, components); creative tab entries; take entry n
tick [n] | entities | block x y z
mouse x y | screen file.png | render <entity> | color [x y z]"""

        @JvmStatic fun main(args: Array<String>) {
            val console = Console(Loader.start(args.firstOrNull()?.let { Paths.get(it) } ?: java.nio.file.Files.createTempDirectory("obmenex-world")))
            println("obmenex console: world in ${console.server.saveDir}; 'help' lists the verbs")
            while (true) {
                if (System.console() != null) kotlin.io.print("> ")
                val line = readlnOrNull() ?: break
                if (line.trim() == "quit" || line.trim() == "exit") break
                kotlin.io.print(console.run(line))
            }
        }
    }
}
