/*
 * A property delegate that reads and writes one class_2940 entry through the entity's method_5841
 * object; reads are cast to T without a check.
 */
package obmenex.utils.entity

import net.minecraft.class_1297
import net.minecraft.class_2940

public class DataTrackerProperty<T>(public val data: class_2940<T>) {
    @Suppress("UNCHECKED_CAST")
    public operator fun getValue(entity: class_1297, property: Any) : T =
        entity.method_5841().method_12789(data) as T
    public operator fun setValue(entity: class_1297, property: Any, value: T) {
        entity.method_5841().method_12778(data, value)
    }
}
