package obmenex.helper

import net.minecraft.class_2561
import net.minecraft.class_5250

/** The text cut to [max] characters, ending with [suffix] when it was longer. */
fun overflow(text: class_5250, max: Int, suffix: String): class_5250 {
    val string = text.string
    return if (string.length <= max) text else class_2561.method_43470(string.take(max) + suffix)
}
