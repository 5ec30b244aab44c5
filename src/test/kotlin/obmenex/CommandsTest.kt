/*
 * Runs the mod's commands end to end through Console: help texts, wand filling with select,
 * thorns, /example, fetchnbt against a local HTTP server, the file commands, fix, runstack, multi,
 * the execute additions and shootitem. The two Console extensions run several lines in one batch
 * and wait for output that arrives on later ticks.
 */
package obmenex

import com.sun.net.httpserver.HttpServer
import host.Console
import java.net.InetSocketAddress
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Runs [lines] in the console and returns all it printed. */
fun Console.lines(vararg lines: String) = lines.joinToString("") { run(it) }

/** Runs [line], then ticks for up to 5 s until a tick prints what [done] accepts, and returns that. */
fun Console.tickUntil(line: String, done: (String) -> Boolean): String {
    // The output of line itself is ignored: only a later tick's output can satisfy done, checked
    // every 20 ms until the five seconds run out.
    run(line)
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) run("tick").let { if (done(it)) return it; Thread.sleep(20) }
    throw AssertionError("no message")
}

class CommandsTest {
    private val console = Console()

    @Test
    fun `command help lists the parameter types and each command has help`() {
        val help = console.run("/command help")
        // Each type key is listed with its name, for example $+n as int+1 and $xv as positionX.
        assertTrue(help.contains("\$+n, int+1") && help.contains("\$xv, positionX"), help)
        for ((command, text) in listOf("example" to "components", "fetchnbt" to "storage", "fix" to "regex", "multi" to "semicolons",
                "runstack" to "bottom to top", "command wand" to "wand", "command thorns" to "attacked", "command select" to "Fill"))
            assertTrue(console.run("/$command help").contains(text), command)
    }

    @Test
    fun `wand thorns and select fill and cast the held wand`() {
        // (0/2) counts the filled parameters against the two in say $p $t.
        assertEquals("Gave say \$p \$t (0/2)\n", console.run("/command wand say \$p \$t"))
        // The first open parameter is $p, so a string is rejected.
        assertEquals("Invalid target for this macro parameter\n", console.run("/command select string hi"))
        console.run("/command select block 1 2 3")
        // With $p filled by block 1 2 3, the string fills $t; that last fill completes the macro,
        // which runs as the player.
        assertEquals("[Player] 1 2 3 hi there\n", console.run("/command select string hi there"))
        assertTrue(console.lines("/command thorns minecraft:diamond_sword say \$s", "held").contains("Macro Thorns"))
    }

    @Test
    fun `select reads items entities and nbt`() {
        // Each select fills the next open parameter: the item for $i, the zombie's name for $t,
        // then data 7 for $n, after which the command runs.
        console.lines("/command wand say \$i \$t \$n", "/summon obmenex:smart_zombie 3 0 3")
        console.run("/command select item minecraft:paper")
        console.run("/command select entity @e[type=obmenex:smart_zombie]")
        assertEquals("[Player] minecraft:paper Smart Zombie 7\n", console.run("/command select data 7"))
    }

    @Test
    fun `example shows the held stack as a command argument`() {
        console.run("/command wand say hi")
        // /example prints the held stack as item-argument text, including macro_holder. The
        // escaped quote survives, and /give accepts the printed text again.
        assertEquals("obmenex:command_wand[obmenex:macro_holder='say hi']\n", console.run("/example"))
        console.lines("/give @s minecraft:paper[!minecraft:max_stack_size,obmenex:macro_holder='say it\\'s']", "hotbar 1")
        val arg = console.run("/example").trim()
        assertEquals("minecraft:paper[!minecraft:max_stack_size,obmenex:macro_holder='say it\\'s']", arg)
        assertTrue(console.run("/give @s $arg").startsWith("Gave 1"))
    }

