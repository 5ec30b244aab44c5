/*
 * Sets up the mod at startup: referencing each registry object runs its registrations, the two
 * custom argument types are registered with their serializers, and five callbacks are hooked into
 * command registration. The div operator and translatable build identifiers and translation keys
 * under MOD_ID, and the registry objects use them to name their entries.
 */
package obmenex

import obmenex.block.CmdMastBlocks
import obmenex.blockentity.CmdMastBlockEntities
import obmenex.commands.CmdMastCommands
import obmenex.commands.CmdMastExecuteCommands
import obmenex.commands.MacroCommands
import obmenex.commands.ShootCommands
import obmenex.commands.SimulateCommands
import obmenex.commands.arguments.CommandArgumentType
import obmenex.commands.arguments.MultiCommandArgumentType
import obmenex.components.CmdMastComponents
import obmenex.enchantments.CmdMastEnchantments
import obmenex.entity.CmdMastEntities
import obmenex.group.CmdMastItemGroup
import obmenex.item.CmdMastItems
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.ArgumentTypeRegistry
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_5250

object ObmeNex : ModInitializer {
    const val MOD_ID = "obmenex"

    /**
     * Lets callers write `ObmeNex / "machine_block"` to get an identifier made from MOD_ID and the
     * given path.
     */
    operator fun div(path: String): class_2960 = class_2960.method_60655(MOD_ID, path)

    /**
     * Joins the parts as category.MOD_ID.id, so translatable("message", "invalid_target") uses the
     * key "message.obmenex.invalid_target".
     */
    fun translatable(category: String, id: String): class_5250 = class_2561.method_43471("$category.$MOD_ID.$id")

    override fun onInitialize() {
        // A bare object reference forces that object's initializer, which performs its
        // registrations; these lines do nothing else.
        CmdMastComponents
        CmdMastBlocks
        CmdMastBlockEntities
        CmdMastItems
        CmdMastEntities
        CmdMastEnchantments
        ArgumentTypeRegistry.registerArgumentType(this / "command", CommandArgumentType::class.java, CommandArgumentType.Serializer)
        ArgumentTypeRegistry.registerArgumentType(this / "multi_command", MultiCommandArgumentType::class.java, MultiCommandArgumentType.Serializer)
        CmdMastItemGroup
        // CmdMastCommands and MacroCommands both register a "command" literal, and Brigadier
        // merges nodes with the same name into one root.
        CommandRegistrationCallback.EVENT.register(CmdMastCommands)
        CommandRegistrationCallback.EVENT.register(MacroCommands)
        CommandRegistrationCallback.EVENT.register(CmdMastExecuteCommands)
        CommandRegistrationCallback.EVENT.register(ShootCommands)
        CommandRegistrationCallback.EVENT.register(SimulateCommands)
    }
}
