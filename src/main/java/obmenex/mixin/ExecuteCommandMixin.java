/*
 * Applies a mixin to net.minecraft.class_3050 that injects nothing, so its target's behaviour is
 * unchanged.
 */
package obmenex.mixin;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(net.minecraft.class_3050.class)
public class ExecuteCommandMixin {
}
