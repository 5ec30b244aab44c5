// Stand-in for Fabric API's default entity attribute registry (plain working replacement).
package net.fabricmc.fabric.api.`object`.builder.v1.entity

import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_5132

object FabricDefaultAttributeRegistry {
    val attributes = linkedMapOf<class_1299<*>, class_5132.class_5133>()
    @JvmStatic fun register(type: class_1299<out class_1309>, builder: class_5132.class_5133) { attributes[type] = builder }
}
