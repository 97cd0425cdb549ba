/*
 * Draws a 40 dp circular arc centered in the view and animates it by advancing its rotation and
 * sweep on every onDraw, then invalidating to request the next frame. The arc alternates between
 * growing to 270 degrees and shrinking back to 4, while the whole arc turns once every two
 * seconds.
 */
package com.lorroren.dslayer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.lorroren.dslayer.R
import com.lorroren.dslayer.util.system.dpToPx
import com.google.android.material.color.MaterialColors

class RadialProgressView(
    context: Context
) : View(context) {

    private val decelerateInterpolator = DecelerateInterpolator()
    private val accelerateInterpolator = AccelerateInterpolator()
    private val size = dpToPx(40)

    /**
     * Read only when paint is created, so setting it later leaves the paint unchanged.
     */
    var color: Int = MaterialColors.getColor(context, R.attr.colorSecondary, 0)

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = dpToPx(3).toFloat()
        color = this@RadialProgressView.color
    }

    private var lastFrameTime = 0L
    private var rotation = 0f
    private var sweepAngle = 0f
    private var expanding = false
    private var elapsed = 0f
    private val arcBounds = RectF()

    private val rotationDuration = 2000f
    private val sweepDuration = 500f

    override fun onDraw(canvas: Canvas) {
        val x = (measuredWidth - size) / 2f
        val y = (measuredHeight - size) / 2f
        arcBounds.set(x, y, x + size, y + size)
        canvas.drawArc(arcBounds, rotation, sweepAngle, false, paint)

        val newTime = System.currentTimeMillis()
        var dt = newTime - lastFrameTime
        // Caps each step at 17 ms, so the first frame, when lastFrameTime is 0, or a stall
        // advances the animation by at most about one 60 fps frame.
        if (dt > 17) dt = 17
        lastFrameTime = newTime

        // For example, dt 17 adds 360 * 17 / 2000 = 3.06 degrees, and whole turns are then
        // subtracted.
        rotation += 360 * dt / rotationDuration
        val n = (rotation / 360).toInt()
        rotation -= n * 360f

        elapsed += dt
        if (elapsed >= sweepDuration) {
            elapsed = sweepDuration
        }
        sweepAngle = if (expanding) {
            4 + 266 * accelerateInterpolator.getInterpolation(elapsed / sweepDuration)
        } else {
            4 - 270 * (1 - decelerateInterpolator.getInterpolation(elapsed / sweepDuration))
        }
        if (elapsed == sweepDuration) {
            if (expanding) {
                // Redraws the same arc from its other end. A start of r with a sweep of 270 ends
                // at r + 270, and a start of r + 270 with a sweep of -266 covers that same span,
                // so shrinking begins without a jump.
                rotation += 270
                sweepAngle = -266f
            }
            expanding = !expanding
            elapsed = 0f
        }

        invalidate()
    }
}
