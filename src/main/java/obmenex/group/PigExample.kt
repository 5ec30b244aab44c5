/*
 * Names the stack pig and gives it lore. Its giving block, keyed on class_3489.field_48305,
 * repeats the lore, adds macroAttack at level 1 and sets a macro that summons a pig at $s and
 * mounts $s on it.
 */
package obmenex.group

import obmenex.utils.builders.ComponentsBuilder
import net.minecraft.class_1887
import net.minecraft.class_3489
import net.minecraft.class_6880

class PigExample(
    private val macroAttack : class_6880.class_6883<class_1887>
) : (ComponentsBuilder) -> Unit {
    override fun invoke(target: ComponentsBuilder) {

        target.name("pig")

        target.lore("pig.desc")

        target.giving(class_3489.field_48305) {

            lore("pig.desc")

            ench(
                macroAttack to 1
            )

            macro("execute at \$s summon pig run ride \$s mount @s")
        }

    }
}
