/*
 * Holds the anvil upgrade data that the KDoc describes: an optional target, a class_9326 of
 * components, a level cost, a show flag and a merge flag. CODEC reads and writes these fields.
 * When show is true, method_57409 hands describing text lines to the consumer.
 */
package obmenex.components

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import obmenex.codec.getWith
import obmenex.codec.invoke
import obmenex.codec.of
import java.util.Optional
import java.util.function.Consumer
import net.minecraft.class_124
import net.minecraft.class_1792
import net.minecraft.class_1836
import net.minecraft.class_2561
import net.minecraft.class_6862
import net.minecraft.class_7923
import net.minecraft.class_7924
import net.minecraft.class_9299
import net.minecraft.class_9326

/**
 * Put on an item used as the second anvil input: the first input gets [components] for [levelCost] levels.
 */
class UpgraderComponent(
    val target: Optional<class_6862<class_1792>>,
    val components: class_9326,
    val levelCost: Int,
    val show: Boolean,
    val merge: Boolean
) : class_9299 {
    /**
     * Emits nothing when show is false. Otherwise it emits one line for the target when present,
     * then one line per entry of the components, in their iteration order.
     */
    override fun method_57409(context: class_1792.class_9635, textConsumer: Consumer<class_2561>, type: class_1836) {
        if (!show) return
        target.ifPresent { textConsumer.accept(class_2561.method_43470("Upgrades #${it.comp_327()}").method_27692(class_124.field_1080)) }
        for (entry in components.method_57846()) {
            val id = class_7923.field_49658.method_10221(entry.key)
            // An entry with a present value gets "+ " and an empty one gets "- ", so a present
            // entry whose registered id is x shows as "+ x".
            textConsumer.accept(class_2561.method_43470((if (entry.value.isPresent) "+ " else "- ") + id).method_27692(class_124.field_1078))
        }
    }

    companion object {
        /**
         * The obmenex.codec invoke helpers are applied with no argument for target and with 1,
         * true and false for level_cost, show and merge; components has none. The group fields
         * must stay in the same order as the constructor parameters for apply.
         */
        val CODEC: Codec<UpgraderComponent> = RecordCodecBuilder.create { instance ->
            instance.group(
                "target" of class_6862.method_40090(class_7924.field_41197)() getWith UpgraderComponent::target,
                "components" of class_9326.field_49589 getWith UpgraderComponent::components,
                "level_cost" of Codec.INT(1) getWith UpgraderComponent::levelCost,
                "show" of Codec.BOOL(true) getWith UpgraderComponent::show,
                "merge" of Codec.BOOL(false) getWith UpgraderComponent::merge
            ).apply(instance, ::UpgraderComponent)
        }
    }
}
