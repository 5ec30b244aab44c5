// Example host: a text console that plays the one player of a started game, one line at a time (host side).
package host

import com.mojang.brigadier.exceptions.CommandSyntaxException
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry
import net.minecraft.*
import net.minecraft.server.MinecraftServer
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

class Console(val server: MinecraftServer = Loader.start()) {
    val player get() = server.player
    val world get() = server.world
    private val inv get() = player.inventory
    private var cursor = class_1799.field_8037
    private var usingSince: Int? = null
    private val out = StringBuilder()
    private val hand = class_1268.field_5808
    private val clientSource = object : FabricClientCommandSource {
        override fun sendFeedback(message: class_2561) = say(message.string)
        override fun sendError(message: class_2561) = say(message.string)
    }

    fun run(line: String): String {
        out.setLength(0)
        class_1657.chatListener = { p, m -> if (p === player) say(m.string) }
        val l = line.trim()
        try {
            if (l.startsWith("/")) chat(l.substring(1)) else if (l.isNotEmpty()) verb(l.split(Regex("\\s+")))
        } catch (e: CommandSyntaxException) {
            say("${e.message}")
        } catch (e: Exception) {
            say("error: ${e.message ?: e}")
        }
        return out.toString()
    }

    fun chat(c: String) {
        if (Loader.clientDispatcher.root.children.any { it.name == c.substringBefore(' ') }) Loader.clientDispatcher.execute(c, clientSource)
        else server.method_3734().method_44252(player.method_5671(), c)
    }

    private fun say(s: String) { out.append(s).append('\n') }

    private fun verb(a: List<String>) {
        fun int(i: Int) = a[i].toInt()
        fun pos(i: Int) = class_2338(int(i), int(i + 1), int(i + 2))
        val mouse = class_310.method_1551().field_1729
        when (a[0]) {
            "help" -> say(HELP)
            "use" -> use()
            "useon" -> {
                val p = pos(1)
                val hit = class_3965(class_243.method_24953(p), class_2350.valueOf(a.getOrElse(4) { "up" }.uppercase()), p, false)
                result("use on block", if (held().method_7960()) class_1269.field_5811 else held().method_7981(class_1838(player, hand, hit)))
            }
            "interact" -> entity(a).let { t -> result("use on ${describe(t)}", if (t is class_1309 && !held().method_7960()) held().method_7920(player, t, hand) else class_1269.field_5811) }
            "stop" -> usingSince?.let { usingSince = null; held().method_7930(world, player, maxUse(held()) - (server.ticks - it)); say("released") } ?: say("not using")
            "attack" -> entity(a).let { player.method_7324(it); say("attacked ${describe(it)}") }
            "hotbar" -> { inv.field_7545 = int(1).coerceIn(0, 8); say("holding ${show(held())}") }
            "click", "pick" -> click(int(1), a[0] == "click")
            "inv" -> { for (i in 0..40) inv.method_5438(i).takeIf { !it.method_7960() }?.let { say("$i${if (i == inv.field_7545) "*" else ""}: ${show(it)}") }; say("cursor: ${show(cursor)}") }
            "mode" -> player.creative = a[1] == "creative"
            "anvil" -> class_1706(0, inv).let { h ->
                h.method_7619(0, 0, inv.method_5438(int(1))); h.method_7619(1, 0, inv.method_5438(int(2)))
                val r = h.getSlotStack(2)
                say("anvil: ${show(r)}, cost ${h.method_17389()}")
                if (!r.method_7960()) say("  ${snbt(r)}")
            }
            "held" -> held().let { s ->
                say(show(s))
                if (!s.method_7960()) {
                    s.method_7950(class_1792.class_9635.method_59527(world), player, class_1836(false, player.creative)).forEach { say("  | ${it.string}") }
                    say("  ${snbt(s)}")
                    if (s.method_7909().method_31567(s)) say("  bar ${s.method_7909().method_31569(s)}/13")
                }
            }
            "tab" -> tab().forEachIndexed { i, s -> say("$i: ${show(s)}") }
            "take" -> tab()[int(1)].method_7972().let { s ->
                val slot = if (held().method_7960()) inv.field_7545 else inv.method_7395()
                if (slot < 0) say("inventory full") else { inv.method_5447(slot, s); say("took ${show(s)} into slot $slot") }
            }
            "tick" -> tick(a.getOrNull(1)?.toInt() ?: 1)
            "block" -> say("${class_7923.field_41175.method_10221(world.method_8320(pos(1)).method_26204())}")
            "mouse" -> { mouse.x = a[1].toDouble(); mouse.y = a[2].toDouble() }
            "screen" -> class_310.method_1551().showImage(File(a[1]))
            "render" -> render(entity(a))
            "color" -> say("colour #%08X".format(if (a.size > 3) pos(1).let { p ->
                world.method_8320(p).let { (ColorProviderRegistry.BLOCK.get(it.method_26204()) ?: return say("no colour provider")).getColor(it, world, p, 0) }
            } else held().let { (ColorProviderRegistry.ITEM.get(it.method_7909()) ?: return say("no colour provider")).getColor(it, 0) }))
            else -> say("unknown verb (try help)")
        }
    }

    private fun held() = player.method_5998(hand)
    private fun maxUse(s: class_1799) = s.method_7909().method_7881(s, player)
    private fun copy(s: class_1799, n: Int) = s.method_7972().also { it.method_7939(n) }
    private fun setHeld(old: class_1799, new: class_1799) { if (new !== old && held() === old) player.method_6122(hand, new) }
    private fun tab() = class_7923.field_44687.flatMap { it.entries(class_1761.class_7702(world.method_30349())) }

