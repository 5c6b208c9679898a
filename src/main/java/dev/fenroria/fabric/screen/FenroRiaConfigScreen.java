/*
 * Builds a two-column settings screen whose widgets write straight into the FenroRiaConfig
 * returned by FenroRiaClient.config() as they change. Closing saves the config and returns to the
 * parent screen. Each widget's slot comes from slotX and slotY, evaluated as arguments before
 * addWidget advances nextIndex, so the placement follows the order of the addWidget calls. The
 * nested sliders map a 0..1 slider position to and from config ranges and round it to display
 * steps.
 */
package dev.fenroria.fabric.screen;

import dev.fenroria.config.ConfigValidator;
import dev.fenroria.config.FenroRiaConfig;
import dev.fenroria.config.FilterMode;
import dev.fenroria.fabric.FenroRiaClient;
import dev.fenroria.hud.HudPosition;

import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;

public final class FenroRiaConfigScreen extends class_437 {
    private static final int WIDGET_WIDTH = 150;
    private static final int WIDGET_HEIGHT = 20;
    private static final int COLUMN_GAP = 10;
    private static final int ROW_GAP = 24;

    private final class_437 parent;
    /**
     * Counts the widgets placed so far. Even counts go in the left column, and each pair of
     * widgets shares a row.
     */
    private int nextIndex;

    public FenroRiaConfigScreen(class_437 parent) {
        super(class_2561.method_43470("FenroRia Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Each layout pass numbers slots from zero again; a count left over from an earlier pass
        // would push every widget further down.
        nextIndex = 0;
        FenroRiaConfig config = FenroRiaClient.config();

        addWidget(class_5676.method_32613(config.enabled)
                .method_32617(slotX(), slotY(), WIDGET_WIDTH, WIDGET_HEIGHT, class_2561.method_43470("FenroRia"),
                        (button, value) -> config.enabled = value));

        addWidget(new ThresholdSlider(slotX(), slotY(), config));

        addWidget(WidgetCompat.cycle(slotX(), slotY(), WIDGET_WIDTH, WIDGET_HEIGHT, class_2561.method_43470("Filter"),
                FilterMode.values(), config.filterMode, value -> config.filterMode = value));

        addWidget(class_5676.method_32613(config.hud.enabled)
                .method_32617(slotX(), slotY(), WIDGET_WIDTH, WIDGET_HEIGHT, class_2561.method_43470("HUD"),
                        (button, value) -> config.hud.enabled = value));

        addWidget(WidgetCompat.cycle(slotX(), slotY(), WIDGET_WIDTH, WIDGET_HEIGHT,
                class_2561.method_43470("HUD Position"), HudPosition.values(), config.hud.position,
                value -> config.hud.position = value));

        addWidget(new ScaleSlider(slotX(), slotY(), config));

        addWidget(new OffsetSlider(slotX(), slotY(), "Horizontal Offset", config.hud.horizontalOffset,
                value -> config.hud.horizontalOffset = value));
        addWidget(new OffsetSlider(slotX(), slotY(), "Vertical Offset", config.hud.verticalOffset,
                value -> config.hud.verticalOffset = value));

        addWidget(new OpacitySlider(slotX(), slotY(), config));

        addWidget(class_4185.method_46430(class_2561.method_43470("Reset to Defaults"), button -> {
            // The widgets still show the pre-reset values, so they are rebuilt after the reset.
            FenroRiaClient.resetConfigToDefaults();
            method_41843();
        }).method_46434(slotX(), slotY(), WIDGET_WIDTH, WIDGET_HEIGHT).method_46431());

        // The done button is added without addWidget, so it takes no slot. It sits under the last
        // row: ten widgets give row 10 / 2 = 5, so doneY = 40 + 5 * 24 + 12 = 172.
        int doneY = slotRowY(nextIndex / 2) + 12;
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(this.field_22789 / 2 - WIDGET_WIDTH / 2, doneY, WIDGET_WIDTH, WIDGET_HEIGHT).method_46431());
    }

    private void addWidget(class_339 widget) {
        method_37063(widget);
        nextIndex++;
    }

    private int slotX() {
        // With field_22789 = 400, the left column x is 200 - 150 - 5 = 45 and the right column x
        // is 205, leaving a 10-pixel gap centred on the screen.
        boolean leftColumn = nextIndex % 2 == 0;
        return leftColumn
                ? this.field_22789 / 2 - WIDGET_WIDTH - COLUMN_GAP / 2
                : this.field_22789 / 2 + COLUMN_GAP / 2;
    }

    private int slotY() {
        return slotRowY(nextIndex / 2);
    }

    private int slotRowY(int row) {
        // Rows start 40 pixels down and repeat every 24 pixels, leaving 4 pixels under each
        // 20-pixel widget.
        return 40 + row * ROW_GAP;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        // The title is drawn after super, centred at y 16, above the first row at 40.
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        // The done button routes through here, so live edits are saved before the parent screen is
        // shown again.
        FenroRiaClient.saveConfig();
        this.field_22787.method_1507(parent);
    }

    private static final class ThresholdSlider extends class_357 {
        private final FenroRiaConfig config;

        ThresholdSlider(int x, int y, FenroRiaConfig config) {
            super(x, y, WIDGET_WIDTH, WIDGET_HEIGHT, class_2561.method_43473(),
                    (config.completionThreshold - ConfigValidator.MIN_THRESHOLD) / 0.09);
            this.config = config;
            // The label is computed once here so the starting value shows before any drag.
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470("Threshold: " + Math.round(threshold() * 100) + "%"));
        }

        @Override
        protected void method_25344() {
            config.completionThreshold = threshold();
        }

        private double threshold() {
            // Rounding to hundredths makes the threshold move in 0.01 steps, and the label shows
            // it as a whole percentage.
            return Math.round((ConfigValidator.MIN_THRESHOLD + this.field_22753 * 0.09) * 100) / 100.0;
        }
    }

