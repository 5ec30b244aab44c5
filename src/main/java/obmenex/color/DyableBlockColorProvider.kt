/*
 * Client-side block tint for tint index 0. It reads the field_49644 component from the block
 * entity at pos and converts its comp_2384 value with method_57174.
 */
package obmenex.color

import obmenex.blockentity.get
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1920
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_322
import net.minecraft.class_5253
import net.minecraft.class_9334

@Environment(EnvType.CLIENT)
@Suppress("UnstableApiUsage")
object DyableBlockColorProvider : class_322 {
	override fun getColor(state: class_2680, world: class_1920?, pos: class_2338?, tintIndex: Int): Int {
		if (pos != null && world != null && tintIndex == 0) {
			world.method_8321(pos)?.get(class_9334.field_49644)?.let { dyedColor ->
				return class_5253.class_5254.method_57174(dyedColor.comp_2384())
			}
		}
		// Reached when world or pos is null, tintIndex isn't 0, or no block entity or component is
		// found.
		return class_5253.class_5254.method_57174(-1)
	}
}