    @Test
    fun `fetchnbt stores the fetched nbt and runs the callback, or says the fetch failed`() {
        // Port 0 lets the system choose a free port; the handler always returns the same SNBT
        // body.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/data") { it.sendResponseHeaders(200, 0); it.responseBody.use { b -> b.write("{a:1,b:\"x\"}".toByteArray()) } }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}"
            // The callback's output arrives on a later tick, so tickUntil waits for it; the
            // fetched body is stored under got.it.
            console.tickUntil("/fetchnbt \"$url/data\" obmenex:store got.it say fetched") { it.contains("fetched") }
            assertEquals("obmenex:store has the following storage data: {got:{it:{a:1,b:\"x\"}}}\n", console.run("/data get storage obmenex:store"))
            // Once the server is stopped the fetch fails, the error is printed and the callback
            // say no is not run.
            server.stop(0)
            val error = console.tickUntil("/fetchnbt \"$url/data\" obmenex:store x say no") { it.contains("Fetch Error: ") }
            assertFalse(error.contains("[Player] no"), error)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun `file commands work under the world folder`() {
        assertEquals("true\ntrue\n", console.lines("/file mkdir notes", "/file write notes/a.txt hello"))
        assertEquals("\n|1  | hello\n", console.run("/file read notes/a.txt"))
        assertEquals("a.txt\n", console.run("/file list notes"))
        console.lines("/file mkdir tree", "/file mkdir tree/sub", "/file write tree/sub/b.txt x")
        assertEquals("  sub\n    b.txt\n\n", console.run("/file tree tree"))
        assertEquals("true\nfalse\n", console.lines("/file remove notes/a.txt", "/file exist notes/a.txt"))
        console.run("/file write ../../outside.txt x")
        assertTrue(console.server.saveDir.resolve("outside.txt").toFile().exists())
        assertTrue(console.run("/file read missing.txt").startsWith("Error:"))
    }

    @Test
    fun `fix rewrites a command block and runstack runs the stack bottom to top`() {
        console.lines("/setblock 0 5 0 minecraft:command_block{Command:\"say one\"}", "/give @s obmenex:machine_block[obmenex:macro_holder='say two']")
        // The regex o(n)e matches one in say one, which becomes first, and the new command is
        // printed.
        assertEquals("say first\n", console.run("/fix 0 5 0 \"o(n)e\" first"))
        assertTrue(console.run("useon 0 5 0").contains("success"))
        // The block at 0 5 0 runs first, then the machine block placed by useon, so the output is
        // first and then two.
        assertEquals("[Player] first\n[Player] two\n", console.run("/runstack 0 5 0"))
        assertEquals("No command block at this position\n", console.run("/fix 0 6 0 a b"))
    }

    @Test
    fun `multi and execute repeat and each run the commands`() {
        assertEquals("[Player] a\n[Player] b\n", console.run("/multi (say a; say b)"))
        assertEquals("[Player] x\n".repeat(3), console.run("/execute repeat 3 run say x"))
        // each 0 0 0 1 0 1 spans x and z from 0 to 1 with y at 0, so it runs 2×1×2 = 4 times.
        assertEquals("[Player] e\n".repeat(4), console.run("/execute each 0 0 0 1 0 1 run say e"))
    }

    @Test
    fun `shootitem uses the item on the block or entity it hits`() {
        console.lines("/shootitem minecraft:dirt 1 90 0", "tick 5")
        assertTrue(console.run("block 0 0 0").startsWith("minecraft:dirt"))
        console.run("/summon obmenex:smart_zombie 0.5 0 2")
        // Shot from 0.5 1.5 0.5, the wand hits the zombie summoned at 0.5 0 2 and runs its macro
        // with $t set to that entity's name.
        val out = console.lines("/execute positioned 0.5 1.5 0.5 run shootitem obmenex:command_wand[obmenex:macro_holder='say hit \$t'] 1 0 0", "tick 5")
        assertTrue(out.contains("hit Smart Zombie"), out)
    }
}
