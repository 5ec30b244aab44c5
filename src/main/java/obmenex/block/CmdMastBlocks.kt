/*
 * Registers the machine block when this object is first referenced. Each placed block creates a
 * block entity of the type CmdMastBlockEntities.MACHINE_BLOCK.
 */
package obmenex.block

import obmenex.ObmeNex
import obmenex.blockentity.CmdMastBlockEntities
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2343
import net.minecraft.class_2378
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_4970
import net.minecraft.class_7923

object CmdMastBlocks {
    /**
     * Registered under ObmeNex / "machine_block" during object initialization, so the object must
     * be referenced first, as ObmeNex.onInitialize does.
     */
    val MACHINE_BLOCK: class_2248 = class_2378.method_10230(class_7923.field_41175, ObmeNex / "machine_block", MachineBlock(class_4970.class_2251.method_9637()))

    /** Its block entity keeps the components of the item that placed it. */
    class MachineBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {
        // Delegates to the registered block entity type, passing the position and state.
        override fun method_10123(pos: class_2338, state: class_2680): class_2586 = CmdMastBlockEntities.MACHINE_BLOCK.method_11032(pos, state)
    }
}
