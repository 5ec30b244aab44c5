/*
 * Names the stack flint and gives it lore; its giving block applies the sharpness holder passed in
 * at level 2, which CmdMastItemGroup supplies only when the lookup finds it.
 */
package obmenex.group

import obmenex.utils.builders.ComponentsBuilder
import net.minecraft.class_1887
import net.minecraft.class_6880

class FlintExample(
    private val sharpness : class_6880.class_6883<class_1887>
) : (ComponentsBuilder) -> Unit {
    override fun invoke(target: ComponentsBuilder) {

        target.name("flint")

        target.lore("flint.desc")

        target.giving {

            ench(
                sharpness to 2
            )
        }

    }
}
