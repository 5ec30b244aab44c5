/*
 * Registers the mod's four component types when the object is first referenced, each with a codec
 * so its values can be stored and read. runStack also reads MACRO_HOLDER and MACRO_COMPLETION from
 * machine block entities.
 */
package obmenex.components

import com.mojang.serialization.Codec
import obmenex.ObmeNex
import obmenex.macro.MacroCommand
import obmenex.macro.MacroCompletion
import net.minecraft.class_2378
import net.minecraft.class_7923
import net.minecraft.class_9331

object CmdMastComponents {
    val MACRO_HOLDER: class_9331<MacroCommand> = register("macro_holder", MacroCommand.CODEC)
    val MACRO_COMPLETION: class_9331<MacroCompletion> = register("macro_completion", MacroCompletion.CODEC)
    val UPGRADER_COMPONENT: class_9331<UpgraderComponent> = register("upgrader_component", UpgraderComponent.CODEC)
    val IS_SHOOTABLE: class_9331<Boolean> = register("is_shootable", Codec.BOOL)

    /**
     * Registers into class_7923.field_49658 under ObmeNex / id, the same registry that
     * UpgraderComponent uses to turn component types back into ids for its text.
     */
    fun <T> register(id: String, codec: Codec<T>): class_9331<T> =
        class_2378.method_10230(class_7923.field_49658, ObmeNex / id, class_9331.method_57873<T>().method_57881(codec).method_57880())
}
