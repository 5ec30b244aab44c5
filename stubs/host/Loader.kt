// Stand-in for the mod loader's part: reads fabric.mod.json, checks the mixins, runs entry points, starts server and client (host side).
package host

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mojang.brigadier.CommandDispatcher
import com.mojang.serialization.JsonOps
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.*
import net.minecraft.server.MinecraftServer
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

object Loader {
    private val cl = Loader::class.java.classLoader
    val mods: List<JsonObject> by lazy { cl.getResources("fabric.mod.json").toList().map { u -> u.openStream().reader().use { JsonParser.parseReader(it).asJsonObject } } }
    lateinit var clientDispatcher: CommandDispatcher<FabricClientCommandSource>

    private val init by lazy {
        check(MixinAgent.transformer != null) { "mixins not active: run with -javaagent:target/obmenex-1.0.0-agent.jar" }
        entrypoints("main", ModInitializer::class.java).forEach { it.onInitialize() }
        // Client entry points run here in the same process as the main ones, while Fabric Loader
        // runs them only when the game is started as a client.
        entrypoints("client", ClientModInitializer::class.java).forEach { it.onInitializeClient() }
        check(MixinAgent.failures.isEmpty()) { "mixin failures: ${MixinAgent.failures}" }
    }

    /**
     * Each entry is taken as a class name, using a Kotlin object's INSTANCE when present and
     * ignoring any adapter key; Fabric Loader's default adapter also takes Class::field and
     * Class::method references, and the adapter key chooses how an entry is built.
     */
    private fun <T> entrypoints(key: String, type: Class<T>) = mods.flatMap { it.getAsJsonObject("entrypoints")?.getAsJsonArray(key) ?: listOf() }.map { e ->
        val cls = Class.forName(if (e.isJsonPrimitive) e.asString else e.asJsonObject["value"].asString, true, cl)
        type.cast(if (cls.declaredFields.any { it.name == "INSTANCE" }) cls.getField("INSTANCE").get(null) else cls.getDeclaredConstructor().newInstance())
    }

    @JvmStatic @JvmOverloads fun start(saveDir: Path = Files.createTempDirectory("obmenex-world")): MinecraftServer {
        init
        val enchantments = class_2378<class_1887>(class_7924.field_41265)
        class_2378.method_10230(enchantments, class_2960.method_60656("sharpness"), class_1887(class_2561.method_43471("enchantment.minecraft.sharpness"), listOf("mainhand"), 5, listOf()))
        for ((id, json) in dataFiles("enchantment")) class_2378.method_10230(enchantments, id, class_1887.field_51644.parse(JsonOps.INSTANCE, json).getOrThrow())
        class_1887.REGISTRY = enchantments
        val server = MinecraftServer(saveDir, class_5455.of(enchantments))
        val access = class_7157.method_46722(server.method_30002().method_30349())
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(), access, class_2170.class_5364.field_25419)
        clientDispatcher = CommandDispatcher()
        ClientCommandRegistrationCallback.EVENT.invoker().register(clientDispatcher, access)
        return server
    }

    fun dataFiles(kind: String) = cl.getResources("data").toList().flatMap { url ->
        val uri = url.toURI()
        val root = if (uri.scheme == "jar") runCatching { FileSystems.newFileSystem(uri, mapOf<String, Any>()) }.getOrElse { FileSystems.getFileSystem(uri) }.getPath("/data") else Paths.get(uri)
        Files.walk(root).use { it.toList() }.mapNotNull { f ->
            val p = root.relativize(f).map { it.toString().trimEnd('/') }
            if (p.size < 3 || p[1] != kind || !p.last().endsWith(".json")) null
            else class_2960.method_60655(p[0], p.drop(2).joinToString("/").removeSuffix(".json")) to Files.newBufferedReader(f).use(JsonParser::parseReader)
        }
    }.distinctBy { it.first }.sortedBy { it.first.toString() }
}
