/*
 * Creates class_1799 stacks configured by a ComponentsBuilder block, and splices such stacks into
 * strings as command arguments.
 */
@file:JvmName("ComponentBuilderKt")

package obmenex.utils.builders

import obmenex.utils.commands.toCommandArg

import kotlin.Pair
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

import net.minecraft.class_1792
import net.minecraft.class_1799

@OptIn(ExperimentalContracts::class)
inline fun stack(item: class_1792, count: Int = 1, builder: ComponentsBuilder.() -> Unit): class_1799 {
    // The contract lets the caller assign captured vals inside the block, because the block runs
    // exactly once.
    contract {
        callsInPlace(builder, InvocationKind.EXACTLY_ONCE)
    }

    return class_1799(item, count).apply {
        ComponentsBuilder.stack(this).apply(builder)
    }
}

// Replaces each "%?%" placeholder with the matching stack written as a command argument
fun String.withStacks(vararg stacks: Pair<class_1792, ComponentsBuilder.() -> Unit>): String {
    val split = split("%?%")
    return StringBuilder().apply {
        append(split[0])

        // Example: "a%?%b%?%c" with one stack yields "a", that stack's argument, "b", then "c";
        // placeholders without a stack vanish, and extra stacks are ignored.
        for (i in 1..<split.size) {
            stacks.getOrNull(i - 1)?.let { (item, builder) ->
                val stack = item.method_7854()
                ComponentsBuilder.stack(stack).builder()
                append(stack.toCommandArg())
            }
            append(split[i])
        }
    }.toString()
}
