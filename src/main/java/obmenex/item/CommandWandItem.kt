/*
 * Turns an item into a wand that holds a macro and collects its parameters one interaction at a
 * time. Clicking a block, hitting an entity, using it in the air, or right-clicking it with a
 * stack in the inventory each passes one value through fill into the completion component.
 * getAndCast handles the world interactions on the server side: it stores the value and then calls
 * tryToCast. tryToCast builds the command from the collected state, and only on success does it
 * spend the wand, clear the state and run the command. The item bar and the name are derived from
 * the same two components.
 */
package obmenex.item

import obmenex.ObmeNex
import obmenex.components.CmdMastComponents
import obmenex.macro.MacroCommand
import obmenex.macro.MacroCompletion
import obmenex.macro.MacroParamType
import obmenex.macro.MacroUtils
import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1271
import net.minecraft.class_1304
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1735
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_1838
import net.minecraft.class_1937
import net.minecraft.class_2561
import net.minecraft.class_2694
import net.minecraft.class_3218
import net.minecraft.class_3532
import net.minecraft.class_5250
import net.minecraft.class_5536
import net.minecraft.class_5630
import net.minecraft.server.MinecraftServer

class CommandWandItem(settings: class_1792.class_1793) : class_1792(settings) {
    fun tryToCast(player: class_1657, server: MinecraftServer?, hand: class_1268, stack: class_1799) {
        val macro = stack.method_57824(CmdMastComponents.MACRO_HOLDER) ?: return
        val state = stack.method_57824(CmdMastComponents.MACRO_COMPLETION) ?: MacroCompletion()
        // If build fails, nothing is spent and the collected state stays on the stack for later
        // interactions.
        macro.build(state).onSuccess { command ->
            if (stack.method_7946()) {
                stack.method_57008(1, player)
            } else {
                stack.method_7970(1, player, if (hand == class_1268.field_5808) class_1304.field_6173 else class_1304.field_6171)
            }

            // Clearing the completion after a successful build makes the next cast start
            // collecting from an empty state.
            stack.method_57381(CmdMastComponents.MACRO_COMPLETION)

            // Without a server the wand is still spent, but no command runs.
            if (server != null) {
                // The built command runs silently with permission level 3
                MacroCommand.executeMultiline(
                    server,
                    player.method_5671().method_9230(3).method_9217(),
                    command
                )
            }
        }
    }

    /**
     * Converts one value, adds it to the completion and writes the new state back to the stack.
     * Once the state holds as many values as the macro has parameters, further values are ignored
     * and the result is still SUCCESS. A missing macro gives FAIL. An InvalidTarget from the
     * builder also gives FAIL, after a red message is sent through messenger.
     */
    fun <T> fill(stack: class_1799, value: T, messenger: (class_2561) -> Unit, converter: (MacroParamType, T) -> String?): class_1269 {
        val macro = stack.method_57824(CmdMastComponents.MACRO_HOLDER) ?: return class_1269.field_5814
        val state = stack.method_57824(CmdMastComponents.MACRO_COMPLETION) ?: MacroCompletion()
        if(state.size < macro.parameters.size) {
            try {
                stack.method_57379(CmdMastComponents.MACRO_COMPLETION, state.builder().apply {
                    add(value, converter, macro)
                }.build())
            } catch (e: MacroCompletion.InvalidTarget) {
                messenger(ObmeNex.translatable("message", "invalid_target").method_27692(class_124.field_1061))
                return class_1269.field_5814
            }
        }
        return class_1269.field_5812
    }

    fun <T> getAndCast(player: class_1657?, world: class_1937, stack: class_1799, hand: class_1268, value: T, converter: (MacroParamType, T) -> String?): class_1269 {
        // Without a player, or on a client world, the interaction reports success but collects
        // nothing and casts nothing.
        if(player == null) return class_1269.field_5812
        if(world !is class_3218) return class_1269.field_5812

        // A FAIL from fill returns here, so no cast is tried for a rejected target.
        fill(stack, value, player::method_43496, converter).also { res ->
            if(res == class_1269.field_5814) return res
        }

        // The stack is put back into the used hand before the cast spends it.
        player.method_6122(hand, stack)

        tryToCast(player, world.method_8503(), hand, stack)
        return class_1269.field_5812
    }

