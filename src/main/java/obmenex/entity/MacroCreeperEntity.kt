/*
 * A creeper that carries a macro command and a tracked color. Its method_7006 override does not
 * call super: on the server it fills the macro's parameters from the creeper's charged state, runs
 * the built commands, and then removes itself. The macro and color are saved to and loaded from
 * NBT.
 */
package obmenex.entity

import obmenex.entity.trait.MacroHolder
import obmenex.macro.MacroCommand
import obmenex.macro.MacroCompletion
import obmenex.macro.MacroParamType
import obmenex.utils.entity.dataTracked

import net.minecraft.class_1299
import net.minecraft.class_1548
import net.minecraft.class_1767
import net.minecraft.class_1937
import net.minecraft.class_2168
import net.minecraft.class_2487
import net.minecraft.class_2943
import net.minecraft.class_2945

class MacroCreeperEntity(
    entityType: class_1299<out MacroCreeperEntity>, world: class_1937
) : class_1548(entityType, world), MacroHolder {

    /**
     * Starts as an empty command, and load replaces it from the "macro" NBT key.
     */
    override var macro: MacroCommand = MacroCommand("")

    var color by dataTracked(COLOR)

    override fun method_7006() {
        // This runs only when field_9236 is false, and on the other side nothing happens.
        if (!method_37908().field_9236) {
            // Macro parameters receive "1" when charged, "0" otherwise
            val charged = if (method_6872()) "1" else "0"
            val builder = MacroCompletion.builder()

            macro.parameters.forEach {
                builder.add(charged, MacroParamType::of, it)
            }

            // A failed build runs no commands, but the entity is still marked and removed below.
            macro.build(builder.build()).onSuccess {
                val server = method_37908().method_8503()
                if (server != null) {
                    val commandSource: class_2168 = this.method_5671().method_9206(2).method_9217()
                    MacroCommand.executeMultiline(server, commandSource, it)
                }
            }

            field_6272 = true
            method_31472()
        }
    }

    override fun method_5749(nbt: class_2487) {
        super.method_5749(nbt)

        nbt.method_10558("macro")?.let { macro = MacroCommand(it) }
        // A stored color of 0 is skipped, so the tracked default stays.
        nbt.method_10550("color").takeIf { it != 0 }?.let { color = it }
    }

    override fun method_5652(nbt: class_2487) {
        super.method_5652(nbt)

        nbt.method_10582("macro", macro.command)
        nbt.method_10569("color", color!!)
    }

    override fun method_5693(builder: class_2945.class_9222) {
        super.method_5693(builder)
        // This default is the color that stays when a saved color of 0 is skipped on load.
        builder.method_56912(COLOR, class_1767.field_7952.method_7790())
    }

    companion object {
        val COLOR = class_2945.method_12791(MacroCreeperEntity::class.java, class_2943.field_13327)
    }
}
