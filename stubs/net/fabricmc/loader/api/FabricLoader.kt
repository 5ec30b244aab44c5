// Stand-in for the Fabric loader's public API (plain working replacement).
package net.fabricmc.loader.api

import net.fabricmc.api.EnvType
import java.nio.file.Path

interface FabricLoader {
    fun getEnvironmentType(): EnvType
    fun isDevelopmentEnvironment(): Boolean
    fun getGameDir(): Path
    fun getConfigDir(): Path = getGameDir().resolve("config")
    fun isModLoaded(id: String): Boolean
    companion object {
        @JvmStatic fun getInstance(): FabricLoader = host.Loader
    }
}
