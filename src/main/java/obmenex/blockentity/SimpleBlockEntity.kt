/*
 * SimpleBlockEntity is a class_2586 that also implements class_9322, adds no members and passes
 * type, pos and state straight to its superclass.
 */
package obmenex.blockentity

import net.minecraft.class_2338
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2680
import net.minecraft.class_9322

class SimpleBlockEntity(type: class_2591<*>, pos: class_2338, state: class_2680) : class_2586(type, pos, state), class_9322
