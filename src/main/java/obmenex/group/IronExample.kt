/*
 * Presets a grey (150,150,150) wand with model 5 whose macro summons an iron golem one block above
 * $p.
 */
package obmenex.group

import obmenex.utils.builders.ComponentsBuilder

object IronExample : (ComponentsBuilder) -> Unit {
    override fun invoke(target: ComponentsBuilder) {

        target.name("iron")
        target.color(150, 150, 150)
        target.model(5)
        target.macro("execute positioned \$p run summon minecraft:iron_golem ~ ~1 ~")

    }
}
