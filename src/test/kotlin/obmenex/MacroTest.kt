/*
 * Unit-level checks of the macro layer: how MacroCommand splits text into parts, building and
 * substituting from a MacroCompletion, both codecs, what each parameter type extracts from
 * entities, blocks, stacks, strings and NBT, the TYPES bimap, NBT text indentation, and two
 * developer main functions.
 */
package obmenex

import host.Console
import obmenex.macro.MacroCommand
import obmenex.macro.MacroCompletion
import obmenex.macro.MacroParamType
import obmenex.macro.macroCompletion
import obmenex.macro.type.BlockParamType
import obmenex.macro.type.BlockposParamType
import obmenex.macro.type.ColorParamType
import obmenex.macro.type.DirectionParamType
import obmenex.macro.type.IntParamType
import obmenex.macro.type.ItemParamType
import obmenex.macro.type.PositionParamType
import obmenex.macro.type.SelectorParamType
import obmenex.macro.type.StringParamType
import obmenex.utils.builders.nbt
import obmenex.utils.mutableBiMapOf
import obmenex.utils.nbt.toText
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2509
import net.minecraft.class_2512
import net.minecraft.class_2694
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.UUID

class MacroTest {
    private val console = Console()

    @Test
    fun `parameters take the longest key and split the text`() {
        // $xv wins over $x as the longer key, and $+n and $-n parse as int+1 and int-1, while the
        // lone $x and the trailing $ stay as text. str_parts always has one more entry than
        // param_parts, here 5 against 4.
        val macro = MacroCommand("tp \$xv\$+n \$p,\$-n \$x $")
        assertEquals(listOf("tp ", "", " ", ",", " \$x $"), macro.str_parts)
        assertEquals(listOf("positionX" to 0, "int+1" to 1, "blockpos" to 2, "int-1" to 3), macro.param_parts.map { it.first.name to it.second })
        // Each parameter's Arg starts as the single type that parsed it.
        assertEquals(listOf(setOf(PositionParamType.X)), macro.parameters.take(1).map { it.map })
    }

    @Test
    fun `build needs a complete and compatible completion`() {
        val macro = MacroCommand("setblock \$p \$b")
        // The block position fills $p and stone fills $b, so build succeeds.
        val full = macroCompletion { add(nbt(*intArrayOf(1, 2, 3)), macro); add("minecraft:stone", macro) }
        assertEquals("setblock 1 2 3 minecraft:stone", macro.build(full).getOrThrow())
        val partial = macroCompletion { add(nbt(*intArrayOf(1, 2, 3)), macro) }
        // With one of two parameters filled, build's size check throws IncompleteCompletion, while
        // sub writes in the filled value and keeps $b.
        assertEquals(MacroCompletion.IncompleteCompletion, macro.build(partial).exceptionOrNull())
        assertEquals("setblock 1 2 3 \$b", macro.sub(partial).getOrThrow().command)
        val numbers = MacroCommand("\$n \$n")
        val other = macroCompletion { add("5", numbers); add("7", numbers) }
        // Enough values, but of the wrong types, fail with IncompatibleCompletion.
        assertEquals(MacroCompletion.IncompatibleCompletion, macro.build(other).exceptionOrNull())
        // A string that is not a block is refused as soon as it is added for the $b parameter.
        val invalid = runCatching { macroCompletion { add("not a block", macro.parameters[1]) } }
        assertTrue(invalid.exceptionOrNull() is MacroCompletion.InvalidTarget)
    }

    @Test
    fun `macro and completion codecs round trip through nbt`() {
        val macro = MacroCommand("say \$t \$n")
        val completion = macroCompletion { add("hi", macro); add("4", macro) }
        val macroNbt = MacroCommand.CODEC.encodeStart(class_2509.field_11560, macro).getOrThrow()
        assertEquals(macro.command, MacroCommand.CODEC.parse(class_2509.field_11560, macroNbt).getOrThrow().command)
        val nbt = MacroCompletion.CODEC.encodeStart(class_2509.field_11560, completion).getOrThrow()
        // Completions encode as a list with one map per parameter, keyed by type key.
        assertEquals("[{t:\"hi\"},{n:\"4\"}]", nbt.toString())
        val decoded = MacroCompletion.CODEC.parse(class_2509.field_11560, nbt).getOrThrow()
        // The decoded completion still builds the same command.
        assertEquals("say hi 4", macro.build(decoded).getOrThrow())
    }

