/*
 * Implements a charged launcher. Using it starts a 30-tick draw when the player's inventory holds
 * a stack carrying IS_SHOOTABLE, and a full draw released on the server stores that stack as the
 * item's charged projectiles. An existing charge changes how use and draw progress behave.
 */
package obmenex.item

import obmenex.components.CmdMastComponents
import net.minecraft.class_1268
import net.minecraft.class_1271
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_3222
import net.minecraft.class_9278
import net.minecraft.class_9334

class HandCatapultItem(settings: class_1792.class_1793) : class_1792(settings) {
    override fun method_7836(world: class_1937, user: class_1657, hand: class_1268): class_1271<class_1799> {
        val itemStack = user.method_5998(hand)
        // An item that is already charged returns consume without starting a draw. Otherwise a
        // draw starts only when ammunition is found, and the use fails if none is.
        if (itemStack.method_57824(class_9334.field_49649) != null && !itemStack.method_57824(class_9334.field_49649)!!.method_57442()) {
            return class_1271.method_22428(itemStack)
        } else if (getItem(user) != null) {
            user.method_6019(hand)
            return class_1271.method_22428(itemStack)
        } else {
            return class_1271.method_22431(itemStack)
        }
    }

    override fun method_7881(stack: class_1799, entity: class_1309?) = 30

    override fun method_7840(stack: class_1799, world: class_1937, user: class_1309, remainingUseTicks: Int) {
        // Remaining ticks reach zero only when the draw lasted the full 30 ticks.
        if (remainingUseTicks <= 0) {
            val chargedProjectilesComponent = stack.method_57824(class_9334.field_49649)
            if (chargedProjectilesComponent != null && !chargedProjectilesComponent.method_57442()) {
                user.method_5768()
            }

            // Charging happens only for a server-side player, and the found stack becomes the sole
            // charged projectile.
            if (user is class_3222) {
                val projectile = getItem(user)
                if (projectile != null) {
                    stack.method_57379(class_9334.field_49649, class_9278.method_57439(projectile))
                }
            }
        }
    }

    fun getPullProgress(useTicks: Int, stack: class_1799): Float {
        val comp = stack.method_57824(class_9334.field_49649)
        if (comp != null && !comp.method_57442()) {
            return 1.0f
        } else {
            // This reduces to useTicks / 30, so 15 ticks gives 0.5. A charged item always reports
            // 1.0.
            return 1.0f - (30 - useTicks).toFloat() / 30f
        }
    }

    override fun method_7838(stack: class_1799): Boolean {
        return stack.method_31574(this)
    }

    companion object {
        /**
         * Scans inventory slots from index 0 upward and returns the first stack carrying
         * IS_SHOOTABLE, or null when no slot has one.
         */
        fun getItem(player: class_1657): class_1799? {
            for (i in 0..<player.method_31548().method_5439()) {
                val found = player.method_31548().method_5438(i)
                if (found.method_57826(CmdMastComponents.IS_SHOOTABLE)) {
                    return found
                }
            }
            return null
        }
    }
}
