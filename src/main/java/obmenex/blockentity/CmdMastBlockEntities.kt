/*
 * Creates and registers class_2591 types. component wraps register with a SimpleBlockEntity
 * factory. register builds the type from that factory and the given blocks, gives the builder a
 * value from class_156.method_29187 keyed by ObmeNex.div(id), and stores the type in
 * class_7923.field_41181 under the same id. MACHINE_BLOCK is registered this way when the object
 * first initializes.
 */
package obmenex.blockentity

import obmenex.ObmeNex
import obmenex.block.CmdMastBlocks
import net.minecraft.class_1208
import net.minecraft.class_156
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2378
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2680
import net.minecraft.class_7923

object CmdMastBlockEntities {
	fun component(id: String, vararg blocks: class_2248): class_2591<SimpleBlockEntity> =
		register<SimpleBlockEntity>(id, blocks) { type, pos, state -> SimpleBlockEntity(type, pos, state) }

	@Suppress("UnstableApiUsage")
	fun <T : class_2586> register(id: String, blocks: Array<out class_2248>, factory: (class_2591<T>, class_2338, class_2680) -> T): class_2591<T> {
		// the factory needs the type that is only known once the builder has been built
		lateinit var type: class_2591<T>
		// The lambda captures type and reads it only when an instance is created, which happens
		// after this assignment; an earlier call would throw UninitializedPropertyAccessException.
		type = class_2591.class_2592.method_20528<T>({ pos, state -> factory(type, pos, state) }, *blocks)
			.method_11034(class_156.method_29187(class_1208.field_5727, ObmeNex.div(id).toString()))
		return class_2378.method_10230(class_7923.field_41181, ObmeNex.div(id), type)
	}

	val MACHINE_BLOCK = component("machine_block", CmdMastBlocks.MACHINE_BLOCK)
}
