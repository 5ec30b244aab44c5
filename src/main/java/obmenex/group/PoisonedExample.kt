/*
 * Names the stack poisoned and gives it lore. Its giving block, keyed on class_3489.field_48305,
 * repeats the lore, adds macroAttack at level 1 and sets a macro that gives $s poison with the
 * duration argument 8.
 */
package obmenex.group

import obmenex.utils.builders.ComponentsBuilder
import net.minecraft.class_1887
import net.minecraft.class_3489
import net.minecraft.class_6880

class PoisonedExample(
    private val macroAttack : class_6880.class_6883<class_1887>
) : (ComponentsBuilder) -> Unit {
    override fun invoke(target: ComponentsBuilder) {

        target.name("poisoned")

        target.lore("poisoned.desc")

        target.giving(class_3489.field_48305) {

            lore("poisoned.desc")

            ench(
                macroAttack to 1
            )

            macro("effect give \$s minecraft:poison 8")
        }

    }
}
