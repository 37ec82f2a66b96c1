// Stand-in for the Pehkui scale mod's saving: an entity's base scale and target scale are written with the
// entity's data and read back with it, so a player keeps their scale across a save and a new connection.
package virtuoel.pehkui.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import virtuoel.pehkui.api.ScaleData;
import virtuoel.pehkui.api.ScaleTypes;

@Mixin(class_1297.class)
public abstract class ScaleSavingMixin {
    @Inject(method = "method_5647", at = @At("HEAD"), remap = false)
    private void pehkui$writeScale(class_2487 nbt, CallbackInfoReturnable<class_2487> cir) {
        ScaleData data = ScaleTypes.BASE.getScaleData((class_1297) (Object) this);
        class_2487 scale = new class_2487();
        scale.method_10548("scale", data.getScale());
        scale.method_10548("target", data.getTargetScale());
        nbt.method_10566("pehkui:base", scale);
    }

    @Inject(method = "method_5651", at = @At("TAIL"), remap = false)
    private void pehkui$readScale(class_2487 nbt, CallbackInfo ci) {
        if (!nbt.method_10545("pehkui:base")) return;
        class_2487 scale = nbt.method_10562("pehkui:base");
        ScaleData data = ScaleTypes.BASE.getScaleData((class_1297) (Object) this);
        data.setScale(scale.method_10583("scale"));
        data.setTargetScale(scale.method_10583("target"));
    }
}
