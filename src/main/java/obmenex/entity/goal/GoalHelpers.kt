/*
 * Extension functions that move an item stack between a mutable property of the entity and one of
 * its hands. equip moves the property's stack into the hand and empties the property; unequip
 * moves the hand's stack back and empties the hand. Before that, both pass any stack already at
 * the destination to method_5775.
 */
package obmenex.entity.goal

import kotlin.reflect.KMutableProperty1

import net.minecraft.class_1268
import net.minecraft.class_1309
import net.minecraft.class_1799

fun <T> T.equip(from: KMutableProperty1<T, class_1799>, otherHand: Boolean = false) where T: class_1309 {
    // With otherHand, this takes field_5810 when method_6058 is field_5808 and field_5808
    // otherwise. Without it, it uses method_6058 directly.
    val hand = if (otherHand)
        if (this.method_6058() == class_1268.field_5808)
            class_1268.field_5810
        else
            class_1268.field_5808
    else
        this.method_6058()
    if (!this.method_5998(hand).method_7960())
        this.method_5775(this.method_5998(hand))
    this.method_6122(hand, from.get(this))
    from.set(this, class_1799.field_8037)
}
fun <T> T.unequip(to: KMutableProperty1<T, class_1799>, otherHand: Boolean = false) where T: class_1309 {
    val hand = if (otherHand)
        if (this.method_6058() == class_1268.field_5808)
            class_1268.field_5810
        else
            class_1268.field_5808
    else
        this.method_6058()
    if (!to.get(this).method_7960())
        this.method_5775(to.get(this))
    to.set(this, this.method_5998(hand))
    this.method_6122(hand, class_1799.field_8037)
}
