/*
 * Goal for a class_1588 that is also a BuilderMob, driven by the item stack held in the container
 * property. method_6264 and method_6266 gate on that stack and on haveBlockUnder. method_6269
 * moves the stack into a hand with equip, with otherHand set, and method_6270 returns it with
 * unequip. Each method_6268 call either calls buildAt under the actor or, when the target is at
 * least 2.0 above or below, calls breakAt or buildAt near the actor. After such a step, actionTick
 * holds a countdown before the next one.
 */
package obmenex.entity.goal

import obmenex.entity.trait.BuilderMob

import java.util.EnumSet

import kotlin.math.abs
import kotlin.reflect.KMutableProperty1

import net.minecraft.class_1352
import net.minecraft.class_1588
import net.minecraft.class_1799
import net.minecraft.class_2338

class BridgeToTargetGoal<T>(val container: KMutableProperty1<T, class_1799>, val actor: T):
    class_1352() where T : class_1588, T : BuilderMob {
    /**
     * Set from buildAt or breakAt results and raised to at least 5 after a step. While it is
     * positive, method_6266 keeps the goal running and method_6268 only counts it down.
     */
    private var actionTick = 0 // used to build bridges on a delay

    init {
        method_6265(EnumSet.of(class_1352.class_4134.field_18408))
    }

    /**
     * Returns false with no target. Returns true when the block at a point 0.3 below the actor and
     * the block beneath it both report method_26215, or when the target's and actor's vertical
     * coordinates differ by 2.0 or more; for example, target at 70.0 and actor at 67.5 gives 2.5.
     */
    private fun haveBlockUnder(): Boolean {
        val target = actor.method_5968() ?: return false

        val underPos = class_2338.method_49638(actor.method_19538().method_1023(0.0, 0.3, 0.0))
        if (target.method_37908().method_8320(underPos).method_26215() && target.method_37908().method_8320(underPos.method_10074()).method_26215()) {
            return true
        }

        if (abs(target.method_19538().field_1351 - actor.method_19538().field_1351) >= 2.0) {
            return true
        }

        return false
    }

    override fun method_6264(): Boolean {
        // If the container holds no item, fail
        if (container.get(actor).method_7960()) { return false }

        return haveBlockUnder()
    }

    /**
     * A pending countdown keeps the goal running even when haveBlockUnder fails, so a started step
     * is not cut short. Otherwise the stack from method_6047 must also be non-empty.
     */
    override fun method_6266(): Boolean {
        return actionTick > 0 || (haveBlockUnder() && !actor.method_6047().method_7960())
    }

    override fun method_6269() {
        super.method_6269()
        // Resets the countdown so the first tick can act at once.
        actionTick = 0
        // Paired with unequip in method_6270, so the stack moved out of container here is put back
        // when the goal stops.
        actor.equip(container, true)
    }

    override fun method_6270() {
        super.method_6270()
        actor.unequip(container, true)
    }

    override fun method_6268() {
        super.method_6268()

        val target = actor.method_5968()

        val underPos = class_2338.method_49638(actor.method_19538().method_1023(0.0, 0.3, 0.0))
        val under = actor.method_37908().method_8320(underPos)
        val belowUnder = actor.method_37908().method_8320(underPos.method_10074())

        // This branch ignores actionTick, so a gap under the actor is handled on any tick it
        // appears, and buildAt's result replaces the countdown.
        if (under.method_26215() && belowUnder.method_26215())
            actionTick = actor.buildAt(underPos)
        else if (actionTick <= 0 && target != null) {
            // Target height relative to the actor; for example, target at 60.0 and actor at 64.0
            // gives -4.0, the downward branch. Values strictly between -2.0 and 2.0 take no step
            // but still set actionTick to 5 below.
            val offset = target.method_23318() - actor.method_19538().field_1351
            if (offset <= -2.0) {
                val underActor = actor.method_37908().method_8320(actor.method_24515().method_10074())
                // Only acts when the block under the actor fails method_26215 and method_23966 is
                // false. It then aims method_6239 at the centre of the block one lower, calls
                // method_6340, and calls breakAt on that block.
                if (!underActor.method_26215() && !actor.method_5942().method_23966()) {
                    actor.method_5962().method_6239(
                        actor.method_24515().method_10263() + 0.5,
                        actor.method_24515().method_10264() - 1.0,
                        actor.method_24515().method_10260() + 0.5,
                        1.0
                    )
                    actor.method_5942().method_6340()
                    actionTick = actor.breakAt(actor.method_24515().method_10074())
                }
            } else if (offset >= 2.0) {
                val over = actor.method_37908().method_8320(actor.method_24515().method_10084().method_10084())
                // A block two above is broken first. Only on a later step, once that check passes,
                // is the actor moved up 1.2 and a block built at its new position's block below.
                if (!over.method_26215()) {
                    actionTick = actor.breakAt(actor.method_24515().method_10084().method_10084())
                } else {
                    actor.method_33574(actor.method_19538().method_1031(0.0, 1.2, 0.0))
                    actor.method_5962().method_6239(
                        actor.method_24515().method_10263() + 0.5,
                        actor.method_24515().method_10264().toDouble(),
                        actor.method_24515().method_10260() + 0.5,
                        1.0
                    )
                    actor.method_5942().method_6340()
                    actionTick = actor.buildAt(actor.method_24515().method_10074())
                }
            }
            // Enforces a wait of at least 5 ticks between steps, whatever buildAt or breakAt
            // returned.
            if (actionTick < 5) {
                actionTick = 5
            }
        } else
            actionTick -= 1
    }
}
