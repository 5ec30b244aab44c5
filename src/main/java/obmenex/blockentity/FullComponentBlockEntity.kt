/*
 * Holds a mutable component map, seeded from base, that method_57353 returns as the entity's
 * components. The set, apply and remove methods change that map in place. When components are read
 * through method_57568, only the types listed in loaded are copied into it, and types missing from
 * the incoming map keep their current values. method_57567 adds every held entry to the outgoing
 * builder.
 */
package obmenex.blockentity

import java.util.function.BiFunction
import java.util.function.UnaryOperator
import net.minecraft.class_2338
import net.minecraft.class_2591
import net.minecraft.class_2680
import net.minecraft.class_9322
import net.minecraft.class_9323
import net.minecraft.class_9331
import net.minecraft.class_9335
import net.minecraft.class_9336

class FullComponentBlockEntity(
    type: class_2591<*>,
    pos: class_2338,
    state: class_2680,
    base: class_9323 = class_9323.field_49584,
    val loaded: List<class_9331<*>>
) : ComponentBlockEntity(type, pos, state), class_9322 {

    val components = class_9335(base)

    fun <T> set(type: class_9331<T>, value: T): T? {
        return components.method_57938(type, value)
    }

    /**
     * Reads the stored value, falling back to defaultValue, combines it with change and stores the
     * result; for example, a summing applier with stored 3 and change 2 stores 5.
     */
    fun <T, U> apply(type: class_9331<T>, defaultValue: T, change: U, applier: BiFunction<T, U, T>): T? =
        set(type, applier.apply(method_57825(type, defaultValue), change))

    fun <T> apply(type: class_9331<T>, defaultValue: T, applier: UnaryOperator<T>): T? {
        return set(type, applier.apply(method_57825(type, defaultValue)))
    }

    fun <T> remove(type: class_9331<out T>): T? {
        return components.method_57939(type)
    }

    override fun method_57353(): class_9323 {
        return components
    }

    public override fun method_57567(builder: class_9323.class_9324) {
        super.method_57567(builder)
        // These entries are added after super's, so for a type both supply, this map's value is
        // added last.
        for (component in components) {
            addComponent(builder, component)
        }
        builder.method_57838().also {
            println(it)
        }
    }

    override fun method_57568(components: class_9323) {
        super.method_57568(components)
        // Types not listed in loaded are ignored even when the incoming map holds them.
        for (dataComponentType in loaded) {
            @Suppress("UNCHECKED_CAST")
            readComponent(components, this, dataComponentType as class_9331<Any>)
        }
    }

    private fun <T : Any> readComponent(components: class_9323, owner: FullComponentBlockEntity, comp: class_9331<T>): T? {
        // An absent type returns null before set, so loading never removes an entry.
        return owner.set(comp, components.method_57829(comp) ?: return null)
    }

    private fun <T : Any> addComponent(builder: class_9323.class_9324, comp: class_9336<T>): class_9323.class_9324 {
        return builder.method_57840(comp.comp_2443(), comp.comp_2444())
    }
}
