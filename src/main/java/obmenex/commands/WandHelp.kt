/*
 * Builds the help for "command wand" as one text whose lines are joined with \n, so each click
 * rule shows on its own line. CommandWandItem carries out these rules, so this text must be edited
 * by hand when that item's click handling changes.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext

import net.minecraft.class_2168
import net.minecraft.class_2561

internal object WandHelp: (CommandContext<class_2168>) -> class_2561 {
    override fun invoke(context: CommandContext<class_2168>): class_2561 {
        return class_2561.method_43470("Give a wand that run a macro command when right clicked." +
                "\nEach click on a block fill the next macro argument with the block." +
                "\nEach click on an entity fill the next macro argument with the entity." +
                "\nEach click on the air fill the next macro argument with the player as entity." +
                "\nYou can right click with the item on an empty slot to create a new wand with the currents macro arguments inlineds;" +
                "\nYou can right click on the wand with an item in your inventory to fill the next macro argument with the item." +
                "\nYou can right click on the wand with no item in your inventory to clear the current macro arguments.")
    }
}
