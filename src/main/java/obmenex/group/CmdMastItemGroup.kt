/*
 * Registers one item group, built with FabricItemGroup under ObmeNex / "obmenex", the first time
 * the object is used, with the command wand as its icon. Its entry lambda adds the three items,
 * three preset wand stacks and the example upgrade stacks in a fixed order, and the tests rely on
 * that order when they use take.
 */
package obmenex.group

import obmenex.ObmeNex
import obmenex.item.CmdMastItems
import obmenex.utils.builders.stack
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup
import net.minecraft.class_1761
import net.minecraft.class_1802
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_7923
import net.minecraft.class_7924

object CmdMastItemGroup {
    val OBMENEX: class_1761 = class_2378.method_10230(class_7923.field_44687, ObmeNex / "obmenex", FabricItemGroup.builder()
        .method_47320 { CmdMastItems.COMMAND_WAND.method_7854() }
        .method_47321(ObmeNex.translatable("itemGroup", "obmenex"))
        .method_47317 { context, entries ->
            entries.method_45421(CmdMastItems.COMMAND_WAND)
            entries.method_45421(CmdMastItems.HAND_CATAPULT)
            entries.method_45421(CmdMastItems.MACHINE_BLOCK)
            for (example in listOf(ShovelExample, SnowExample, IronExample))
                entries.method_45420(stack(CmdMastItems.COMMAND_WAND, builder = example))
            val enchantments = context.comp_1253().method_46762(class_7924.field_41265)
            // The four macro-attack examples appear only if the enchantment lookup finds
            // macro_attack; if it does not, they are skipped without error.
            enchantments.method_55841(ObmeNex / "macro_attack").ifPresent { macroAttack ->
                for (example in listOf(::OneShotExample, ::PigExample,
                        ::SlownessExample, ::PoisonedExample))
                    entries.method_45420(stack(class_1802.field_8407, builder = example(macroAttack)))
            }
            entries.method_45420(stack(class_1802.field_8407, builder = EdibleExample))
            // Sharpness is looked up the same way, so the flint example can also be absent.
            enchantments.method_55841(class_2960.method_60656("sharpness")).ifPresent { sharpness ->
                entries.method_45420(stack(class_1802.field_8145, builder = FlintExample(sharpness)))
            }
        }
        .method_47324())
}
