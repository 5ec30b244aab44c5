// Stand-in for Fabric API's server command registration (plain working replacement).
package net.fabricmc.fabric.api.command.v2

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.ArgumentType
import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2314
import net.minecraft.class_2960
import net.minecraft.class_7157

fun interface CommandRegistrationCallback {
    fun register(dispatcher: CommandDispatcher<class_2168>, registryAccess: class_7157, environment: class_2170.class_5364)
    companion object {
        @JvmField val EVENT = Event<CommandRegistrationCallback> { all -> CommandRegistrationCallback { d, r, e -> all.forEach { it.register(d, r, e) } } }
    }
}

object ArgumentTypeRegistry {
    val serializers = HashMap<class_2960, class_2314<*, *>>()
    /**
     * The class argument is ignored here; Fabric's registry also maps that class to the
     * serializer.
     */
    @JvmStatic fun <A : ArgumentType<*>, T : class_2314.class_7217<A>> registerArgumentType(id: class_2960, clazz: Class<out A>, serializer: class_2314<A, T>) { serializers[id] = serializer }
}
