/*
 * Extends class_1396 so the goal starts only when the container property holds a non-empty stack
 * and continues only while method_6047 is non-empty. The container stack is moved into a hand with
 * equip before the parent start logic runs, and returned with unequip before the parent stop logic
 * runs.
 */
package obmenex.entity.goal

import kotlin.reflect.KMutableProperty1

import net.minecraft.class_1396
import net.minecraft.class_1603
import net.minecraft.class_1642
import net.minecraft.class_1799

class MeleeItemAttackGoal<T> (
    private val container: KMutableProperty1<T, class_1799>,
    val actor: T,
    speed: Double,
    pauseWhenMobIdle: Boolean,
) : class_1396(actor, speed, pauseWhenMobIdle) where T: class_1642, T: class_1603 {

    override fun method_6264(): Boolean {
        return super.method_6264() && !container.get(actor).method_7960()
    }

    override fun method_6266(): Boolean {
        return super.method_6266() && !actor.method_6047().method_7960()
    }
    override fun method_6269() {
        actor.equip(container)
        super.method_6269()
    }

    override fun method_6270() {
        actor.unequip(container)
        super.method_6270()
    }
}
