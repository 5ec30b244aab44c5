/*
 * Declares buildAt and breakAt, each taking a class_2338 and returning Int.
 */
package obmenex.entity.trait

import net.minecraft.class_2338

interface BuilderMob {
    fun buildAt(pos: class_2338): Int
    fun breakAt(pos: class_2338): Int
}
