/*
 * Wraps each class_304.method_1434 call made inside class_310.method_1508 so that a false result
 * can become true while a consumption is in progress. The client controller makes that decision. A
 * true result, or any failed guard, passes the original value through unchanged.
 */
package dev.fenroria.fabric.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.fenroria.fabric.FenroRiaClient;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_310.class)
abstract class MinecraftMixin {
    @Shadow public class_315 field_1690;
    @Shadow public class_746 field_1724;

    @WrapOperation(
            method = "method_1508",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_304;method_1434()Z")
    )
    private boolean fenroria$keepActiveConsumption(class_304 mapping,
                                                   Operation<Boolean> original) {
        boolean down = original.call(mapping);
        // Only the mapping held in field_1690.field_1904 is overridden, and only while field_1724
        // exists and its method_6115 returns true. Every other mapping and state keeps the
        // original answer.
        if (down || mapping != field_1690.field_1904 || field_1724 == null || !field_1724.method_6115()) {
            return down;
        }
        var controller = FenroRiaClient.controller();
        // A missing controller yields false, which matches the original result on this path.
        return controller != null && controller.shouldKeepUsing();
    }
}
