// Stand-in for Fabric API's client command registration and source (plain working replacement).
package net.fabricmc.fabric.api.client.command.v2

import com.mojang.brigadier.CommandDispatcher
import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_2561
import net.minecraft.class_7157

fun interface ClientCommandRegistrationCallback {
    fun register(dispatcher: CommandDispatcher<FabricClientCommandSource>, registryAccess: class_7157)
    companion object {
        @JvmField val EVENT = Event<ClientCommandRegistrationCallback> { all -> ClientCommandRegistrationCallback { d, r -> all.forEach { it.register(d, r) } } }
    }
}

/**
 * Fabric's source also extends the game's command source and offers client, player and world; this
 * one has only the two message methods.
 */
interface FabricClientCommandSource {
    fun sendFeedback(message: class_2561)
    fun sendError(message: class_2561)
}
