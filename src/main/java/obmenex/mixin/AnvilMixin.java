/*
 * Takes over the result computation of the mixed-in class when the input at index 1 carries the
 * upgrader component and the input at index 0 passes the upgrader's optional target test. In that
 * case it builds a component change set, applies it to the result of method_7972 on the first
 * input, puts that in index 0 of field_22479, sets field_7770 to the upgrader's level cost and
 * cancels the original method. The change set is either the upgrader's own components, or, with
 * merge on, one built type by type through merge against the item's existing changes. In every
 * other case it returns early and the original logic runs. The @Shadow methods only let the class
 * compile against its superclass, since their bodies are not merged into the target.
 */
package obmenex.mixin;

import obmenex.components.CmdMastComponents;
import obmenex.utils.components.ComponentHelperKt;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(net.minecraft.class_1706.class)
public class AnvilMixin extends net.minecraft.class_4861 {
    @Shadow @Final
    private net.minecraft.class_3915 field_7770;

    @Inject(method = "updateResult", at = @At("HEAD"), cancellable = true)
    public void updateResult(CallbackInfo ci) {
        var upgraded = field_22480.method_5438(0);
        // With nothing at index 0 there is nothing to upgrade, so the original computation
        // proceeds.
        if (upgraded.method_7960())
            return;
        var upgrader = field_22480.method_5438(1).method_57824(CmdMastComponents.INSTANCE.getUPGRADER_COMPONENT());
        // An upgrader with no target accepts any item because of orElse(true); with a target,
        // method_31573 must return true for it. For example, a present target that fails the test
        // returns here and leaves the original logic in charge.
        if (upgrader == null || !upgrader.getTarget().map(upgraded::method_31573).orElse(true))
            return;
        net.minecraft.class_9326 components;
        if (upgrader.getMerge()) {
            var upgrades = upgrader.getComponents();
            var target = upgraded.method_57380();
            var builder = net.minecraft.class_9326.method_57841();
            // Only the types the upgrader carries are visited, so the builder holds entries for
            // those types alone.
            for (var entry : upgrades.method_57846())
                merge(builder, target, entry.getKey(), upgrades);
            components = builder.method_57852();
        } else
            components = upgrader.getComponents();
        var result = upgraded.method_7972();
        result.method_59692(components);
        field_22479.method_5447(0, result);
        field_7770.method_17404(upgrader.getLevelCost());
        // Cancelling keeps the original updateResult from replacing the result and cost that were
        // just set.
        ci.cancel();
    }

    // Combines the upgrader's change for one component type with the target's existing change
    <T> void merge(net.minecraft.class_9326.class_9327 result, net.minecraft.class_9326 target, net.minecraft.class_9331<T> type, net.minecraft.class_9326 upgrader) {
        Optional<? extends T> upgraderChange = upgrader.method_57845(type);
        Optional<? extends T> targetChange = target.method_57845(type);
        // A null lookup is turned into an empty Optional so that mergeFrom always gets an Optional
        // for the target side.
        if (targetChange == null)
            targetChange = Optional.empty();
        var merged = ComponentHelperKt.mergeFrom(targetChange, type, upgraderChange);
        // An empty merge goes to method_57853 with only the type, and a present one goes to
        // method_57854 with the merged value.
        if (merged.isEmpty())
            result.method_57853(type);
        else
            result.method_57854(type, merged.get());
    }

    /**
     * This constructor exists only because the superclass requires these arguments; it is not
     * merged into the target.
     */
    public AnvilMixin(@Nullable net.minecraft.class_3917<?> type, int syncId, net.minecraft.class_1661 playerInventory, net.minecraft.class_3914 context) {
        super(type, syncId, playerInventory, context);
    }

    @Shadow protected boolean method_24927(net.minecraft.class_1657 player, boolean present) {
        return false;
    }

    @Shadow protected void method_24923(net.minecraft.class_1657 player, net.minecraft.class_1799 stack) {

    }

    @Shadow protected boolean method_24925(net.minecraft.class_2680 state) {
        return false;
    }

    @Shadow public void method_24928() {

    }

    @Shadow protected net.minecraft.class_8047 method_48352() {
        return null;
    }
}
