/*
 * Saves and restores a block entity's components as one compound stored under "Components", with
 * each entry keyed by its type's registry id string and converted by that type's codec. Writing
 * walks the current components through encode. Reading turns each key back into a registered type,
 * decodes it with addDecoded, and passes the assembled map to method_57568. Any entry that cannot
 * be resolved, encoded or decoded is dropped quietly, so one bad entry never aborts a save or
 * load.
 */
package obmenex.blockentity

import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2509
import net.minecraft.class_2520
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2596
import net.minecraft.class_2602
import net.minecraft.class_2622
import net.minecraft.class_2680
import net.minecraft.class_2960
import net.minecraft.class_7225
import net.minecraft.class_7923
import net.minecraft.class_9323
import net.minecraft.class_9331
import net.minecraft.class_9336

open class ComponentBlockEntity(type: class_2591<*>, pos: class_2338, state: class_2680) : class_2586(type, pos, state) {

    private fun encodeAll(compound: class_2487) {
        for (comp in method_57590()) {
            encode(compound, comp)
        }
    }

    /**
     * Each key must be the id text that encode wrote; a missing value, an id that does not parse,
     * or an unregistered type skips only that key.
     */
    private fun decodeAll(compound: class_2487) {
        val builder = class_9323.method_57827()

        for (key in compound.method_10541()) {
            val nbt = compound.method_10580(key) ?: continue
            val id = class_2960.method_12829(key) ?: continue
            val type = class_7923.field_49658.method_10223(id) ?: continue

            // The registry returns a wildcard type, and the cast lets addDecoded bind one T so the
            // parsed value and its type agree.
            @Suppress("UNCHECKED_CAST")
            addDecoded(nbt, builder, type as class_9331<Any>)
        }

        // Subclasses overriding method_57568, such as FullComponentBlockEntity, receive only the
        // entries that decoded successfully.
        method_57568(builder.method_57838())
    }


    override fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11007(nbt, registryLookup)

        val componentsNbt = class_2487()
        encodeAll(componentsNbt)
        // The compound is written on every save, even when empty, so a load always finds the key.
        nbt.method_10566("Components", componentsNbt)
    }

    public override fun method_11014(nbt: class_2487?, registryLookup: class_7225.class_7874?) {
        super.method_11014(nbt, registryLookup)
        // Both parameters are nullable; a missing nbt or a non-compound "Components" entry ends
        // the load after super, with no components applied.
        val componentsNbt = nbt?.method_10580("Components") as? class_2487 ?: return

        decodeAll(componentsNbt)
    }

    override fun method_38235(): class_2596<class_2602>? {
        return class_2622.method_38585(this)
    }

    override fun method_16887(registryLookup: class_7225.class_7874?): class_2487 {
        return method_38244(registryLookup)
    }

    // Stores each component's encoded value under its registry id.
    private fun <T : Any> encode(compound: class_2487, component: class_9336<T>) {
        // A null codec or an encode error produces no result, so the component is left out rather
        // than failing the save.
        component.comp_2443().method_57875()?.encodeStart(class_2509.field_11560, component.comp_2444())?.result()?.ifPresent {
            class_7923.field_49658.method_29113(component.comp_2443()).ifPresent { key ->
                compound.method_10566(key.method_29177().toString(), it)
            }
        }
    }

    private fun <T : Any> addDecoded(nbt: class_2520, builder: class_9323.class_9324, type: class_9331<T>) {
        // A parse failure leaves the builder unchanged.
        type.method_57875()?.parse(class_2509.field_11560, nbt)?.result()?.ifPresent {
            builder.method_57840(type, it)
        }
    }
}
