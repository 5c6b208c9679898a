package dev.fenroria.hud;

/** Publishes the active eat/drink item progress without allocating per rendered frame. */
public final class ConsumptionView {
    private boolean visible;
    private float progress;
    private int percentage;
    private String percentageText = "0%";
    private float threshold = 0.90f;
    private boolean ready;

    /** Updates the HUD snapshot; ready once the clamped progress reaches the threshold. */
    public void publish(boolean visible, float progress, float threshold) {
        this.visible = visible;
        this.progress = clamp(progress);
        this.threshold = threshold;
        // Never ready while hidden, even if the progress would meet the threshold.
        this.ready = visible && this.progress >= threshold;

        // The label is only re-created when the displayed percentage changes.
        int rounded = Math.round(this.progress * 100f);
        // Guards the label range even though progress is already clamped to 0..1.
        int clamped = Math.max(0, Math.min(100, rounded));
        if (clamped != percentage || percentageText == null) {
            percentageText = clamped + "%";
        }
        // Stored after the comparison so the next call compares against this frame's value.
        percentage = clamped;
    }

    /**
     * Restores the same state as a fresh instance, apart from the threshold, which keeps its last
     * value.
     */
    public void hide() {
        visible = false;
        progress = 0f;
        percentage = 0;
        percentageText = "0%";
        ready = false;
    }

    public boolean visible() {
        return visible;
    }

    /** Progress in the inclusive range [0, 1]. */
    public float progress() {
        return progress;
    }

    public int percentage() {
        return percentage;
    }

    /** Returns the cached display string for the current percentage. */
    public String percentageText() {
        return percentageText;
    }

    public float threshold() {
        return threshold;
    }

    public boolean ready() {
        return ready;
    }

    private static float clamp(float value) {
        // NaN, infinities and negatives all become 0, so the HUD never shows a broken bar.
        if (!Float.isFinite(value) || value < 0f) {
            return 0f;
        }
        return Math.min(1f, value);
    }
}
