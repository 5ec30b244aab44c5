/*
 * Holds a macro's filled-in arguments as an ordered list, where each argument maps the parameter
 * types its slot asks for to the strings read from one target. A Builder starts from a copy of an
 * existing list or an empty one. Each add resolves every requested type through a property
 * function and appends the result. The MacroCommand overloads fill the next open slot by count, so
 * calls must follow the command's parameter order. CODEC stores the list as string-to-string maps,
 * converted through MacroCompletionDecoder and MacroCompletionEncoder.
 */
package obmenex.macro

import com.mojang.serialization.Codec
import net.minecraft.class_1297
import net.minecraft.class_1799
import net.minecraft.class_2520
import net.minecraft.class_2694

/**
 * Starts from an empty builder, so the block builds a completion from nothing.
 */
inline fun macroCompletion(block: MacroCompletion.Builder.() -> Unit): MacroCompletion {
    return MacroCompletion.builder().apply(block).build()
}

class MacroCompletion internal constructor(val parameters: List<Arg> = listOf()) {
    constructor() : this(listOf())

    /**
     * Read once at construction, from the list handed in.
     */
    val size = parameters.size
    /**
     * Throws IndexOutOfBoundsException when index is past the filled arguments, and
     * IncompatibleCompletion when that argument lacks the type.
     */
    operator fun get(index: Int, type: MacroParamType) = parameters[index][type]

    /**
     * The builder works on a copy of the list, so adding to it never changes this completion.
     */
    fun builder() = Builder(this)
    /**
     * Returns a new completion and leaves this one as it was.
     */
    inline fun modify(action: Builder.() -> Unit) = builder().apply(action).build()

    override fun toString() = parameters.toString()

    @JvmInline
    value class Arg(val map: Map<MacroParamType, String>) {
        operator fun get(type: MacroParamType) = map[type] ?: throw IncompatibleCompletion

        // Keys print by type name, for example {block=minecraft:dirt, blockposX=5}.
        override fun toString() = map.map { entry -> "${entry.key.name}=${entry.value}" }.joinToString(", ").let { "{$it}" }
    }

    class Builder private constructor(val parameters: MutableList<Arg>) {
        constructor() : this(mutableListOf())
        constructor(base: MacroCompletion) : this(base.parameters.toMutableList())

        /**
         * Every type in arg.map must resolve, or InvalidTarget is thrown for the first type that
         * returns null and nothing is appended. LinkedHashMap keeps the types in arg.map order.
         */
        fun <T> add(target: T, prop: (MacroParamType, T) -> String?, arg: MacroCommand.Arg): Builder {
            val values = LinkedHashMap<MacroParamType, String>()
            for (type in arg.map) {
                values[type] = prop(type, target) ?: throw InvalidTarget(type)
            }
            parameters.add(Arg(values))

            return this
        }

        fun add(target: class_1799, arg: MacroCommand.Arg) = add(target, MacroParamType::of, arg)
        fun add(target: class_1297, arg: MacroCommand.Arg) = add(target, MacroParamType::of, arg)
        fun add(block: class_2694, arg: MacroCommand.Arg) = add(block, MacroParamType::of, arg)
        fun add(value: String, arg: MacroCommand.Arg) = add(value, MacroParamType::of, arg)
        fun add(value: class_2520, arg: MacroCommand.Arg) = add(value, MacroParamType::of, arg)

        /**
         * The slot index is the current argument count: after two adds this fills parameters[2],
         * and once every slot is filled the lookup throws.
         */
        fun <T> add(target: T, prop: (MacroParamType, T) -> String?, arg: MacroCommand) =
            add(target, prop, arg.parameters[parameters.size])

        fun add(target: class_1799, arg: MacroCommand) = add(target, MacroParamType::of, arg)
        fun add(target: class_1297, arg: MacroCommand) = add(target, MacroParamType::of, arg)
        fun add(block: class_2694, arg: MacroCommand) = add(block, MacroParamType::of, arg)
        fun add(value: String, arg: MacroCommand) = add(value, MacroParamType::of, arg)
        fun add(value: class_2520, arg: MacroCommand) = add(value, MacroParamType::of, arg)

        fun build() = MacroCompletion(parameters)
    }

    object IncompatibleCompletion : Exception("No such type in completion")

    object IncompleteCompletion : Exception("Incomplete completion")

    class InvalidTarget(val type: MacroParamType) : Exception() {
        override val message get() = "Invalid target for type ${type.name}"
    }

    companion object {
        fun builder() = Builder()

        /**
         * Each argument is encoded as a string map and the completion as a list of those maps.
         */
        val CODEC: Codec<MacroCompletion> = Codec.unboundedMap(Codec.STRING, Codec.STRING).listOf().xmap(
            MacroCompletionDecoder,
            MacroCompletionEncoder
        )
    }
}