    private fun result(what: String, r: class_1269) {
        say("$what: ${when (r) { class_1269.field_5812 -> "success"; class_1269.field_21466 -> "consume"; class_1269.field_5814 -> "fail"; else -> "pass" }}")
        if (r == class_1269.field_5811 && what != "use") use()
    }

    private fun use() {
        val s = held()
        if (s.method_7960()) return say("use: empty hand")
        player.activeHand = null
        val r = s.method_7913(world, player, hand)
        setHeld(s, r.method_5466())
        if (player.activeHand != null) usingSince = server.ticks
        result("use", r.method_5467())
    }

    private fun tick(n: Int) {
        repeat(n) {
            server.tick()
            val s = held()
            if (usingSince?.let { server.ticks - it >= maxUse(s) } == true && !s.method_7909().method_7838(s)) {
                usingSince = null
                setHeld(s, s.method_7910(world, player))
                say("finished using ${show(s)}")
            }
        }
        say("ticked $n (time ${world.method_8510()})")
    }

    private fun click(index: Int, right: Boolean) {
        val slot = class_1735(inv, index, 0, 0)
        val stack = slot.method_7677()
        val type = if (right) class_5536.field_27014 else class_5536.field_27013
        val ref = object : class_5630 {
            override fun method_32327() = cursor
            override fun method_32332(stack: class_1799) = true.also { cursor = stack }
        }
        if (!cursor.method_7909().method_31565(cursor, slot, type, player) && !stack.method_7909().method_31566(stack, cursor, slot, type, player, ref)) when {
            cursor.method_7960() -> if (!stack.method_7960()) {
                val n = if (right) (stack.method_7947() + 1) / 2 else stack.method_7947()
                cursor = copy(stack, n); stack.method_7934(n)
                slot.method_7673(if (stack.method_7960()) class_1799.field_8037 else stack)
            }
            stack.method_7960() || class_1799.method_31579(stack, cursor) -> {
                val n = minOf(if (right) 1 else cursor.method_7947(), cursor.method_7914() - stack.method_7947())
                if (n > 0) {
                    slot.method_7673(copy(cursor, stack.method_7947() + n)); cursor.method_7934(n)
                    if (cursor.method_7960()) cursor = class_1799.field_8037
                }
            }
            else -> { slot.method_7673(cursor); cursor = stack }
        }
        say("slot $index: ${show(slot.method_7677())}; cursor: ${show(cursor)}")
    }

    private fun render(e: class_1297) {
        @Suppress("UNCHECKED_CAST")
        val factory = EntityRendererRegistry.factories[e.method_5864()] as class_5617<class_1297>? ?: return say("no renderer")
        val colours = LinkedHashMap<String, Int>()
        val layers = mutableListOf<class_1921>()
        // Unlike the game's vertex buffers, which store what each call passes, every method here
        // returns the consumer unchanged except the colour call, which only counts each rgba
        // value, so render reports which colours were drawn and how many times.
        val buffer = object : class_4588 {
            override fun method_22912(x: Float, y: Float, z: Float) = this
            override fun method_1336(red: Int, green: Int, blue: Int, alpha: Int) = also { colours.merge("$red,$green,$blue,$alpha", 1, Int::plus) }
            override fun method_22913(u: Float, v: Float) = this
            override fun method_60796(u: Int, v: Int) = this
            override fun method_22921(u: Int, v: Int) = this
            override fun method_22914(x: Float, y: Float, z: Float) = this
        }
        factory.create(class_5617.class_5618()).method_3936(e, 0f, 0f, class_4587(), object : class_4597 { override fun getBuffer(layer: class_1921) = buffer.also { layers += layer } }, 0xF000F0)
        say("rendered ${describe(e)} with ${layers.joinToString()}")
        colours.forEach { (c, n) -> say("  rgba $c x$n") }
    }

    private fun entity(a: List<String>): class_1297 {
        val key = a[1]
        val all = world.getEntities().filter { it !== player }
        return all.firstOrNull { "#${it.method_5628()}" == key || it.method_5477().string == key }
            ?: all.filter { it.method_5864().id().let { id -> "$id" == key || id.method_12832() == key } }.minByOrNull { it.method_19538().let { p -> player.method_19538().method_1023(p.field_1352, p.field_1351, p.field_1350) }.let { d -> d.field_1352 * d.field_1352 + d.field_1351 * d.field_1351 + d.field_1350 * d.field_1350 } }
            ?: throw IllegalArgumentException("no entity '$key'")
    }

    private fun describe(e: class_1297) = "#${e.method_5628()} ${e.method_5864().id()} '${e.method_5477().string}'" + (if (e is class_1309) " health ${e.method_6032()}" else "") + " at ${e.method_19538()}"
    private fun show(s: class_1799) = if (s.method_7960()) "empty" else "${s.method_7947()} x ${s.method_7964().string} (${class_7923.field_41178.method_10221(s.method_7909())})"
    private fun snbt(s: class_1799) = "${s.method_57358(world.method_30349())}"

    companion object {
        const val HELP = """/<command>: chat as the player
use | useon x y z [face] | interact <entity> | stop | attack <entity>   (entity: #id, name or type)
hotbar n | inv | click n | pick n | mode creative|survival | anvil a b | held | tab | take n
tick [n] | block x y z | mouse x y | screen file.png | render <entity> | color [x y z]"""

        @JvmStatic fun main(args: Array<String>) {
            val console = Console(Loader.start(args.firstOrNull()?.let { Paths.get(it) } ?: Files.createTempDirectory("obmenex-world")))
            println("obmenex console: world in ${console.server.saveDir}; 'help' lists the verbs")
            while (true) print(console.run(readlnOrNull()?.takeIf { it.trim() != "quit" } ?: break))
        }
    }
}
