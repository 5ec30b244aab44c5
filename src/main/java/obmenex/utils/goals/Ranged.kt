/*
 * Wraps a goal in a RangedDecoratorGoal limited to the given distance range from the actor's
 * target.
 */
package obmenex.utils.goals

import kotlin.ranges.ClosedRange
import net.minecraft.class_1352
import net.minecraft.class_1588

fun class_1352.ranged(actor: class_1588, distance: ClosedRange<Float>) : RangedDecoratorGoal = RangedDecoratorGoal(this, actor, distance)
