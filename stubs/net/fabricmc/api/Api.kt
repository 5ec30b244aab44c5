// Stand-in for the Fabric loader's entry point and side annotations (plain working replacement).
package net.fabricmc.api

fun interface ModInitializer { fun onInitialize() }
fun interface ClientModInitializer { fun onInitializeClient() }
enum class EnvType { CLIENT, SERVER }

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.PROPERTY)
annotation class Environment(val value: EnvType)
