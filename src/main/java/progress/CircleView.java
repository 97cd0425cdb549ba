package progress;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

/**
 * The round, raised disc that holds a refresh spinner. The animation listener in
 * {@link #animationListener} hears the start and end of whatever animation runs on this view.
 */
public class CircleView extends ImageView {

    private static final int DEFAULT_BACKGROUND = 0xFFFAFAFA;
    private static final float ELEVATION_DP = 4f;

    public Animation.AnimationListener animationListener;

    public CircleView(Context context) {
        super(context);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(DEFAULT_BACKGROUND);
        ViewCompat.setElevation(this, ELEVATION_DP * getResources().getDisplayMetrics().density);
        setBackground(circle);
    }

    /**
     * Recolours the disc itself, so it stays round.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
            invalidate();
        } else {
            super.setBackgroundColor(color);
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) animationListener.onAnimationStart(getAnimation());
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) animationListener.onAnimationEnd(getAnimation());
    }
}
