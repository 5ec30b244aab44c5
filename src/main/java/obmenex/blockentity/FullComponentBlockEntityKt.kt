/*
 * Returns the block entity at pos only when it is a FullComponentBlockEntity, otherwise null.
 */
@file:JvmName("FullComponentBlockEntityKt")

package obmenex.blockentity

import net.minecraft.class_1922
import net.minecraft.class_2338

fun class_1922.getComponentBlockEntity(pos: class_2338): FullComponentBlockEntity? {
    return this.method_8321(pos) as? FullComponentBlockEntity
}
