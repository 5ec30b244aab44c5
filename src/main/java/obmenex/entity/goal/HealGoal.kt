/*
 * Goal that, at low health, runs a 20-tick countdown and calls heal on an AutohealMob near its
 * end.
 */
package obmenex.entity.goal

import obmenex.entity.trait.AutohealMob

import net.minecraft.class_1352
import net.minecraft.class_1588

class HealGoal<T> (
    val actor: T
) : class_1352() where T : class_1588, T : AutohealMob {
    private var actionTick: Int = 0

    override fun method_6264(): Boolean {
        // Starts when method_6032 is below a tenth of method_6063, or below 2 while under
        // method_6063, and only when field_6012 is a multiple of 4. With 40 as the maximum, 3.5
        // qualifies but 4 does not.
        return (actor.method_6032() < actor.method_6063() / 10
                || (actor.method_6032() < 2 && actor.method_6032() < actor.method_6063())) && actor.field_6012 % 4 == 0
    }

    override fun method_6269() {
        super.method_6269()
        actionTick = 20
    }

    override fun method_6266(): Boolean {
        return actionTick > 0
    }

    override fun method_6268() {
        super.method_6268()
        // Counting down from 20, heal runs on the 19th call, when actionTick reaches 1, and
        // method_6266 ends the goal on the next check at 0.
        actionTick--
        if (actionTick == 1) {
            actor.heal()
        }
    }
}
