/*
 * Creates a DataTrackerProperty bound to the given class_2940 entry.
 */
package obmenex.utils.entity

import net.minecraft.class_2940

fun<T> dataTracked(data: class_2940<T>) : DataTrackerProperty<T> {
   return DataTrackerProperty(data)
}
