// Stand-in for the loader's mixin bootstrap: a java agent that applies the mods' mixins to net/minecraft classes (host side).
package host

import com.google.gson.JsonParser
import com.llamalad7.mixinextras.MixinExtrasBootstrap
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.launch.platform.container.IContainerHandle
import org.spongepowered.asm.mixin.MixinEnvironment
import org.spongepowered.asm.mixin.Mixins
import org.spongepowered.asm.mixin.transformer.IMixinTransformer
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.*
import java.io.InputStream
import java.lang.instrument.ClassFileTransformer
import java.lang.instrument.Instrumentation
import java.net.URL
import java.security.ProtectionDomain

object MixinAgent {
    @JvmStatic var transformer: IMixinTransformer? = null
    @JvmStatic val failures = mutableListOf<Throwable>()
    private val loader = MixinAgent::class.java.classLoader

    @JvmStatic fun premain(args: String?, inst: Instrumentation) {
        MixinBootstrap.init()
        MixinExtrasBootstrap.init()
        for (url in loader.getResources("fabric.mod.json"))
            // An object entry's environment key is ignored, so every listed config is applied,
            // while Fabric Loader skips configs whose environment does not match the running side.
            url.openStream().reader().use { JsonParser.parseReader(it) }.asJsonObject.getAsJsonArray("mixins")?.forEach { Mixins.addConfiguration(if (it.isJsonPrimitive) it.asString else it.asJsonObject["config"].asString) }
        val goto = MixinEnvironment::class.java.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase::class.java)
        goto.isAccessible = true
        goto.invoke(null, MixinEnvironment.Phase.INIT)
        goto.invoke(null, MixinEnvironment.Phase.DEFAULT)
        inst.addTransformer(Transformer)
    }

    object Transformer : ClassFileTransformer {
        override fun transform(loader: ClassLoader?, className: String?, cls: Class<*>?, pd: ProtectionDomain?, bytes: ByteArray): ByteArray? {
            // Only net/minecraft classes on their first load reach Mixin, so mixins aimed at other
            // packages or at classes already loaded are left out; under Fabric Loader its class
            // loader passes game and mod classes alike to Mixin.
            if (className == null || cls != null || !className.startsWith("net/minecraft/")) return null
            val name = className.replace('/', '.')
            return try { transformer?.transformClassBytes(name, name, bytes) } catch (t: Throwable) { failures += t; System.err.println("mixin failed on $name: $t"); null }
        }
    }

    class Service : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider {
        override fun getName() = "obmenex-host"
        override fun isValid() = true
        override fun getClassProvider() = this
        override fun getBytecodeProvider() = this
        override fun getTransformerProvider(): ITransformerProvider? = null
        override fun getClassTracker(): IClassTracker? = null
        override fun getAuditTrail(): IMixinAuditTrail? = null
        override fun getPlatformAgents(): Collection<String> = emptyList()
        override fun getPrimaryContainer(): IContainerHandle = ContainerHandleVirtual(name)
        override fun getResourceAsStream(name: String): InputStream? = loader.getResourceAsStream(name)
        override fun offer(internal: IMixinInternal) { if (internal is IMixinTransformerFactory) transformer = internal.createTransformer(); super.offer(internal) }
        override fun getClassPath(): Array<URL> = emptyArray()
        override fun findClass(name: String): Class<*> = Class.forName(name, true, loader)
        override fun findClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, loader)
        override fun findAgentClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, loader)
        override fun getClassNode(name: String) = getClassNode(name, true)
        override fun getClassNode(name: String, runTransformers: Boolean) = getClassNode(name, runTransformers, 0)
        override fun getClassNode(name: String, runTransformers: Boolean, readerFlags: Int) = ClassNode().also {
            ClassReader(loader.getResourceAsStream(name.replace('.', '/') + ".class")?.use { s -> s.readBytes() } ?: throw ClassNotFoundException(name)).accept(it, readerFlags)
        }
    }

    class Properties : IGlobalPropertyService {
        data class Key(val name: String) : IPropertyKey
        companion object { private val values = HashMap<IPropertyKey, Any?>() }
        override fun resolveKey(name: String): IPropertyKey = Key(name)
        @Suppress("UNCHECKED_CAST")
        override fun <T> getProperty(key: IPropertyKey): T = values[key] as T
        override fun setProperty(key: IPropertyKey, value: Any?) { values[key] = value }
        @Suppress("UNCHECKED_CAST")
        override fun <T> getProperty(key: IPropertyKey, default: T): T = (values[key] ?: default) as T
        override fun getPropertyString(key: IPropertyKey, default: String?): String? = values[key]?.toString() ?: default
    }
}
