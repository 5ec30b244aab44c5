/*
 * Lets entity[type] look up a class_9331 value through method_58693().method_57829, giving a
 * nullable result.
 */
package obmenex.blockentity

import net.minecraft.class_2586
import net.minecraft.class_9331

operator fun <T> class_2586.get(type: class_9331<T>): T? = method_58693().method_57829(type)
