package obmenex.utils.entity

import net.minecraft.class_2940

fun<T> dataTracked(data: class_2940<T>) : DataTrakerProperty<T> {
   return DataTrakerProperty(data)
}
