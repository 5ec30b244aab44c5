// Stand-in for Minecraft's chat text: Text, MutableText, Style and the en_us translations (plain working replacement, not the real game).
package net.minecraft

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.mojang.serialization.Codec
import java.net.JarURLConnection
import java.nio.file.Files
import java.nio.file.Paths
import java.util.function.UnaryOperator
import java.util.jar.JarFile

interface class_2561 : com.mojang.brigadier.Message {
    override val string: String
    fun method_10866(): class_2583
    fun method_27661(): class_5250

    companion object {
        @JvmStatic fun method_43470(text: String): class_5250 = class_5250(text, null, emptyArray())
        @JvmStatic fun method_43471(key: String): class_5250 = class_5250(null, key, emptyArray())
        @JvmStatic fun method_43469(key: String, vararg args: Any?): class_5250 = class_5250(null, key, arrayOf(*args))
        @JvmStatic fun method_30163(text: String?): class_2561 = method_43470(text ?: "")

        @JvmStatic fun toJson(text: class_2561): JsonElement {
            val o = JsonObject()
            val t = text as class_5250
            if (t.key != null) {
                o.addProperty("translate", t.key)
                if (t.args.isNotEmpty()) o.add("with", JsonArray().also { a ->
                    t.args.forEach { a.add(if (it is class_2561) toJson(it) else JsonPrimitive(it?.toString() ?: "")) }
                })
            } else o.addProperty("text", t.literal ?: "")
            t.style.color?.let { c -> o.addProperty("color", class_124.entries.firstOrNull { it.method_532() == c }?.method_537() ?: String.format("#%06X", c)) }
            t.style.italic?.let { o.addProperty("italic", it) }
            if (t.siblings.isNotEmpty()) o.add("extra", JsonArray().also { a -> t.siblings.forEach { a.add(toJson(it)) } })
            return o
        }

        @JvmStatic fun fromJson(json: JsonElement): class_5250 {
            if (json.isJsonPrimitive) return method_43470(json.asString)
            if (json.isJsonArray) return json.asJsonArray.map { fromJson(it) }.let { l -> l.drop(1).fold(l.firstOrNull() ?: method_43470("")) { a, b -> a.method_10852(b) } }
            val o = json.asJsonObject
            val t = if (o.has("translate")) method_43469(o["translate"].asString,
                *(o["with"]?.asJsonArray?.map { if (it.isJsonPrimitive) it.asString else fromJson(it) }?.toTypedArray() ?: emptyArray()))
            else method_43470(o["text"]?.asString ?: "")
            var style = class_2583.field_24360
            o["color"]?.asString?.let { c -> style = style.method_36139(class_124.method_533(c)?.method_532() ?: c.removePrefix("#").toInt(16)) }
            o["italic"]?.let { style = style.method_10978(it.asBoolean) }
            t.method_10862(style)
            o["extra"]?.asJsonArray?.forEach { t.method_10852(fromJson(it)) }
            return t
        }

        @JvmField val CODEC: Codec<class_2561> = Codec.STRING.xmap({ fromJson(JsonParser.parseString(it)) as class_2561 }, { toJson(it).toString() })
    }
}

object Translations {
    // translations: every assets/<ns>/lang/en_us.json on the classpath, plus what stand-ins add here
    val translations: MutableMap<String, String> = HashMap()
    private var loaded = false

    @Synchronized fun translate(key: String): String? {
        if (!loaded) { loaded = true; loadLanguages() }
        translations[key]?.let { return it }
        // vanilla content that no lang file names: "item.minecraft.diamond_sword" -> "Diamond Sword"
        val parts = key.split('.')
        if (parts.size == 3 && parts[1] == "minecraft" && parts[0] in setOf("item", "block", "entity", "enchantment", "effect"))
            return parts[2].split('_').joinToString(" ") { it.replaceFirstChar(Char::uppercase) }
        return null
    }

