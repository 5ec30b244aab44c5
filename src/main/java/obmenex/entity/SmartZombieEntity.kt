/*
 * A mob that keeps five item stacks (melee, ranged, building, breaker, healer) and acts by reading
 * the stack in a hand with method_5998 and applying it through a simulated player from asPlayer().
 * The goals registered in method_7208 are given the stack properties by reference, and the
 * BuilderMob and AutohealMob callbacks buildAt, heal and breakAt return numbers to them. The
 * stacks and the tracked color are saved in method_5652 and loaded in method_5749 under matching
 * keys.
 */
package obmenex.entity

import obmenex.entity.goal.BridgeToTargetGoal
import obmenex.entity.goal.HealGoal
import obmenex.entity.goal.MeleeItemAttackGoal
import obmenex.entity.goal.RangedItemAttackGoal
import obmenex.entity.trait.AutohealMob
import obmenex.entity.trait.BuilderMob
import obmenex.utils.entity.dataTracked
import obmenex.utils.goals.ranged

import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1394
import net.minecraft.class_1396
import net.minecraft.class_1399
import net.minecraft.class_1400
import net.minecraft.class_1588
import net.minecraft.class_1603
import net.minecraft.class_1642
import net.minecraft.class_1657
import net.minecraft.class_1767
import net.minecraft.class_1799
import net.minecraft.class_1838
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_243
import net.minecraft.class_2487
import net.minecraft.class_2694
import net.minecraft.class_2943
import net.minecraft.class_2945
import net.minecraft.class_3965

import talraro.simulator.asPlayer

