/*
 * Registers three entity types when the object is first referenced: macro_creeper, smart_zombie
 * and item_projectile. Each is built from its constructor, a class_1311 category and a size. The
 * init block then registers default attributes for the first two. Kotlin runs property
 * initializers and init blocks in declaration order, so MACRO_CREEPER and SMART_ZOMBIE are already
 * set when init runs.
 */
package obmenex.entity

import obmenex.ObmeNex
import net.fabricmc.fabric.api.`object`.builder.v1.entity.FabricDefaultAttributeRegistry
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_1548
import net.minecraft.class_1642
import net.minecraft.class_2378
import net.minecraft.class_7923

object CmdMastEntities {
    val MACRO_CREEPER = register("macro_creeper", class_1299.class_1300.method_5903(::MacroCreeperEntity, class_1311.field_6302).method_17687(0.6f, 1.7f))
    val SMART_ZOMBIE = register("smart_zombie", class_1299.class_1300.method_5903(::SmartZombieEntity, class_1311.field_6302).method_17687(0.6f, 1.95f))
    val ITEM_PROJECTILE = register("item_projectile", class_1299.class_1300.method_5903(::UseItemProjectileEntity, class_1311.field_17715).method_17687(0.25f, 0.25f))

    init {
        FabricDefaultAttributeRegistry.register(MACRO_CREEPER, class_1548.method_26908())
        FabricDefaultAttributeRegistry.register(SMART_ZOMBIE, class_1642.method_26940())
    }

    /**
     * Builds the type with method_5905(id) and registers it under ObmeNex / id, so the builder and
     * the registry use the same path.
     */
    fun <T : class_1297> register(id: String, builder: class_1299.class_1300<T>): class_1299<T> =
        class_2378.method_10230(class_7923.field_41177, ObmeNex / id, builder.method_5905(id))
}
