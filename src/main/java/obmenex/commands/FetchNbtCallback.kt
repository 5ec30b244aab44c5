/*
 * Finishes fetchnbt on the server executor. A failure is reported through method_9213 with a
 * "Fetch Error: " prefix. On success, the fetched tag is set at target inside the compound read
 * from storage, the compound is stored back, and command is then run with the original source.
 */
package obmenex.commands

import com.mojang.brigadier.context.CommandContext
import net.minecraft.class_2168
import net.minecraft.class_2203
import net.minecraft.class_2520
import net.minecraft.class_2561
import net.minecraft.class_2960

internal class FetchNbtCallback(
    private val context: CommandContext<class_2168>,
    private val storage: class_2960,
    private val target: class_2203.class_2209,
    private val command: String
) :
    (Result<class_2520?>) -> Unit {
    override fun invoke(it: Result<class_2520?>) {
        if (it.isFailure) {
            context.source.method_9213(class_2561.method_30163("Fetch Error: " + it.exceptionOrNull()?.message))
        } else {
            val nbtCompound = context.source.method_9211().method_22827().method_22546(storage)

            target.method_35722(nbtCompound, it.getOrThrow())
            // Storing before dispatching lets the callback command read the new data.
            context.source.method_9211().method_22827().method_22547(storage, nbtCompound)
            context.source.method_9211().method_3734().method_44252(context.source, command)
        }
    }
}
