/*
 * A thrown projectile that, on impact, applies its carried stack (method_7495) through a new
 * PlayerSimulator placed at the hit point and given the projectile's rotation. An entity hit
 * applies the stack to class_1309 targets with method_7920, and a block hit uses it on the struck
 * face with method_7981. Both paths then call method_31472.
 */
package obmenex.entity

import net.minecraft.class_1268
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1792
import net.minecraft.class_1802
import net.minecraft.class_1838
import net.minecraft.class_1937
import net.minecraft.class_3857
import net.minecraft.class_3965
import net.minecraft.class_3966

import talraro.simulator.PlayerSimulator

class UseItemProjectileEntity(
    entityType: class_1299<out UseItemProjectileEntity>,
    world: class_1937
) : class_3857(entityType, world) {
    /**
     * Returns a fixed item regardless of the carried stack.
     */
    override fun method_16942(): class_1792 {
        return class_1802.field_8279
    }

    override fun method_7454(entityHitResult: class_3966) {
        super.method_7454(entityHitResult)
        val entity = entityHitResult.method_17782()
        // Other entities get no effect but still reach method_31472.
        if (entity is class_1309) {
            // The stack is put in hand field_5808 before method_7920, so the simulated player is
            // holding it when the hit is applied.
            val player = PlayerSimulator(method_37908(), method_24515())
            player.method_36456(method_36454())
            player.method_36457(method_36455())
            player.method_33574(entityHitResult.method_17784())
            player.method_6122(class_1268.field_5808, method_7495())
            method_7495().method_7920(player, entity, class_1268.field_5808)
        }
        method_31472()
    }

    override fun method_24920(blockHitResult: class_3965) {
        super.method_24920(blockHitResult)
        println("aaaa")
        val player = PlayerSimulator(method_37908(), method_24515())
        player.method_36456(method_36454())
        player.method_36457(method_36455())
        player.method_33574(blockHitResult.method_17784())
        player.method_6122(class_1268.field_5808, method_7495())
        // The block hit result is passed unchanged, so the use targets the face and point actually
        // struck.
        method_7495().method_7981(class_1838(player, class_1268.field_5808, blockHitResult))
        method_31472()
    }

}
