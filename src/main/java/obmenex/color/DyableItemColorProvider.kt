/*
 * Client-side item tint. Index 0 asks class_9282.method_57470 for the stack's color and passes
 * default, converted by method_57174, as the second argument. Other indexes get method_57174(-1).
 */
package obmenex.color

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1799
import net.minecraft.class_326
import net.minecraft.class_5253
import net.minecraft.class_9282

@Suppress("UnstableApiUsage")
@Environment(EnvType.CLIENT)
class DyableItemColorProvider(val default: Int) : class_326 {
	override fun getColor(stack: class_1799, tintIndex: Int): Int {
		return when (tintIndex) {
			0 -> class_9282.method_57470(stack, class_5253.class_5254.method_57174(default))
			else -> class_5253.class_5254.method_57174(-1)
		}
	}
}
