/*
 * Sets item data components through one wrapper around a Target, so each setter works either on a
 * live stack or on a pending changes builder. Every method ends in Target.set. ItemStackTarget
 * writes the value straight to the stack, while ChangesTarget records it into the builder. giving
 * nests a second ComponentsBuilder over a fresh changes builder, runs the caller's block on it,
 * then packs the built result into an UpgraderComponent on the outer target.
 */
package obmenex.utils.builders

import obmenex.ObmeNex
import obmenex.components.CmdMastComponents
import obmenex.components.UpgraderComponent
import obmenex.macro.MacroCommand
import java.util.Optional
import kotlin.jvm.JvmInline
import net.minecraft.class_124
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1887
import net.minecraft.class_2487
import net.minecraft.class_2520
import net.minecraft.class_2561
import net.minecraft.class_4174
import net.minecraft.class_5253
import net.minecraft.class_6862
import net.minecraft.class_6880
import net.minecraft.class_9262
import net.minecraft.class_9279
import net.minecraft.class_9280
import net.minecraft.class_9282
import net.minecraft.class_9290
import net.minecraft.class_9302
import net.minecraft.class_9304
import net.minecraft.class_9326
import net.minecraft.class_9331
import net.minecraft.class_9334

/**
 * An inline builder for item data components
 */
@JvmInline
value class ComponentsBuilder(val stack: Target) {
    /**
     * The two factories choose which Target receives every later set call.
     */
    companion object {
        fun stack(target: class_1799) : ComponentsBuilder = ComponentsBuilder(ItemStackTarget(target))
        fun changes(target: class_9326.class_9327): ComponentsBuilder = ComponentsBuilder(ChangesTarget(target))
    }

    fun max_stack_size(size: Int) = stack.set(class_9334.field_50071, size)
    fun name(text: class_2561) = stack.set(class_9334.field_49631, text)
    /**
     * The text comes from ObmeNex.translatable with the fixed key prefix "example". A style setter
     * is given false before the text is stored through name(class_2561).
     */
    fun name(id: String) = name(ObmeNex.translatable("example", id).method_27694 { it.method_10978(false) })
    fun lore(vararg lore: class_2561) = stack.set(class_9334.field_49632, class_9290(lore.toList()))
    /**
     * Each string becomes translated text as in name(String), plus a class_124 formatting. The
     * array is spread into the class_2561 overload, so all lines land in one class_9290.
     */
    fun lore(vararg lore: String) = lore(*lore.map { ObmeNex.translatable("example", it).method_27694 { it.method_10978(false).method_10977(class_124.field_1080) } }.toTypedArray())
    fun color(color: Int) = stack.set(class_9334.field_49644, class_9282(color, false))
    /**
     * The three channels are packed into one Int by class_5253.class_5254.method_57173, then
     * stored as color(Int) would.
     */
    fun color(red: Int, green: Int, blue: Int) = color(class_5253.class_5254.method_57173(red, green, blue))

    fun macro(macro: String) = stack.set(CmdMastComponents.MACRO_HOLDER, MacroCommand(macro))

    fun ench(vararg enchs: Pair<class_6880<class_1887>, Int>) {
        // This starts from class_9304.field_49385 rather than an empty map. Pairs are added in
        // argument order, and the component is set once, after the loop.
        val map = class_9304.class_9305(class_9304.field_49385)
        enchs.forEach {
            map.method_57547(it.first, it.second)
        }
        stack.set(class_9334.field_49633, map.method_57549())
    }

    fun <T> add(type: class_9331<T>, value: T) = stack.set(type, value)
    /**
     * With no arguments, this stores hunger 2 and saturation 1.0.
     */
    fun edible(hunger: Int = 2, saturation: Float = 1f) = add(class_9334.field_50075, class_4174.class_4175().method_19238(hunger).method_19237(saturation).method_19242())
    fun model(data: Int) = stack.set(class_9334.field_49637, class_9280(data))
    /**
     * A null target becomes Optional.empty through ofNullable. The constructor below takes
     * levelCost, show and merge in a different order than these parameters.
     */
    fun giving(target: class_6862<class_1792>? = null, merge: Boolean = false, show: Boolean = true, levelCost: Int = 1, builder: ComponentsBuilder.() -> Unit) {
        val subbuilder = class_9326.method_57841()
        // The block runs before the set below, so all it configures is in subbuilder when
        // method_57852 builds it; it never touches the outer target.
        ComponentsBuilder(ChangesTarget(subbuilder)).apply(builder)
        stack.set(CmdMastComponents.UPGRADER_COMPONENT,
            UpgraderComponent(
                Optional.ofNullable(target),
                subbuilder.method_57852(),
                levelCost,
                show,
                merge
            )
        )
    }
    fun entity(entity: class_2487) = stack.set(class_9334.field_49609, class_9279.method_57456(entity))
    fun entity(vararg pairs: Pair<String, class_2520>) = entity(nbt(*pairs))
    fun book(title: String,  author: String = "Nobody", generation: Int = 1, page_builder: BookBuilder.() -> Unit) {
        val pages: MutableList<class_9262<class_2561>> = ArrayList()
        // BookBuilder fills pages in place, and the list is read only after the block returns.
        BookBuilder(pages).apply(page_builder)
        stack.set(class_9334.field_49606,
            class_9302(
                class_9262.method_57137(title),
                author,
                generation,
                pages,
                false
            )
        )
    }

    class ItemStackTarget(val stack: class_1799) : Target {
        override fun <T> set(type: class_9331<T>, value: T?) {
            stack.method_57379(type, value)
        }
    }

    /**
     * Each set is only recorded through method_57854 and has no effect until the builder is built.
     */
    class ChangesTarget(val builder: class_9326.class_9327) : Target {
        override fun <T> set(type: class_9331<T>, value: T?) {
            builder.method_57854(type, value)
        }
    }

    interface Target {
        fun <T> set(type: class_9331<T>, value: T?)
    }
}
