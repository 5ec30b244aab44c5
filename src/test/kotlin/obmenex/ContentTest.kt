/*
 * Plays through gameplay in a Console world: mixins, wand filling and use, inventory clicks, the
 * hand catapult, macro attack and thorns, the macro creeper, smart zombie behaviour, simulated
 * players, anvil upgraders and tooltips. check only needs each expected part to appear somewhere
 * in the output.
 */
package obmenex

import host.Console
import host.MixinAgent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import obmenex.entity.SmartZombieEntity
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2338
import net.minecraft.class_241
import talraro.simulator.PlayerSimulator
import talraro.simulator.asPlayer

class ContentTest {
    private val console = Console()

    private fun check(out: String, vararg parts: String) = parts.forEach { assertTrue(out.contains(it), "'$it' missing in:\n$out") }

    @Test
    fun `mixins are applied and mod commands run through the dispatcher`() {
        assertEquals(emptyList<Any>(), MixinAgent.failures)
        val server = console.server
        // For multi with two inner commands, the dispatcher is expected to return 2.
        assertEquals(2, server.method_3734().method_9235().execute("multi (data get storage obmenex:a; data get storage obmenex:b)", server.method_3739()))
    }

    @Test
    fun `wand fills from a block an entity and the air, shows its state and is used up`() {
        console.lines("/command wand say \$p \$t \$s", "/summon obmenex:smart_zombie 2 0 2")
        // useon fills $p with 1 0 1, so one of the three parameters is filled.
        check(console.lines("useon 1 0 1", "held"), "say 1 0 1 \$t \$s (1/3)", "  | say \$p \$t \$s", "bar 4/13")
        console.run("interact smart_zombie")
        // interact fills $t with the zombie's name, and use fills $s from the player's method_5845
        // value, which completes and runs the macro; the wand is then used up.
        check(console.run("use"), "[Player] 1 0 1 Smart Zombie ${console.player.method_5845()}")
        check(console.run("held"), "empty")
    }

    @Test
    fun `inventory clicks add the cursor item or clear, and creative copies the wand inlined`() {
        console.lines("/command wand say \$i \$p", "/give @s minecraft:paper", "pick 1")
        check(console.lines("click 0", "held"), "say minecraft:paper \$p (1/2)")
        // A second pick and click clears that fill, back to (0/2).
        check(console.lines("pick 1", "click 0", "held"), "say \$i \$p (0/2)")
        console.lines("pick 1", "click 0", "pick 1", "mode creative", "pick 0")
        // In creative mode the copied wand has the paper written into its text, leaving only $p,
        // so it shows (0/1).
        check(console.run("click 5"), "slot 5: 1 x say minecraft:paper \$p (0/1)")
    }

    @Test
    fun `hand catapult charges when a shootable stack is in the inventory`() {
        check(console.lines("/give @s obmenex:hand_catapult", "use"), "use: fail")
        console.run("/give @s minecraft:snowball[obmenex:is_shootable=true]")
        // With a snowball marked is_shootable, 30 ticks of use charge it into charged_projectiles.
        check(console.lines("use", "tick 30", "stop", "held"), "minecraft:charged_projectiles\":[{id:\"minecraft:snowball\"")
    }

    @Test
    fun `macro attack runs the weapon's macro on the victim and macro thorns on the attacker`() {
        console.lines("/summon obmenex:smart_zombie 0.5 0 1.5", "/give @s minecraft:diamond_sword[minecraft:enchantments={\"obmenex:macro_attack\":1},obmenex:macro_holder='say hit \$t']")
        check(console.run("attack smart_zombie"), "[Player] hit Smart Zombie")
        console.lines("/command thorns minecraft:diamond_sword say ouch \$t", "hotbar 1", "/summon obmenex:smart_zombie 0.5 0 1.5 {melee:{id:\"minecraft:diamond_sword\",count:1}}")
        // The zombie attacks with its melee sword, and the player's held sword carries the thorns
        // macro, which prints the zombie's name as $t.
        check(console.run("tick 40"), "[Player] ouch Smart Zombie")
    }

    @Test
    fun `macro creeper runs its macro with 0 or 1 when it explodes and keeps macro and colour in nbt`() {
        console.run("/summon obmenex:macro_creeper ~ ~ ~ {macro:\"say boom \$n\",color:255}")
        check(console.run("/data get entity @e[type=obmenex:macro_creeper,limit=1]"), "macro:\"say boom \$n\"", "color:255")
        // $n is 0 for an unpowered creeper and 1 for a powered one.
        check(console.run("tick 40"), "boom 0")
        console.run("/summon obmenex:macro_creeper ~ ~ ~ {macro:\"say boom \$n\",powered:1b}")
        check(console.run("tick 40"), "boom 1")
    }

