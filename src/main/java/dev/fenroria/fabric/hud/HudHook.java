package dev.fenroria.fabric.hud;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;

/** Registers the consumption HUD with Fabric's HUD element registry. */
public final class HudHook {

    private HudHook() {}

    public static void register() {
        // Added last, so it draws above the HUD elements registered before it under this id.
        HudElementRegistry.addLast(class_2960.method_60655("fenroria", "consumption_progress"),
                (graphics, tickCounter) -> ConsumptionHudRenderer.render(graphics));
    }
}