open class SmartZombieEntity(
    entityType: class_1299<out SmartZombieEntity>,
    world: class_1937
) : class_1642(entityType, world), class_1603, BuilderMob, AutohealMob {
    /**
     * Null whenever world.field_9236 is true, so every item-using method below that checks player
     * does nothing in that case.
     */
    val player = if (!world.field_9236) asPlayer() else null
    /**
     * Each stack starts as class_1799.field_8037; saving skips stacks that method_7960 reports
     * empty, and loading replaces a stack only when its key is present.
     */
    var melee = class_1799.field_8037
    var ranged = class_1799.field_8037
    var building = class_1799.field_8037
    var breaker = class_1799.field_8037
    var healer = class_1799.field_8037

    /**
     * Backed by the COLOR entry, so reads and writes go through the data tracker; its default
     * comes from method_5693.
     */
    var color by dataTracked(COLOR)

    /**
     * After the superclass attack, it applies the stack in hand method_6058 to the target through
     * player with three calls in this order, but only for class_1309 targets, a non-empty stack
     * and a non-null player.
     */
    override fun method_6114(target: class_1297) {
        super.method_6114(target)
        println("OnAttack")
        val stack = method_5998(method_6058())
        if (!stack.method_7960() && player != null && target is class_1309) {
            stack.method_7979(target, player)
            stack.method_7920(player, target, method_6058())
            stack.method_7913(method_37908(), player, method_6058())
        }
    }

    /**
     * Ignores target and pullProgress; it only runs the same method_7913 call that ends
     * method_6114.
     */
    override fun method_7105(target: class_1309, pullProgress: Float) {
        val stack = method_5998(method_6058())
        if (!stack.method_7960() && player != null) {
            stack.method_7913(method_37908(), player, method_6058())
        }
    }

    override fun buildAt(pos: class_2338): Int {
        // Building uses the hand opposite method_6058: field_5808 maps to field_5810 and anything
        // else to field_5808.
        val hand = if (method_6058() == class_1268.field_5808) class_1268.field_5810 else class_1268.field_5808
        val stack = method_5998(hand)
        // Uses the stack against the neighbouring block on the side opposite to direction, if it is solid
        fun buildFrom(stack: class_1799, hand: class_1268, direction: class_2350): Boolean {
            // viewpoint is pos minus direction's vector, e.g. pos (5,64,5) with vector (0,1,0)
            // gives (5,63,5).
            val viewpoint = pos.method_10081(direction.method_10153().method_10163())
            if (!method_37908().method_8320(viewpoint).method_26215()) {
                // The hit is placed at viewpoint's centre (method_24953) on face direction, so the
                // use context targets that neighbour's face.
                val blockHit = class_3965(class_243.method_24953(viewpoint), direction, viewpoint, false)
                val context = class_1838(player, hand, blockHit)
                stack.method_7981(context)
                return true
            }
            return false
        }
        if (player != null && !stack.method_7960()) {
            // Directions are tried in this fixed order and || stops at the first neighbour that
            // passes, so the stack is used at most once per call.
            if (
                buildFrom(stack, hand, class_2350.field_11036) ||
                buildFrom(stack, hand, class_2350.field_11043) ||
                buildFrom(stack, hand, class_2350.field_11035) ||
                buildFrom(stack, hand, class_2350.field_11034) ||
                buildFrom(stack, hand, class_2350.field_11039)
            ) {
                // Returns 10 after a use and 5 otherwise, including when player is null or the
                // stack is empty.
                return 10
            }
            return 5
        }
        return 5
    }

    /**
     * If method_7913 yields field_21466, method_7930 follows with 0 as its last argument; the
     * result is 1 on every path.
     */
    override fun heal(): Int {
        val stack = method_5998(method_6058())
        if (player != null && !stack.method_7960()) {
            val result = stack.method_7913(method_37908(), player, method_6058())
            if (result.method_5467() == class_1269.field_21466) {
                stack.method_7930(method_37908(), player, 0)
            }
        }
        return 1
    }

    override fun breakAt(pos: class_2338): Int {
        // Picks the hand opposite method_6058, as in buildAt.
        val hand = if (method_6058() == class_1268.field_5808) class_1268.field_5810 else class_1268.field_5808
        val stack = method_5998(hand)
        if (stack.method_57373(class_2694(method_37908(), pos, false))) {
        }
        // method_22352 runs only when world.field_9236 is false; 0 is returned on every path.
        if (!method_37908().field_9236) method_37908().method_22352(pos, false)
        return 0
    }

    override fun method_7216(): Boolean {
        return false
    }

    /**
     * Lower numbers go first in each selector: bridging (1) precedes ranged (2), heal (3), melee
     * (4), class_1396 (5) and class_1394 (7); the class_1400 goals for class_1657 and class_1588
     * share priority 2.
     */
    override fun method_7208() {
        field_6201.method_6277(1, BridgeToTargetGoal(SmartZombieEntity::building, this))
        // The ranged goal takes the property reference and is then passed the 6.0f..100.0f range
        // through ranged(this, ...).
        field_6201.method_6277(2, RangedItemAttackGoal(SmartZombieEntity::ranged, this, 1.0f, 20, 10.0).ranged(this, 6.0f..100.0f))
        field_6201.method_6277(3, HealGoal(this))
        field_6201.method_6277(4, MeleeItemAttackGoal(SmartZombieEntity::melee, this, 1.5, true))
        field_6201.method_6277(5, class_1396(this, 1.5, true))
        field_6201.method_6277(7, class_1394(this, 1.0))
        field_6185.method_6277(1, class_1399(this))
        field_6185.method_6277(2, class_1400(this, class_1657::class.java, true))
        field_6185.method_6277(2, class_1400(this, class_1588::class.java, true))
    }

    override fun method_5749(nbt: class_2487) {
        super.method_5749(nbt)
        nbt.method_10562("melee")?.let { melee = class_1799.method_57359(method_56673(), it) }
        nbt.method_10562("ranged")?.let { ranged = class_1799.method_57359(method_56673(), it) }
        nbt.method_10562("building")?.let { building = class_1799.method_57359(method_56673(), it) }
        nbt.method_10562("breaker")?.let { breaker = class_1799.method_57359(method_56673(), it) }
        nbt.method_10562("healer")?.let { healer = class_1799.method_57359(method_56673(), it) }
        // A stored color of 0 is treated as absent, so the tracker default stays.
        nbt.method_10550("color").takeIf { it != 0 }?.let { color = it }
    }

    override fun method_5652(nbt: class_2487) {
        super.method_5652(nbt)
        // Empty stacks are left out, matching the optional keys on the load side.
        melee?.takeIf { !it.method_7960() }?.let { nbt.method_10566("melee", it.method_57358(method_56673())) }
        ranged?.takeIf { !it.method_7960() }?.let { nbt.method_10566("ranged", it.method_57358(method_56673())) }
        building?.takeIf { !it.method_7960() }?.let { nbt.method_10566("building", it.method_57358(method_56673())) }
        breaker?.takeIf { !it.method_7960() }?.let { nbt.method_10566("breaker", it.method_57358(method_56673())) }
        healer?.takeIf { !it.method_7960() }?.let { nbt.method_10566("healer", it.method_57358(method_56673())) }
        // Color is always written, even 0, which loading then ignores.
        nbt.method_10569("color", color)
    }

    companion object {
        val COLOR = class_2945.method_12791(SmartZombieEntity::class.java, class_2943.field_13327)
    }

    override fun method_5693(builder: class_2945.class_9222) {
        super.method_5693(builder)
        // Registers the COLOR default after the superclass entries.
        builder.method_56912(COLOR, class_1767.field_7952.method_7790())
    }
}
