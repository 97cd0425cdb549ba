package progress;

/**
 * What a {@link ProgressDrawable} draws: the arc's trims (fractions of a turn) and rotation, the
 * arrow and its scale, the alpha and the colours. Callers change the fields, then call
 * {@link #invalidate()} to have the drawable redrawn.
 */
public class ProgressSettings {

    public float startTrim;
    public float endTrim;
    public float rotation;
    public boolean showArrow;
    public float arrowScale = 1f;
    public int alpha = 255;
    public int backgroundColor;
    public int[] colors = {0xFF000000};
    public int colorIndex;

    private final ProgressDrawable drawable;

    ProgressSettings(ProgressDrawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Draws with the colour at this index of {@link #colors}.
     */
    public void setColorIndex(int index) {
        colorIndex = index;
    }

    public void invalidate() {
        drawable.invalidateSelf();
    }
}
