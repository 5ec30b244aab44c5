/*
 * Walks the actor toward the target from method_5968 until it is within range, then calls
 * method_7105 on it once every interval calls of method_6268. The goal starts only with a target
 * and a non-empty container stack. Starting resets cooldown and equips from container, and
 * stopping unequips.
 */
package obmenex.entity.goal

import java.util.EnumSet
import kotlin.reflect.KMutableProperty1
import net.minecraft.class_1352
import net.minecraft.class_1588
import net.minecraft.class_1603
import net.minecraft.class_1799

class RangedItemAttackGoal<T>(
    private val container: KMutableProperty1<T, class_1799>,
    val actor: T,
    private val speed: Float,
    private val interval: Int,
    private val range: Double,
) : class_1352() where T : class_1588, T : class_1603 {
    private var cooldown = 0

    init {
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406))
    }

    override fun method_6264(): Boolean {
        return actor.method_5968() != null && !container.get(actor).method_7960()
    }

    override fun method_6266(): Boolean {
        return actor.method_5968()?.method_5805() == true && !actor.method_6047().method_7960()
    }

    override fun method_6269() {
        cooldown = 0
        actor.equip(container)
    }

    override fun method_6270() {
        actor.unequip(container)
    }

    override fun method_6268() {
        val target = actor.method_5968() ?: return
        // This is a squared threshold: a range of 8 compares method_5858 with 64.
        if (actor.method_5858(target) > range * range) {
            actor.method_5942().method_6335(target, speed.toDouble())
        } else if (--cooldown <= 0) {
            actor.method_7105(target, 1f)
            cooldown = interval
        }
    }
}
