/*
 * Names the stack slowness and gives it lore. Its giving block, keyed on class_3489.field_48305,
 * repeats the lore, adds macroAttack at level 1 and sets a macro that gives $s slowness for 10
 * seconds at amplifier 1.
 */
package obmenex.group

import obmenex.utils.builders.ComponentsBuilder
import net.minecraft.class_1887
import net.minecraft.class_3489
import net.minecraft.class_6880

class SlownessExample(
    private val macroAttack : class_6880.class_6883<class_1887>
) : (ComponentsBuilder) -> Unit {
    override fun invoke(target: ComponentsBuilder) {

        target.name("slowness")

        target.lore("slowness.desc")

        target.giving(class_3489.field_48305) {

            lore("slowness.desc")

            ench(
                macroAttack to 1
            )

            macro("effect give \$s minecraft:slowness 10 1")
        }

    }
}
