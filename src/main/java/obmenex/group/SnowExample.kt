/*
 * Presets a white (255,255,255) wand with model 5 whose macro summons a snow golem one block above
 * $p.
 */
package obmenex.group

import obmenex.utils.builders.ComponentsBuilder

object SnowExample : (ComponentsBuilder) -> Unit {
    override fun invoke(target: ComponentsBuilder) {

        target.name("snow")
        target.color(255, 255, 255)
        target.model(5)
        target.macro("execute positioned \$p run summon minecraft:snow_golem ~ ~1 ~")

    }
}
