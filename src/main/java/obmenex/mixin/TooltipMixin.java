/*
 * Adds to the returned tooltip list of the mixed-in class by running method_57369 for the macro
 * holder component and then the upgrader component. Each line they produce goes into the list just
 * after its first entry rather than at the end.
 */
package obmenex.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import obmenex.components.CmdMastComponents;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(net.minecraft.class_1799.class)
public abstract class TooltipMixin {
    @Shadow
    protected abstract <T extends net.minecraft.class_9299> void method_57369(net.minecraft.class_9331<T> componentType, net.minecraft.class_1792.class_9635 context, Consumer<net.minecraft.class_2561> textConsumer, net.minecraft.class_1836 type);

    @ModifyReturnValue(at = @At("RETURN"), method = "getTooltip")
    public List<net.minecraft.class_2561> modifyGetTooltip(List<net.minecraft.class_2561> original, @Local(argsOnly = true) net.minecraft.class_1792.class_9635 context, @Local(argsOnly = true) net.minecraft.class_1836 type) {
        // Starting at 1 puts the new lines after the first entry, and incrementing keeps them in
        // order. For example, [A, B] with macro line X and upgrader line Y becomes [A, X, Y, B].
        var index = new AtomicInteger(1);
        // This inserts into the returned list itself, so that list must accept additions.
        Consumer<net.minecraft.class_2561> appender = text -> original.add(index.getAndIncrement(), text);
        method_57369(CmdMastComponents.INSTANCE.getMACRO_HOLDER(), context, appender, type);
        method_57369(CmdMastComponents.INSTANCE.getUPGRADER_COMPONENT(), context, appender, type);

        return original;
    }
}
