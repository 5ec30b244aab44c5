/*
 * Provides a standalone player for driving item use. Each public method first sets position and
 * rotation with moveTo, then puts the stack in the main hand through method_6122, then calls the
 * item's own handlers and returns their class_1269. useOnBlock builds a block hit at the target
 * position. useOnEntity tries the item first and falls back to the entity's own interaction. use
 * runs the item's general handler and, on success, a follow-up handler. Every simulator gets a
 * random UUID in its profile.
 */
package talraro.simulator

import com.mojang.authlib.GameProfile
import java.util.UUID
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1838
import net.minecraft.class_1839
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_241
import net.minecraft.class_243
import net.minecraft.class_3965

/**
 * A simple player that has custom implementations for specific common actions.
 */
class PlayerSimulator(
    world: class_1937,
    pos: class_2338,
) : class_1657(world, pos, 0F, GameProfile(UUID.randomUUID(), "[Stub of example_user]")) {
    override fun method_7325() = false

    override fun method_7337() = false

    /**
     * Uses [stack] on [pos] facing [rot].
     */
    fun useOnBlock(stack: class_1799, pos: class_2338, rot: class_241): class_1269 {
        // The same vector is used both to place the player and as the hit location.
        val position: class_243 = class_243.method_24953(pos)

        moveTo(position, rot)

        method_6122(class_1268.field_5808, stack)

        // The hit always reports face field_11036 and the flag true, whatever rot is.
        return stack.method_7909().method_7884(
            class_1838(
                this,
                class_1268.field_5808,
                class_3965(position, class_2350.field_11036, pos, true)
            )
        )
    }

    /**
     * Uses [stack] on [entity] facing [rot].
     */
    fun useOnEntity(stack: class_1799, entity: class_1309, rot: class_241): class_1269 {
        // Only the rotation is meant to change here, so the current eye position is passed back in.
        val pos = method_33571()

        moveTo(
            pos,
            rot
        )

        method_6122(class_1268.field_5808, stack)

        val result = stack.method_7909().method_7847(
            stack,
            this,
            entity,
            class_1268.field_5808,
        )

        // If the item reports success through method_23665, the entity's own interaction is
        // skipped.
        if (result.method_23665()) return result

        return entity.method_5688(this, class_1268.field_5808)
    }

    /**
     * Simulates a right click at [pos] facing [rot] with [stack] in hand.
     */
    fun use(stack: class_1799, pos: class_243, rot: class_241): class_1269 {
        moveTo(pos, rot)

        method_6122(class_1268.field_5808, stack)

        // method_5467 takes the class_1269 out of the holder that method_7836 returns.
        val result = stack.method_7909().method_7836(method_37908(), this, class_1268.field_5808).method_5467()

        // The follow-up runs only when the stack's method_7853 is not class_1839.field_8952.
        if (result.method_23665() && stack.method_7909().method_7853(stack) != class_1839.field_8952) {
            stack.method_7909().method_7861(method_6047(), method_37908(), this)
        }

        return result
    }

    private fun moveTo(pos: class_243, rot: class_241) {
        // field_1342 is passed first and field_1343 second.
        method_5710(rot.field_1342, rot.field_1343)
        // method_5751 is subtracted from y. For example, pos.y 65.0 with a result of 1.5 places
        // the player at 63.5.
        method_33574(pos.method_1023(0.0, method_5751().toDouble(), 0.0))
    }
}
