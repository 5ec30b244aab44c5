/*
 * Names the stack edible and gives it lore, then inside its giving block repeats the lore and
 * calls edible().
 */
package obmenex.group

import obmenex.utils.builders.ComponentsBuilder

object EdibleExample : (ComponentsBuilder) -> Unit {
    override fun invoke(target: ComponentsBuilder) {

        target.name("edible")

        target.lore("edible.desc")

        target.giving {

            lore("edible.desc")

            edible()
        }

    }
}