    @Test
    fun `param types read entities blocks stacks text and nbt`() {
        val player = console.player
        console.run("/setblock 1 0 2 minecraft:dirt")
        val block = class_2694(console.world, class_2338(1, 0, 2), true)
        val stack = class_1799(class_1802.field_8407, 3)
        // A player's block position is its method_24515 coordinates, and plain text gives none.
        assertEquals("${player.method_24515().method_10263()} ${player.method_24515().method_10264()} ${player.method_24515().method_10260()}", BlockposParamType.ALL.of(player))
        assertEquals("1 0 2", BlockposParamType.ALL.of(block))
        assertEquals("2", BlockposParamType.Z.of(nbt("x" to 0.nbt, "y" to 1.nbt, "z" to 2.nbt)))
        assertNull(BlockposParamType.ALL.of("1 2 3"))
        // The position of a block is its centre: 1 0 2 becomes 1.5 0.5 2.5.
        assertEquals("1.5 0.5 2.5", PositionParamType.ALL.of(block))
        assertEquals("1.0 2.0 3.0", PositionParamType.ALL.of(nbt(1.0, 2.0, 3.0)))
        assertEquals("90.0 10.0", DirectionParamType.ALL.of(nbt("yaw" to 90f.nbt, "pitch" to 10f.nbt)))
        assertNull(DirectionParamType.ALL.of(block))
        assertEquals("minecraft:dirt", BlockParamType.of(block))
        assertNull(BlockParamType.of(stack))
        assertEquals("minecraft:paper", ItemParamType.of(stack))
        assertNull(ItemParamType.of("minecraft:nothing_here"))
        // IntParamType adds its offset: a stack of 3 with offset 1 gives 4, "0" with offset -1
        // gives -1, and non-numbers give null.
        assertEquals("4", IntParamType(1).of(stack))
        assertEquals("-1", IntParamType(-1).of("0"))
        assertNull(IntParamType(0).of("x"))
        assertEquals(player.method_5845(), SelectorParamType.of(player))
        val uuid = UUID.randomUUID()
        assertEquals(uuid.toString(), SelectorParamType.of(class_2512.method_25929(uuid)))
        assertEquals("Player", StringParamType.of(player))
        // A colour name yields a number, while a formatting name that is not a colour yields null.
        assertEquals("16733525", ColorParamType.of("red"))
        assertNull(ColorParamType.of("bold"))
        assertNull(StringParamType.of(5.nbt))
    }

    @Test
    fun `types bimap looks up both ways and replaces pairs`() {
        assertEquals("+n", MacroParamType.TYPES.getKey(MacroParamType.TYPES["+n"]!!))
        val map = mutableBiMapOf("a" to 1, "b" to 2)
        // Putting a→2 drops both b→2 and a→1.
        map.put("a", 2)
        assertEquals(mapOf("a" to 2), map.keyToVal)
        assertEquals("a", map.getKey(2))
        assertNull(map.getKey(1))
    }

    @Test
    fun `nbt text indents nested values one level deeper`() {
        val text = nbt("a" to 1.nbt, "b" to nbt("c" to nbt(*intArrayOf(2))), "d" to class_2487()).toText()
        // Each level indents two more spaces, and an empty compound prints as {}.
        assertEquals("{\n  a: 1\n  b: {\n    c: [\n      2\n    ]\n  }\n  d: {}\n}", text.string)
    }

    @Test
    fun `developer mains print the macro parts and the fetched nbt`() {
        // The network main's expected Success({a:1}) matches the body this server returns on port
        // 8080.
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 8080), 0)
        server.createContext("/test.txt") { it.sendResponseHeaders(200, 0); it.responseBody.use { b -> b.write("{a:1}".toByteArray()) } }
        server.start()
        val out = ByteArrayOutputStream()
        val old = System.out
        // System.out is swapped so both mains' printing is captured, and it is restored in
        // finally, where the server is also stopped.
        System.setOut(PrintStream(out))
        try { obmenex.macro.main(); obmenex.network.main() } finally { System.setOut(old); server.stop(0) }
        val lines = out.toString().lines()
        assertEquals("setblock {blockpos,0} {blockpos,1} minecraft:dirt", lines[0])
        assertEquals("Success(setblock 10 5 5 5 10 20 minecraft:dirt)", lines[2])
        assertEquals("Success({a:1})", lines[4])
    }
}
