/*
 * Presets a wand with colour -7781357 and model 19 whose macro destroys each shovel-mineable block
 * in the 3×3×3 cube around $p.
 */
package obmenex.group

import obmenex.utils.builders.ComponentsBuilder

object ShovelExample : (ComponentsBuilder) -> Unit {
    override fun invoke(target: ComponentsBuilder) {
        target.name("shovel")
        target.color(-7781357)
        target.model(19)
        target.macro("execute positioned \$p each ~-1 ~-1 ~-1 ~1 ~1 ~1 if block ~ ~ ~ #mineable/shovel run setblock ~ ~ ~ air destroy")
    }
}
