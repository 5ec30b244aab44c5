/*
 * Client-only startup that runs the client registry objects' initializers and registers color
 * providers. DyableBlockColorProvider covers the machine block, and one DyableItemColorProvider
 * built with 0xFFFFFF covers both the command wand and machine block items.
 */
package obmenex

import obmenex.block.CmdMastBlocks
import obmenex.color.DyableBlockColorProvider
import obmenex.color.DyableItemColorProvider
import obmenex.commands.CmdMastClientCommands
import obmenex.entityclient.CmdMastEntityRenderers
import obmenex.item.CmdMastItems
import obmenex.modelpredicates.CmdMastModelPredicate
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry

@Environment(EnvType.CLIENT)
object ObmeNexClient : ClientModInitializer {
    override fun onInitializeClient() {
        CmdMastClientCommands
        CmdMastEntityRenderers
        CmdMastModelPredicate
        ColorProviderRegistry.BLOCK.register(DyableBlockColorProvider, CmdMastBlocks.MACHINE_BLOCK)
        ColorProviderRegistry.ITEM.register(DyableItemColorProvider(0xFFFFFF), CmdMastItems.COMMAND_WAND, CmdMastItems.MACHINE_BLOCK)
    }
}