    private static final class ScaleSlider extends class_357 {
        private final FenroRiaConfig config;

        ScaleSlider(int x, int y, FenroRiaConfig config) {
            super(x, y, WIDGET_WIDTH, WIDGET_HEIGHT, class_2561.method_43473(),
                    (config.hud.scale - ConfigValidator.MIN_HUD_SCALE) / 1.5);
            this.config = config;
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470("HUD Scale: " + String.format("%.2f", scale())));
        }

        @Override
        protected void method_25344() {
            config.hud.scale = scale();
        }

        private double scale() {
            // Multiplying by 20, rounding and dividing back snaps the scale, which spans 1.5 above
            // MIN_HUD_SCALE, to multiples of 0.05.
            return Math.round((ConfigValidator.MIN_HUD_SCALE + this.field_22753 * 1.5) * 20) / 20.0;
        }
    }

    private static final class OpacitySlider extends class_357 {
        private final FenroRiaConfig config;

        OpacitySlider(int x, int y, FenroRiaConfig config) {
            super(x, y, WIDGET_WIDTH, WIDGET_HEIGHT, class_2561.method_43473(),
                    config.hud.backgroundOpacity);
            this.config = config;
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470("Background: " + Math.round(this.field_22753 * 100) + "%"));
        }

        @Override
        protected void method_25344() {
            config.hud.backgroundOpacity = Math.round(this.field_22753 * 100) / 100.0;
        }
    }

    private static final class OffsetSlider extends class_357 {
        private static final int RANGE = 200;

        private final String label;
        private final IntConsumer setter;

        OffsetSlider(int x, int y, String label, int initial, IntConsumer setter) {
            super(x, y, WIDGET_WIDTH, WIDGET_HEIGHT, class_2561.method_43473(),
                    (Math.clamp(initial, -RANGE, RANGE) + RANGE) / (2.0 * RANGE));
            this.label = label;
            this.setter = setter;
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470(label + ": " + offset()));
        }

        @Override
        protected void method_25344() {
            // The setter decides which config field receives the value, so one class serves both
            // offset axes.
            setter.accept(offset());
        }

        private int offset() {
            // This inverts the constructor mapping to whole pixels: 0.375 * 400 = 150, and 150 -
            // 200 = -50.
            return (int) Math.round(this.field_22753 * 2 * RANGE) - RANGE;
        }
    }
}
