/*
 * Renders NBT trees as indented, multi-line, colored text for display. The compound and list
 * versions each build a bracketed block and render every child one level deeper through the
 * generic version at the bottom. That version sends compounds and lists back to their own methods
 * and prints anything else with toString. Nesting depth picks both the indent and the color from
 * STYLES.
 */
package obmenex.utils.nbt

import net.minecraft.class_124
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2520
import net.minecraft.class_2561
import net.minecraft.class_5250

// Formatting cycled through by nesting level
private val STYLES = arrayOf(
    class_124.field_1061,
    class_124.field_1065,
    class_124.field_1054,
    class_124.field_1060,
    class_124.field_1078
)

/**
 * Converts an NBT Compound into formatted text.
 */
fun class_2487.toText(level: Int = 0): class_5250 = if (method_33133()) {
    // An empty compound returns a bare "{}" with no style and no indent.
    class_2561.method_43470("{}")
} else {
    // Two spaces per nesting level, and entries sit two spaces deeper than their closing brace.
    val indent = "  ".repeat(level)

    // The color index wraps at the array size, so level 7 gets 7 % 5 = 2, the third style.
    class_2561.method_43470("{\n")
        .method_27694 { it.method_10977(STYLES[level % STYLES.size]) }
        .also { ret ->
            for (key in method_10541()) {
                ret.method_27693("$indent  $key: ")
                    .method_10852(method_10580(key)?.toText(level + 1))
                    .method_10852(class_2561.method_43470("\n"))
            }
        }
        .method_27693("$indent}")
}

/**
 * Converts an NBT List into formatted text.
 */
fun class_2499.toText(level: Int = 0): class_5250 = if (isEmpty()) {
    class_2561.method_43470("[]")
} else {
    val indent = "  ".repeat(level)

    class_2561.method_43470("[\n")
        .method_27694 { it.method_10977(STYLES[level % STYLES.size]) }
        .also { ret ->
            for (value in this) {
                // Elements get the entry indent but no key, with one element per line.
                ret.method_27693("$indent  ")
                    .method_10852(value.toText(level + 1))
                    .method_10852(class_2561.method_43470("\n"))
            }
        }
        .method_27693("$indent]")
}

/**
 * Converts an NBT value into formatted text.
 */
fun class_2520.toText(level: Int = 0): class_5250 = when (this) {
    is class_2487 -> toText(level)
    is class_2499 -> toText(level)
    else -> class_2561.method_43470(toString()).method_27694 { it.method_10977(STYLES[level % STYLES.size]) }
}
