/*
 * Wraps a page list so that unary plus on a class_2561 or a String appends one page.
 */
package obmenex.utils.builders

import net.minecraft.class_2561
import net.minecraft.class_9262

@JvmInline
value class BookBuilder(val pages: MutableList<class_9262<class_2561>>) {
    operator fun class_2561.unaryPlus() { pages.add(class_9262.method_57137(this)) }
    /**
     * A String goes through class_2561.method_30163 and then the overload above.
     */
    operator fun String.unaryPlus() { class_2561.method_30163(this).unaryPlus() }
}
