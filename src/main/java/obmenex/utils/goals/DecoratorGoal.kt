/*
 * Wraps another class_1352 and forwards each overridden call to it, so subclasses can override a
 * single check while the wrapped goal keeps its own behavior. Only the stop call adds a console
 * print before forwarding.
 */
package obmenex.utils.goals

import java.util.EnumSet
import net.minecraft.class_1352

public open class DecoratorGoal(protected val goal: class_1352) : class_1352() {
    override fun method_6266(): Boolean {
        return goal.method_6266()
    }

    override fun method_38846(): Boolean {
        return goal.method_38846()
    }

    override fun method_6270() {
        println("Decorator Stop")
        goal.method_6270()
    }

    override fun method_6269() {
        goal.method_6269()
    }

    override fun method_6268() {
        goal.method_6268()
    }

    override fun method_6267(): Boolean {
        return goal.method_6267()
    }

    override fun method_6264(): Boolean {
        return goal.method_6264()
    }

    /**
     * The controls read and set here are the wrapped goal's, not this wrapper's own.
     */
    override fun method_6271(): EnumSet<class_1352.class_4134> {
        return goal.method_6271()
    }

    override fun method_6265(controls: EnumSet<class_1352.class_4134>) {
        goal.method_6265(controls)
    }
}
