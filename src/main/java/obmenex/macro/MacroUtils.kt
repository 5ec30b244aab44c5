/*
 * Builds the display text and tooltip for item stacks that carry a macro and its completion as
 * components. Derives a fresh stack from the macro with its filled arguments applied. A missing
 * completion component is treated as empty throughout.
 */
package obmenex.macro

import obmenex.components.CmdMastComponents
import obmenex.helper.overflow

import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_2561
import net.minecraft.class_5250

object MacroUtils {

    /**
     * Uses shortTextWith for the name and falls back to the item's translation key if there is no
     * macro or it returns null. The suffix shows filled over total, for example 1 of 3 gives "
     * (1/3)", and 0/0 when both components are absent.
     */
    fun getName(stack: class_1799): class_5250 {
        val macro = stack.method_57824(CmdMastComponents.MACRO_HOLDER)
        val state = stack.method_57824(CmdMastComponents.MACRO_COMPLETION)
        val macroName = if (macro != null) {
            macro.shortTextWith(state ?: MacroCompletion()) ?: class_2561.method_43471(stack.method_7922())
        } else class_2561.method_43471(stack.method_7922())
        val macroMax = macro?.parameters?.size ?: 0
        val stateMax = state?.size ?: 0
        return macroName.method_10852(class_2561.method_30163(" ($stateMax/$macroMax)"))
    }

    fun appendTooltip(
        stack: class_1799,
        context: class_1792.class_9635,
        tooltip: MutableList<class_2561>,
        type: class_1836
    ) {
        val state = stack.method_57824(CmdMastComponents.MACRO_COMPLETION) ?: MacroCompletion()

        stack.method_57824(CmdMastComponents.MACRO_HOLDER)?.let { macro ->
            tooltip.add(overflow(macro.textWith(state), 40, "...").method_27694 { it.method_10978(false) })
        }
    }

    /**
     * The result is a bare stack of the same item, so no other components carry over. It gets only
     * the macro left after sub, with no completion, or nothing at all if sub fails.
     */
    fun createSub(stack: class_1799): class_1799 {
        val macro = stack.method_57824(CmdMastComponents.MACRO_HOLDER) ?: return stack.method_7909().method_7854()
        val ret = stack.method_7909().method_7854()

        val sub = macro.sub(stack.method_57824(CmdMastComponents.MACRO_COMPLETION) ?: MacroCompletion())

        if (sub.isSuccess) {
            ret.method_57379(CmdMastComponents.MACRO_HOLDER, sub.getOrThrow())
        }

        return ret
    }
}
