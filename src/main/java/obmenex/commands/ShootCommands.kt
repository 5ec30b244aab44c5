/*
 * Registers a Brigadier command that spawns a UseItemProjectileEntity carrying a one-item stack
 * built from the item argument. register builds the argument tree and hands it to the dispatcher,
 * and every executing branch calls shoot with strength and angle either given or defaulted. shoot
 * creates the entity in the source's world, sets its stack and other values read from the command
 * source, gives it a velocity, then adds it to the world.
 */
package obmenex.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.DoubleArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder.literal
import com.mojang.brigadier.builder.RequiredArgumentBuilder.argument
import com.mojang.brigadier.context.CommandContext

import obmenex.entity.CmdMastEntities
import obmenex.entity.UseItemProjectileEntity

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_241
import net.minecraft.class_243
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2267
import net.minecraft.class_2274
import net.minecraft.class_2287
import net.minecraft.class_2290
import net.minecraft.class_7157

/**
 * `shootitem <item> [strength] [angle]` launches the item as a projectile from the command source.
 */
object ShootCommands : CommandRegistrationCallback {
    override fun register(
        disp: CommandDispatcher<class_2168>,
        registry: class_7157,
        env: class_2170.class_5364
    ) {
        // Three nodes execute. After item alone, strength defaults to 1.0 and angle to the
        // source's method_9210 value. After strength, only angle defaults. After angle, both are
        // given. The bare literal has no executes, so an item is required, and strength parsing
        // rejects values below 0.0.
        val shoot =
            literal<class_2168>("shootitem")
                .then(
                    argument<class_2168, class_2290>("item", class_2287.method_9776(registry))
                        .then(
                        (argument<class_2168, Double?>("strength", DoubleArgumentType.doubleArg(0.0))
                            .then(argument<class_2168, class_2267>("angle", class_2274.method_9723())
                                .executes{shoot(it, DoubleArgumentType.getDouble(it, "strength"), class_2274.method_9724(it, "angle"))})
                            .executes{shoot(it, DoubleArgumentType.getDouble(it, "strength"), it.source.method_9210())}))
                    .executes { shoot(it, 1.0, it.source.method_9210()) }
                )
        disp.register(shoot)
    }

    private fun shoot(source: CommandContext<class_2168>, strength: Double, angle: class_241): Int {
        val stack = class_2287.method_9777(source, "item").method_9781(1, false)
        // An empty stack spawns nothing and returns 0, which Brigadier counts as zero successes;
        // otherwise the method returns 1.
        if (stack.method_7960()) {
            return 0
        }

        val world = source.source.method_9225()

        val entity = UseItemProjectileEntity(
            CmdMastEntities.ITEM_PROJECTILE,
            world
        )

        // The entity is filled from the stack and source before method_8649 adds it to the world,
        // so it enters the world already set up.
        entity.method_16940(stack)
        entity.method_33574(source.source.method_9222())
        entity.method_7432(source.source.method_9228())
        // Velocity is the vector built from the angle, scaled by strength; e.g. strength 2.0
        // doubles each of its x, y and z components, and 0.0 gives zero velocity.
        val speedVec = class_243.method_1034(angle).method_1021(strength)
        entity.method_18800(speedVec.field_1352, speedVec.field_1351, speedVec.field_1350)

        source.source.method_9225().method_8649(entity)

        return 1
    }
}
