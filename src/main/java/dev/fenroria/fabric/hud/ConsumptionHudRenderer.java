/*
 * Draws a panel for the item in use each time the HUD renders: icon, percentage text and a
 * progress bar with an optional threshold marker, stacked top to bottom. It reads the controller's
 * ConsumptionView and the HUD config through FenroRiaClient's statics, and returns early when the
 * view is hidden, the HUD is off, or no stack is in use. Layout is computed in scaled units and
 * drawn inside a GuiCompat pushScale/pop pair.
 */
package dev.fenroria.fabric.hud;

import dev.fenroria.config.FenroRiaConfig;
import dev.fenroria.fabric.FenroRiaClient;
import dev.fenroria.hud.ConsumptionView;
import dev.fenroria.hud.HudLayout;
import dev.fenroria.hud.HudPosition;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

/** Draws the consumption HUD from the current {@link ConsumptionView}. Owns no consumption state. */
public final class ConsumptionHudRenderer {

    private static final int BAR_WIDTH = 44;
    private static final int BAR_HEIGHT = 3;
    private static final int ICON_SIZE = 16;
    private static final int TEXT_HEIGHT = 9;
    private static final int GAP = 2;
    private static final int PANEL_WIDTH = BAR_WIDTH;
    /**
     * 16 + 2 + 9 + 2 + 3 = 32 units tall; the panel is as wide as the bar, 44.
     */
    private static final int PANEL_HEIGHT = ICON_SIZE + GAP + TEXT_HEIGHT + GAP + BAR_HEIGHT;
    private static final int BACKGROUND_PAD = 3;

    /**
     * ARGB colours; the bar track and the marker are partly transparent.
     */
    private static final int COLOR_TEXT = 0xFFF5F5F5;
    private static final int COLOR_TEXT_READY = 0xFFCDEFC8;
    private static final int COLOR_BAR_TRACK = 0x90000000;
    private static final int COLOR_BAR_FILL = 0xFFE8E8E8;
    private static final int COLOR_BAR_FILL_READY = 0xFFA5D6A0;
    private static final int COLOR_MARKER = 0xD0FFD37F;

    private ConsumptionHudRenderer() {}

    public static void render(class_332 g) {
        ConsumptionView view = FenroRiaClient.controller().view();
        FenroRiaConfig.HudConfig hud = FenroRiaClient.config().hud;
        if (!view.visible() || !hud.enabled || hud.position == HudPosition.DISABLED) {
            return;
        }
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || !player.method_6115()) {
            return;
        }
        class_1799 stack = player.method_6030();
        if (stack.method_7960()) {
            return;
        }

        float scale = (float) hud.scale;
        // Screen size is divided by scale so placement uses the same units as the scaled matrix;
        // at scale 2 a 640x360 area is laid out as 320x180.
        int screenW = (int) (g.method_51421() / scale);
        int screenH = (int) (g.method_51443() / scale);
        var placement = HudLayout.place(
                hud.position, screenW, screenH, PANEL_WIDTH, PANEL_HEIGHT, hud.horizontalOffset, hud.verticalOffset);
        int left = placement.x();
        int top = placement.y();
        // Horizontal centre shared by the icon and the centred text, e.g. left 10 gives cx 32.
        int cx = left + PANEL_WIDTH / 2;

        GuiCompat.pushScale(g, scale);

        if (hud.backgroundOpacity > 0) {
            // Opacity from 0 to 1 becomes the top byte of an otherwise black colour; 0.5 gives
            // 127, i.e. 0x7F000000.
            int alpha = ((int) (hud.backgroundOpacity * 255) & 0xFF) << 24;
            g.method_25294(left - BACKGROUND_PAD, top - BACKGROUND_PAD,
                    left + PANEL_WIDTH + BACKGROUND_PAD, top + PANEL_HEIGHT + BACKGROUND_PAD, alpha);
        }

        int y = top;
        if (hud.showItemIcon) {
            g.method_51427(stack, cx - ICON_SIZE / 2, y);
        }
        // y advances even when the icon is hidden, so text and bar keep fixed positions inside the
        // panel.
        y += ICON_SIZE + GAP;

        if (hud.showPercentage) {
            int color = view.ready() ? COLOR_TEXT_READY : COLOR_TEXT;
            g.method_25300(mc.field_1772, view.percentageText(), cx, y, color);
        }
        y += TEXT_HEIGHT + GAP;

        if (hud.showProgressBar) {
            drawBar(g, view, hud, left, y);
        }

        // Every early return happens before pushScale, so each push is matched by this pop.
        GuiCompat.pop(g);
    }

    private static void drawBar(class_332 g, ConsumptionView view, FenroRiaConfig.HudConfig hud, int left, int top) {
        g.method_25294(left, top, left + BAR_WIDTH, top + BAR_HEIGHT, COLOR_BAR_TRACK);
        // Truncated: progress 0.5 fills 22 of 44 pixels, and anything below 1/44 fills none.
        int filled = (int) (BAR_WIDTH * view.progress());
        if (filled > 0) {
            int fill = view.ready() ? COLOR_BAR_FILL_READY : COLOR_BAR_FILL;
            g.method_25294(left, top, left + filled, top + BAR_HEIGHT, fill);
        }
        if (hud.showThresholdMarker) {
            int tx = left + (int) (BAR_WIDTH * view.threshold());
            // Clamped so a threshold of 1.0 (tx = left + 44) still lands on the bar's last column;
            // the marker extends one pixel above and below the bar.
            tx = Math.min(tx, left + BAR_WIDTH - 1);
            g.method_25294(tx, top - 1, tx + 1, top + BAR_HEIGHT + 1, COLOR_MARKER);
        }
    }
}