    @Test
    fun `smart zombie uses its ranged item toward a far target, then its melee item, and keeps its slots in nbt`() {
        val wand = { macro: String -> "{id:\"obmenex:command_wand\",count:1,components:{\"obmenex:macro_holder\":\"$macro\"}}" }
        console.run("/summon obmenex:smart_zombie 0.5 0 8.5 {ranged:${wand("say ranged \$v")},melee:${wand("say melee \$t")},healer:{id:\"minecraft:apple\",count:1}}")
        check(console.run("/data get entity @e[type=obmenex:smart_zombie,limit=1]"), "healer:{", "ranged:{", "melee:{")
        // On the first tick the ranged wand fires, with $v as the summon position 0.5 0.0 8.5.
        assertEquals("[[Adapter of example_user]] ranged 0.5 0.0 8.5\nticked 1 (time 1)\n", console.run("tick 1"))
        // Within 80 ticks the melee macro runs with the player as $t.
        check(console.run("tick 80"), "melee Player")
        check(console.run("/data get entity @e[type=item,limit=1]"), "No entity was found")
    }

    @Test
    fun `smart zombie in the air bridges under itself with its building stack`() {
        console.lines("/setblock 5 2 6 minecraft:dirt", "/summon obmenex:smart_zombie 5.5 3 5.5 {building:{id:\"minecraft:dirt\",count:4}}", "tick 20")
        // The zombie starts over air at 5 2 5, next to dirt at 5 2 6, and places one dirt under
        // itself, leaving a count of 3 out of 4.
        check(console.run("block 5 2 5"), "minecraft:dirt")
        check(console.run("/data get entity @e[type=obmenex:smart_zombie,limit=1]"), "count:3")
    }

    @Test
    fun `smart zombie low on health uses its main-hand item to heal`() {
        console.run("/summon obmenex:smart_zombie 0.5 0 30 {Health:1f,HandItems:[{id:\"obmenex:command_wand\",count:1,components:{\"obmenex:macro_holder\":\"say healing\"}},{}]}")
        check(console.run("tick 30"), "healing")
    }

    @Test
    fun `simulated players act on the right entity and keep their place`() {
        console.lines("/summon obmenex:smart_zombie 1.5 0 1.5", "/summon obmenex:smart_zombie 4.5 0 4.5")
        val (a, b) = console.world.entities.filterIsInstance<SmartZombieEntity>()
        // Nesting b.asPlayer inside a.asPlayer must leave a's method_24515 unchanged, twice over.
        repeat(2) { a.asPlayer { b.asPlayer {}; assertEquals(a.method_24515(), method_24515()) } }
        val player = PlayerSimulator(console.world, class_2338(0, 5, 0))
        repeat(2) { player.useOnEntity(class_1799(class_1802.field_8407), a, class_241.field_1340) }
        // Two useOnEntity calls leave the simulator's method_23318 at its starting 5.0.
        assertEquals(5.0, player.method_23318())
    }

    @Test
    fun `anvil upgrader applies to a matching target and merges when asked`() {
        console.lines("/give @s minecraft:diamond_sword", "hotbar 1", "take 6")
        // take 6 gets the seventh tab entry, the One Shot upgrade, in CmdMastItemGroup's order.
        // Sword and upgrade together cost 1 and add kill $s and macro_attack.
        check(console.run("anvil 0 1"), "cost 1", "obmenex:macro_holder\":\"kill \$s\"", "obmenex:macro_attack")
        check(console.run("anvil 1 1"), "anvil: empty")
        console.lines("/give @s minecraft:paper[minecraft:lore=['\"a\"']]",
            "/give @s minecraft:stick[obmenex:upgrader_component={components:{\"minecraft:lore\":['\"b\"']},merge:1b,level_cost:3}]")
        // merge:1b appends the upgrader's lore b after the paper's a instead of replacing it, at
        // level_cost 3.
        check(console.run("anvil 2 3"), "cost 3", "minecraft:lore\":['{\"text\":\"a\"}','{\"text\":\"b\"}']")
    }

    @Test
    fun `tooltips show the macro and upgrader lines after the name, and the tab lists the examples`() {
        val tab = console.run("tab")
        check(tab, "Shovel Wand", "One Shot Upgrade", "Edible Upgrade", "Flint Upgrade")
        check(console.lines("take 3", "held"), "Shovel Wand\n  | execute positioned")
        // The upgrade's tooltip lists the tag it upgrades and the components it adds.
        check(console.lines("take 6", "hotbar 1", "held"), "One Shot Upgrade\n  | Upgrades #minecraft:enchantable/weapon\n  | + minecraft:lore")
    }
}
