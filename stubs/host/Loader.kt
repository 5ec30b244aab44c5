// Stand-in for the mod loader's part: reads fabric.mod.json, checks the mixins, runs entry points, starts server and client (host side).
package host

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mojang.brigadier.CommandDispatcher
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.*
import net.minecraft.server.MinecraftServer
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

object Loader : FabricLoader {
    private val cl: ClassLoader get() = Loader::class.java.classLoader
    val mods: List<JsonObject> by lazy {
        cl.getResources("fabric.mod.json").toList().map { u -> u.openStream().reader().use { JsonParser.parseReader(it).asJsonObject } }
    }
    private var initialized = false
    lateinit var server: MinecraftServer
    lateinit var clientDispatcher: CommandDispatcher<FabricClientCommandSource>
    private var gameDir: Path = Paths.get(".")

    override fun getEnvironmentType() = EnvType.CLIENT
    override fun isDevelopmentEnvironment() = true
    override fun getGameDir(): Path = gameDir
    override fun isModLoaded(id: String) = mods.any { it["id"]?.asString == id }

    @Synchronized fun init() {
        if (initialized) return
        initialized = true
        check(MixinAgent.transformer != null) { "mixins not active: run with -javaagent:target/obmenex-1.0.0-agent.jar" }
        entrypoints("main", ModInitializer::class.java).forEach { it.onInitialize() }
        entrypoints("client", ClientModInitializer::class.java).forEach { it.onInitializeClient() }
        check(MixinAgent.failures.isEmpty()) { "mixin failures: ${MixinAgent.failures}" }
    }

    fun <T> entrypoints(key: String, type: Class<T>): List<T> = mods.flatMap { mod ->
        (mod.getAsJsonObject("entrypoints")?.getAsJsonArray(key) ?: emptyList<JsonElement>()).map { e ->
            createEntrypoint(if (e.isJsonPrimitive) e.asString else e.asJsonObject["value"].asString, type)
        }
    }

    private fun <T> createEntrypoint(value: String, type: Class<T>): T {
        val (className, member) = value.split("::").let { it[0] to it.getOrNull(1) }
        val cls = Class.forName(className, true, cl)
        val instance = when {
            member != null -> cls.getField(member).get(null)
            cls.declaredFields.any { it.name == "INSTANCE" } -> cls.getField("INSTANCE").get(null)
            else -> cls.getDeclaredConstructor().newInstance()
        }
        return type.cast(instance)
    }

    /** Boots the mod (once) and starts a fresh server and client; the server's world lives in [saveDir]. */
    @JvmStatic @JvmOverloads fun start(saveDir: Path = Files.createTempDirectory("obmenex-world")): MinecraftServer {
        init()
        gameDir = saveDir
        server = MinecraftServer(saveDir, loadDynamicRegistries())
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(), registryAccess(), class_2170.class_5364.field_25419)
        clientDispatcher = CommandDispatcher()
        ClientCommandRegistrationCallback.EVENT.invoker().register(clientDispatcher, registryAccess())
        return server
    }

    private fun registryAccess(): class_7157 = class_7157.method_46722(server.method_30002().method_30349())

    /** Every `data/<ns>/enchantment/<path>.json` on the classpath, decoded into the enchantment registry. */
    fun loadDynamicRegistries(): class_5455 {
        val enchantments = class_2370<class_1887>(class_7924.field_41265)
        for ((id, json) in dataFiles("enchantment")) {
            val ench = class_1887.field_51644.parse(com.mojang.serialization.JsonOps.INSTANCE, json).getOrThrow()
            class_2378.method_10230(enchantments, id, ench)
        }
        return class_5455.of(enchantments)
    }

    fun dataFiles(kind: String): List<Pair<class_2960, JsonElement>> {
        val out = sortedMapOf<String, Pair<class_2960, JsonElement>>()
        for (url in cl.getResources("data")) {
            val uri = url.toURI()
            val root = if (uri.scheme == "jar") runCatching { FileSystems.newFileSystem(uri, emptyMap<String, Any>()) }
                .getOrElse { FileSystems.getFileSystem(uri) }.getPath("/data") else Paths.get(uri)
            Files.list(root).use { namespaces ->
                for (ns in namespaces.toList()) {
                    val dir = ns.resolve(kind)
                    if (!Files.isDirectory(dir)) continue
                    Files.walk(dir).use { files ->
                        for (f in files.filter { it.toString().endsWith(".json") }.toList()) {
                            val path = dir.relativize(f).toString().replace('\\', '/').removeSuffix(".json")
                            val id = class_2960.method_60655(ns.fileName.toString().trimEnd('/'), path)
                            out.putIfAbsent(id.toString(), id to Files.newBufferedReader(f).use { JsonParser.parseReader(it) })
                        }
                    }
                }
            }
        }
        return out.values.toList()
    }
}
