/*
 * Serializes a class_1799 into command-argument text: its registry id followed by a bracketed,
 * comma-separated list of its component changes. Each change with a value is encoded to NBT
 * through its component type's codec and written as id=value, while a change with no value is
 * written as !id. A lookup or encode that yields null skips that component; a missing registry id
 * makes the whole result an empty string.
 */
package obmenex.utils.commands

import kotlin.jvm.optionals.getOrNull
import net.minecraft.class_1799
import net.minecraft.class_2509
import net.minecraft.class_2519
import net.minecraft.class_7923
import net.minecraft.class_9326
import net.minecraft.class_9331

fun class_1799.toCommandArg() : String {
    val registryId = class_7923.field_41178.method_10221(method_7909()) ?: return ""
    val id = registryId.toString()
    val components = method_57380()
    return id + components.toCommandArg()
}
/**
 * An empty change set gives "[]", since the trim only runs once something follows the opening
 * bracket.
 */
fun class_9326.toCommandArg() : String {
    return StringBuilder().apply {
        append("[")
        this@toCommandArg.method_57846().forEach { addComponent(this@toCommandArg, it.key) }
        // drop the trailing comma
        if(this.length > 1)
            setLength(length - 1)
        append("]")
    }.toString()
}
/**
 * Every written component ends with a comma, which the caller trims after the last one; a skipped
 * component writes nothing at all.
 */
private fun<T> StringBuilder.addComponent(components: class_9326, component: class_9331<T>) {
    val registryId = class_7923.field_49658.method_10221(component) ?: return
    val id: String = registryId.toString()

    val value = components.method_57845(component) ?: return

    if(value.isPresent) {
        val codec = component.method_57875() ?: return
        val result = codec.encodeStart(class_2509.field_11560, value.get()) ?: return
        val nbt = result.result().getOrNull() ?: return
        append(id).append("=")
        // String tags are wrapped in single quotes, with backslashes escaped before quotes so the
        // added escape backslashes are not doubled; for example it's becomes 'it\'s'.
        append(if(nbt is class_2519) "'"+nbt.method_10714().replace("\\", "\\\\").replace("'", "\\'")+"'" else nbt.method_10714())
    }
    else {
        // an empty change marks a removed component, written as its id alone
        append("!$id")
    }
    append(",")
}
