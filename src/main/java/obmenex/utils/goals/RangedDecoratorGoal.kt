/*
 * Lets both overridden checks pass only if the wrapped goal agrees, the actor has a target, and
 * the squared distance to that target lies within the range.
 */
package obmenex.utils.goals

import kotlin.ranges.ClosedRange
import net.minecraft.class_1352
import net.minecraft.class_1588

class RangedDecoratorGoal(goal: class_1352, val actor: class_1588, distance: ClosedRange<Float>) : DecoratorGoal(goal) {
    // bounds are squared so they can be compared with squared distances
    val distance = (distance.start * distance.start)..(distance.endInclusive * distance.endInclusive)

    override fun method_6266(): Boolean {
        return super.method_6266() && actor.method_5968() != null && distance.contains(actor.method_5858(actor.method_5968()))
    }
    override fun method_6264(): Boolean  {
        return super.method_6264() && actor.method_5968() != null && distance.contains(actor.method_5858(actor.method_5968()))
    }
}
