// Stand-in for Minecraft's chat text: Text, MutableText, Style and the en_us translations (plain working replacement, not the real game).
package net.minecraft

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.mojang.serialization.Codec
import java.util.function.UnaryOperator

interface class_2561 : com.mojang.brigadier.Message {
    override val string: String
    fun method_27661(): class_5250

    companion object {
        @JvmStatic fun method_43470(text: String) = class_5250(text, null, emptyArray())
        @JvmStatic fun method_43471(key: String) = class_5250(null, key, emptyArray())
        @JvmStatic fun method_43469(key: String, vararg args: Any?) = class_5250(null, key, args)
        @JvmStatic fun method_30163(text: String?): class_2561 = method_43470(text ?: "")

        @JvmStatic fun toJson(text: class_2561): JsonElement = JsonObject().apply {
            val t = text as class_5250
            if (t.key == null) addProperty("text", t.literal)
            else {
                addProperty("translate", t.key)
                if (t.args.isNotEmpty()) add("with", JsonArray().also { a -> t.args.forEach { a.add(if (it is class_2561) toJson(it) else JsonPrimitive("$it")) } })
            }
            t.style.color?.let { c -> addProperty("color", class_124.entries.firstOrNull { it.method_532() == c }?.name?.lowercase() ?: "#%06X".format(c)) }
            t.style.italic?.let { addProperty("italic", it) }
            if (t.siblings.isNotEmpty()) add("extra", JsonArray().also { a -> t.siblings.forEach { a.add(toJson(it)) } })
        }

        @JvmStatic fun fromJson(json: JsonElement): class_5250 {
            if (json.isJsonPrimitive) return method_43470(json.asString)
            if (json.isJsonArray) return json.asJsonArray.map { fromJson(it) }.reduce { a, b -> a.method_10852(b) }
            val o = json.asJsonObject
            val t = o["translate"]?.let { k -> method_43469(k.asString, *(o["with"]?.asJsonArray?.map { if (it.isJsonPrimitive) it.asString else fromJson(it) }?.toTypedArray() ?: emptyArray())) }
                ?: method_43470(o["text"]?.asString ?: "")
            val c = o["color"]?.asString
            t.style = class_2583(c?.let { class_124.entries.firstOrNull { f -> f.name.equals(c, true) }?.method_532() ?: c.removePrefix("#").toInt(16) }, o["italic"]?.asBoolean)
            o["extra"]?.asJsonArray?.forEach { t.method_10852(fromJson(it)) }
            return t
        }

        @JvmField val CODEC: Codec<class_2561> = Codec.STRING.xmap({ fromJson(JsonParser.parseString(it)) }, { toJson(it).toString() })
    }
}

object Translations {
    private val map by lazy {
        HashMap<String, String>().apply {
            // Only en_us files on the classpath are read, for minecraft and each loaded mod id,
            // and putIfAbsent makes the first file found keep each key; Minecraft instead loads
            // the chosen language, with later resource packs overriding earlier ones.
            for (ns in listOf("minecraft") + host.Loader.mods.mapNotNull { it["id"]?.asString })
                for (res in Translations::class.java.classLoader.getResources("assets/$ns/lang/en_us.json"))
                    res.openStream().reader().use { JsonParser.parseReader(it).asJsonObject.entrySet().forEach { (k, v) -> putIfAbsent(k, v.asString) } }
        }
    }

    /**
     * A missing key with three dot-separated parts and minecraft in the middle becomes a
     * title-cased name, so item.minecraft.diamond_sword gives "Diamond Sword"; other missing keys
     * give null, and the text then shows the key itself, which is what Minecraft does for every
     * missing key.
     */
    fun translate(key: String): String? = map[key] ?: key.split('.').takeIf { it.size == 3 && it[1] == "minecraft" }
        ?.let { p -> p[2].split('_').joinToString(" ") { it.replaceFirstChar(Char::uppercase) } }

    fun format(template: String, args: Array<out Any?>): String {
        var next = 0
        return Regex("%(?:(\\d+)\\$)?([sd%])").replace(template) { m ->
            if (m.groupValues[2] == "%") "%" else args.getOrNull(m.groupValues[1].toIntOrNull()?.minus(1) ?: next++).let { if (it is class_2561) it.string else it?.toString() ?: "" }
        }
    }
}

open class class_5250(@JvmField val literal: String?, @JvmField val key: String?, @JvmField val args: Array<out Any?>) : class_2561 {
    @JvmField var style = class_2583.field_24360
    @JvmField val siblings = ArrayList<class_2561>()

    override val string: String
        get() = (literal ?: Translations.translate(key!!)?.let { Translations.format(it, args) } ?: key) + siblings.joinToString("") { it.string }

    override fun method_27661(): class_5250 = class_5250(literal, key, args).also { c -> c.style = style; siblings.forEach { c.siblings += it.method_27661() } }
    fun method_10852(text: class_2561?) = apply { if (text != null) siblings += text }
    fun method_27693(text: String) = method_10852(class_2561.method_43470(text))
    fun method_27694(op: UnaryOperator<class_2583>) = apply { style = op.apply(style) }
    fun method_27692(f: class_124) = method_27694 { it.method_10977(f) }
    fun method_54663(rgb: Int) = apply { style = style.copy(color = rgb and 0xFFFFFF) }

    override fun equals(other: Any?) = other is class_5250 && other.literal == literal && other.key == key &&
        other.args.contentEquals(args) && other.style == style && other.siblings == siblings
    override fun hashCode() = (literal ?: key).hashCode() * 31 + siblings.hashCode()
    override fun toString() = string
}

data class class_2583(val color: Int? = null, val italic: Boolean? = null) {
    fun method_10977(f: class_124?) = copy(color = f?.method_532())
    fun method_10978(italic: Boolean?) = copy(italic = italic)
    companion object {
        @JvmField val field_24360 = class_2583()
    }
}

object class_5244 {
    @JvmField val field_39003: class_2561 = class_2561.method_43470("")
}
