/*
 * Hooks into the command registration callback, but its register body is empty, so it adds nothing
 * to the dispatcher.
 */
package obmenex.commands

import com.mojang.brigadier.CommandDispatcher

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_7157

object SimulateCommands : CommandRegistrationCallback {
    override fun register(
        dispatcher: CommandDispatcher<class_2168>,
        registryAccess: class_7157,
        environment: class_2170.class_5364
    ) {
    }
}
