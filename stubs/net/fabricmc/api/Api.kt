// Stand-in for the Fabric loader's entry point and side annotations (plain working replacement).
package net.fabricmc.api

fun interface ModInitializer { fun onInitialize() }
fun interface ClientModInitializer { fun onInitializeClient() }
enum class EnvType { CLIENT }
annotation class Environment(val value: EnvType)