    /**
     * A block click supplies the clicked position together with its world as the value; the
     * converter overload is chosen by that type.
     */
    override fun method_7884(context: class_1838) =
        getAndCast(
            context.method_8036(),
            context.method_8045(),
            context.method_8041(),
            context.method_20287(),
            class_2694(context.method_8045(), context.method_8037(), true),
            MacroParamType::of
        )

    /**
     * Hitting an entity supplies that entity itself as the parameter value.
     */
    override fun method_7847(stack: class_1799, player: class_1657, entity: class_1309, hand: class_1268) =
        getAndCast(
            player,
            player.method_37908(),
            stack,
            hand,
            entity,
            MacroParamType::of
        )

    override fun method_7836(world: class_1937, player: class_1657, hand: class_1268): class_1271<class_1799> {
        val stack = player.method_5998(hand)
        // Using the wand in the air supplies the player as the value, and the result is paired
        // with the held stack.
        val result = getAndCast(
            player,
            player.method_37908(),
            stack,
            hand,
            player,
            MacroParamType::of
        )

        return class_1271(result, stack)
    }

    override fun method_31566(
        stack: class_1799,
        otherStack: class_1799,
        slot: class_1735,
        clickType: class_5536,
        player: class_1657,
        cursorStackReference: class_5630
    ): Boolean {
        if(clickType == class_5536.field_27014) {
            // An empty cursor resets the collected parameters, anything else is added as the next one
            if(otherStack.method_7960()) {
                stack.method_57379(CmdMastComponents.MACRO_COMPLETION, MacroCompletion())
            } else {
                fill(stack, otherStack, player::method_43496, MacroParamType::of)
            }
            // The click counts as handled in both branches, including when fill rejected the
            // cursor stack.
            return true
        }

        return false
    }

    override fun method_31565(
        stack: class_1799,
        slot: class_1735,
        clickType: class_5536,
        player: class_1657
    ): Boolean {
        // In creative mode, clicking an empty slot puts the sub item of this wand into it
        if(clickType == class_5536.field_27014 && slot.method_7677().method_7960() && player.method_56992()) {
            slot.method_48931(MacroUtils.createSub(stack), stack)
            return true
        }

        return false
    }

    fun getName(stack: class_1799): class_5250 {
        return MacroUtils.getName(stack)
    }

    override fun method_7851(
        stack: class_1799,
        context: class_1792.class_9635,
        tooltip: MutableList<class_2561>,
        type: class_1836
    ) {
        super.method_7851(stack, context, tooltip, type)
        MacroUtils.appendTooltip(stack, context, tooltip, type)
    }

    // Shows how many of the macro's parameters are already filled
    override fun method_31569(stack: class_1799): Int {
        if(stack.method_7963()) return super.method_31569(stack)
        val macro = stack.method_57824(CmdMastComponents.MACRO_HOLDER) ?: return super.method_31569(stack)
        val state = stack.method_57824(CmdMastComponents.MACRO_COMPLETION) ?: MacroCompletion()
        // For example, 1 of 3 parameters filled gives 1/3, which maps into the 0 to 13 range as
        // about 4.
        return class_3532.method_48781(state.size / macro.parameters.size.toFloat(), 0, 13)
    }

    override fun method_31567(stack: class_1799): Boolean {
        if(super.method_31567(stack)) return true
        // Unless super already shows the bar, it appears only for macros with more than one
        // parameter. A stack without a macro counts as zero.
        return (stack.method_57824(CmdMastComponents.MACRO_HOLDER)?.parameters?.size ?: 0) > 1
    }

    override fun method_7864(stack: class_1799): class_2561 = getName(stack)
}