    private fun loadLanguages() {
        val loader = Translations::class.java.classLoader ?: ClassLoader.getSystemClassLoader()
        val names = hashSetOf("assets/minecraft/lang/en_us.json", "assets/obmenex/lang/en_us.json")
        for (url in loader.getResources("assets").toList() + loader.getResources("assets/").toList()) {
            runCatching {
                when (url.protocol) {
                    "file" -> Files.list(Paths.get(url.toURI())).use { s -> s.forEach { names += "assets/${it.fileName}/lang/en_us.json" } }
                    "jar" -> (url.openConnection() as JarURLConnection).apply { useCaches = false }.jarFile.use { jar: JarFile ->
                        jar.entries().toList().map { it.name }.filter { Regex("assets/[^/]+/lang/en_us\\.json").matches(it) }.forEach { names += it }
                    }
                }
            }
        }
        for (name in names) for (res in loader.getResources(name)) runCatching {
            res.openStream().reader(Charsets.UTF_8).use { r ->
                JsonParser.parseReader(r).asJsonObject.entrySet().forEach { (k, v) -> translations.putIfAbsent(k, v.asString) }
            }
        }
    }

    fun format(template: String, args: Array<out Any?>): String {
        val sb = StringBuilder()
        var next = 0
        val m = Regex("%(?:(\\d+)\\$)?([sd%])").toPattern().matcher(template)
        var last = 0
        while (m.find()) {
            sb.append(template, last, m.start()); last = m.end()
            if (m.group(2) == "%") { sb.append('%'); continue }
            val index = m.group(1)?.toInt()?.minus(1) ?: next++
            val arg = args.getOrNull(index)
            sb.append(if (arg is class_2561) arg.string else arg?.toString() ?: "")
        }
        return sb.append(template, last, template.length).toString()
    }
}

open class class_5250(@JvmField val literal: String?, @JvmField val key: String?, @JvmField val args: Array<out Any?>) : class_2561 {
    @JvmField var style: class_2583 = class_2583.field_24360
    @JvmField val siblings: MutableList<class_2561> = ArrayList()

    override val string: String
        get() = buildString {
            append(literal ?: key?.let { k -> Translations.translate(k)?.let { Translations.format(it, args) } ?: k } ?: "")
            siblings.forEach { append(it.string) }
        }

    override fun method_10866() = style
    override fun method_27661(): class_5250 = class_5250(literal, key, args).also { c ->
        c.style = style; siblings.forEach { c.siblings += it.method_27661() }
    }

    fun method_10852(text: class_2561?): class_5250 = apply { if (text != null) siblings += text }
    fun method_27693(text: String): class_5250 = method_10852(class_2561.method_43470(text))
    fun method_10862(style: class_2583): class_5250 = apply { this.style = style }
    fun method_27694(op: UnaryOperator<class_2583>): class_5250 = method_10862(op.apply(style))
    fun method_27692(f: class_124): class_5250 = method_10862(when {
        f.method_543() -> style.method_10977(f)
        f == class_124.ITALIC -> style.method_10978(true)
        f == class_124.RESET -> class_2583.field_24360
        else -> style
    })
    fun method_54663(rgb: Int): class_5250 = method_10862(style.method_36139(rgb))

    override fun equals(other: Any?) = other is class_5250 && other.literal == literal && other.key == key &&
        other.args.contentEquals(args) && other.style == style && other.siblings == siblings
    override fun hashCode() = (literal ?: key).hashCode() * 31 + siblings.hashCode()
    override fun toString() = string
}

data class class_2583(val color: Int? = null, val italic: Boolean? = null) {
    fun method_10973(): Int? = color
    fun method_10977(f: class_124?): class_2583 = copy(color = f?.method_532())
    fun method_36139(rgb: Int?): class_2583 = copy(color = rgb?.and(0xFFFFFF))
    fun method_10978(italic: Boolean?): class_2583 = copy(italic = italic)
    companion object {
        @JvmField val field_24360 = class_2583()
    }
}

object class_5244 {
    @JvmField val field_39003: class_2561 = class_2561.method_43470("")
}
