// Stand-in for Minecraft's server: command manager, command storage, save folder, one world and its player (plain working replacement, not the real game).
package net.minecraft.server

import com.mojang.authlib.GameProfile
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import net.minecraft.*

open class MinecraftServer @JvmOverloads constructor(
    @JvmField val saveDir: Path = Files.createTempDirectory("world"),
    registryManager: class_5455 = class_5455(),
    playerName: String = "Player",
) : class_2165, Executor {
    private val storage = class_4565()
    @JvmField val world = class_3218(this, registryManager)
    private val commandManager = class_2170()
    @JvmField val player = class_3222(this, world, GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:$playerName".toByteArray()), playerName))
    @JvmField val players = mutableListOf(player)
    @JvmField var ticks = 0
    private val tasks = ConcurrentLinkedQueue<Runnable>()

    init {
        Files.createDirectories(saveDir)
        world.method_8649(player)
    }

    fun method_3734() = commandManager
    fun method_3739() = class_2168(this, class_243.field_1353, class_241.field_1340, world, 4, "Server", class_2561.method_43470("Server"), this, null)
    fun method_22827() = storage
    fun method_27050(path: class_5218): Path = saveDir.resolve(path.path).normalize().also { Files.createDirectories(it) }
    fun method_30002() = world

    // execute only queues the task, and tick runs it later, even when the caller is already on the
    // server thread; Minecraft runs such a task at once.
    override fun execute(task: Runnable) { tasks.add(task) }

    open fun tick() { ticks++; while (true) (tasks.poll() ?: break).run(); world.tick() }
}
