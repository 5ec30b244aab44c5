/*
 * Checks client-side output through Console: the pixel colour under the mouse, the tints entity
 * renderers apply, and the colours that item and block colour providers give.
 */
package obmenex

import host.Console
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ClientTest {
    private val console = Console()

    @Test
    fun `get_color reads the pixel under the mouse`() {
        val file = File.createTempFile("screen", ".png")
        // Only pixel (1,2) is set, and mouse 1.5 2.5 falls inside it, so that pixel's ARGB int is
        // expected.
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB).apply { setRGB(1, 2, 0xFF336699.toInt()) }, "png", file)
        console.lines("screen $file", "mouse 1.5 2.5")
        assertEquals("Color: ${0xFF336699.toInt()}\n", console.run("/get_color"))
        assertEquals("Get the color of the pixel under the mouse\n", console.run("/get_color help"))
    }

    @Test
    fun `renderers tint the model by the entity's colour`() {
        // 16711680 is 0xFF0000, so the tint must read rgba 255,0,0,255 and never plain white.
        console.run("/summon obmenex:macro_creeper ~ ~ ~ {color:16711680}")
        val out = console.run("render macro_creeper")
        assertTrue(out.contains("rgba 255,0,0,255") && !out.contains("rgba 255,255,255"), out)
        assertTrue(console.lines("/summon obmenex:item_projectile 3 3 3", "render item_projectile").contains("rendered"))
    }

    @Test
    fun `colour providers give the dyed colour or the default`() {
        // rgb 255 prints as #FF0000FF. After useon, the block at 0 0 0 reports the same colour,
        // while the undyed wand held next gives #FFFFFFFF.
        console.run("/give @s obmenex:machine_block[minecraft:dyed_color={rgb:255}]")
        assertEquals("colour #FF0000FF\n", console.run("color"))
        console.lines("useon 0 -1 0", "/give @s obmenex:command_wand")
        assertEquals("colour #FF0000FF\n", console.run("color 0 0 0"))
        assertEquals("colour #FFFFFFFF\n", console.run("color"))
    }
}
