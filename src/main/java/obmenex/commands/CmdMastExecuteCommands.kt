/*
 * Adds two sub-commands under the existing "execute" node: "repeat <count>" and "each <from>
 * <to>". Both fork into the rest of the execute chain. "repeat" supplies one copy of the source
 * per repetition, and "each" supplies one source per block in the box between two positions. The
 * "execute" node must already be in the dispatcher root when register runs, because it is fetched
 * by name and given new children.
 */
package obmenex.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.builder.LiteralArgumentBuilder.literal
import com.mojang.brigadier.builder.RequiredArgumentBuilder.argument
import com.mojang.brigadier.context.CommandContext
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2262
import net.minecraft.class_2267
import net.minecraft.class_2338
import net.minecraft.class_243
import net.minecraft.class_7157
import kotlin.math.abs
import kotlin.math.min

object CmdMastExecuteCommands : CommandRegistrationCallback {
    override fun register(
        disp: CommandDispatcher<class_2168>, registry: class_7157, env: class_2170.class_5364
    ) {
        val repeatNode: LiteralArgumentBuilder<class_2168> =
            literal<class_2168>("repeat").then(argument<class_2168, Int>(
                "count", IntegerArgumentType.integer(1)
            ).fork(disp.root.getChild("execute")) { context: CommandContext<class_2168> ->
                val count = IntegerArgumentType.getInteger(context, "count")
                // count is at least 1 because of integer(1), so the list is never empty; the same
                // source object is added count times.
                val sourceList = ArrayList<class_2168>(count)
                repeat(count) { sourceList.add(context.source) }
                sourceList
            })
        val eachNode: LiteralArgumentBuilder<class_2168> =
            literal<class_2168>("each")
                .then(argument<class_2168, class_2267>("from", class_2262.method_9698())
                    .then(argument<class_2168, class_2267>("to", class_2262.method_9698())
                        .fork(disp.root.getChild("execute")) { context: CommandContext<class_2168> ->
                            val from = class_2262.method_48299(context, "from")
                            val to = class_2262.method_48299(context, "to")
                            // Either corner order works, since forEachBlock normalises the box.
                            forEachBlock(context.source, from, to)
                        }))
        val executeNode = disp.root.getChild("execute")
        executeNode.addChild(repeatNode.build())
        executeNode.addChild(eachNode.build())
    }

    private fun forEachBlock(
        source: class_2168, from: class_2338, to: class_2338
    ): Collection<class_2168> {
        val minX = min(from.method_10263(), to.method_10263())
        val minY = min(from.method_10264(), to.method_10264())
        val minZ = min(from.method_10260(), to.method_10260())
        val sizeX = abs(to.method_10263() - from.method_10263()) + 1
        val sizeY = abs(to.method_10264() - from.method_10264()) + 1
        val sizeZ = abs(to.method_10260() - from.method_10260()) + 1
        // For example, from (0,0,0) to (1,2,0) gives sizes 2, 3 and 1, so count is 6.
        val count = sizeX * sizeY * sizeZ
        val sourceList = ArrayList<class_2168>(count)
        for (i in 0..<count) {
            // X varies fastest, then Y, then Z. With sizeX=2 and sizeY=3, i=3 gives offsets x=1,
            // y=1, z=0.
            val x = i % sizeX + minX
            val y = i / sizeX % sizeY + minY
            val z = (i / (sizeX * sizeY)) + minZ
            // Adding 0.5 places each source at its block's centre before passing it to
            // method_9208.
            sourceList.add(source.method_9208(class_243(x + 0.5, y + 0.5, z + 0.5)))
        }
        return sourceList
    }
}
