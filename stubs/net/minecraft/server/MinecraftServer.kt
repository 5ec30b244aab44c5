// Stand-in for Minecraft's server: command manager, command storage, save folder, one world and its player (plain working replacement, not the real game).
package net.minecraft.server

import com.mojang.authlib.GameProfile
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import net.minecraft.*

open class MinecraftServer @JvmOverloads constructor(
    @JvmField val saveDir: Path = Files.createTempDirectory("world"),
    registryManager: class_5455 = class_5455(),
    playerName: String = "Player",
) : class_2165 {
    private val storage = class_4565()
    @JvmField val world: class_3218 = class_3218(this, registryManager)
    private val commandManager = class_2170(class_2170.class_5364.field_25419, null)
    @JvmField val players: MutableList<class_3222> = ArrayList()
    @JvmField val player: class_3222
    @JvmField val log: MutableList<class_2561> = ArrayList()
    @JvmField var ticks = 0

    init {
        Files.createDirectories(saveDir)
        player = class_3222(this, world, GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:$playerName".toByteArray()), playerName))
        players.add(player)
        world.method_8649(player)
    }

    fun method_3734(): class_2170 = commandManager
    fun method_3739(): class_2168 =
        class_2168(this, class_243.field_1353, class_241.field_1340, world, 4, "Server", class_2561.method_43470("Server"), this, null)
    fun method_22827(): class_4565 = storage
    fun method_27050(path: class_5218): Path = saveDir.resolve(path.relativePath).normalize().also { Files.createDirectories(it) }
    fun method_30002(): class_3218 = world
    fun method_3760(): List<class_3222> = players

    open fun tick() { ticks++; world.tick() }
    fun tick(n: Int) = repeat(n) { tick() }

    override fun method_43496(message: class_2561) { log.add(message) }
}
