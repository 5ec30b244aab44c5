/*
 * Parses a macro template with two $p placeholders, prints its parsed pieces, then substitutes
 * values from two NBT entries and prints the resulting commands.
 */
@file:JvmName("MacroCommandKt")

package obmenex.macro

import obmenex.utils.builders.nbt

fun main() {
    val command = MacroCommand("setblock \$p \$p minecraft:dirt")

    print(command.str_parts[0])
    // Text and parameter parts alternate, so str_parts is read at i + 1 and needs one more entry
    // than param_parts.
    for (i in command.param_parts.indices) {
        print("{${command.param_parts[i].first.name},${command.param_parts[i].second}}")
        print(command.str_parts[i + 1])
    }

    println()

    val builder = MacroCompletion.builder()
    builder.add(nbt(*intArrayOf(10, 5, 5)), command)
    builder.add(nbt("z" to 20.nbt, "y" to 10.nbt, "x" to 5.nbt), command)
    val completion = builder.build()

    println(completion)

    println(command.sub(completion).map { it.command })
    println(command)
}
