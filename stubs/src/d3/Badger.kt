// Stand-in for the Badger library (count badges drawn over a view's image), which no registry
// serves: Badger, CountBadgeFactory (the library's CountBadge.Factory), CountBadge and BadgeShape,
// its shape base. Only what the app calls.
package d3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView

/** Draws the badge's background into bounds. */
abstract class BadgeShape {
    abstract fun draw(canvas: Canvas, bounds: Rect, paint: Paint)
}

/** Badger: puts a badge made by the factory on the view, or returns the one it already has. */
object Badger {
    @JvmStatic
    fun attach(view: View, factory: CountBadgeFactory): Drawable {
        val current = if (view is ImageView) view.drawable else view.background
        if (current is LayerDrawable && current.numberOfLayers == 2 && current.getDrawable(1) is CountBadge)
            return current.getDrawable(1)
        val badge = factory.createBadge()
        val layers = LayerDrawable(arrayOf(current ?: android.graphics.drawable.ColorDrawable(0), badge))
        if (view is ImageView) view.setImageDrawable(layers) else view.background = layers
        return badge
    }
}

/** CountBadge.Factory: makes count badges of one shape. */
class CountBadgeFactory(val context: Context, val shape: BadgeShape) {
    fun createBadge(): CountBadge = CountBadge(context, shape)
}

/** CountBadge: the shape with a number in it, in the view's top end corner; 0 hides it. */
class CountBadge(context: Context, private val shape: BadgeShape) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 9 * context.resources.displayMetrics.scaledDensity
    }
    var count = 0
        private set

    /** Sets the count shown and redraws. */
    fun showCount(count: Int) {
        this.count = count
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (count <= 0) return
        val size = minOf(bounds.width(), bounds.height()) / 2
        val badge = Rect(bounds.right - size, bounds.top, bounds.right, bounds.top + size)
        shape.draw(canvas, badge, paint)
        val baseline = badge.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(count.toString(), badge.exactCenterX(), baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
