/*
 * Draws the notification badge as the largest circle that fits centred in the given bounds,
 * coloured with the accent colour.
 */
package com.lorroren.dslayer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import com.lorroren.dslayer.R
import d3.BadgeShape

/**
 * The notification badge: a filled circle in the accent colour.
 */
class CustomBadgeShape(private val context: Context) : BadgeShape() {

    override fun draw(canvas: Canvas, bounds: Rect, paint: Paint) {
        // This overwrites the colour of the paint passed in on every draw.
        paint.color = ContextCompat.getColor(context, R.color.accentColor)
        // The radius is half the shorter side, e.g. a 20x14 rect gives radius 7 around its centre.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), minOf(bounds.width(), bounds.height()) / 2f, paint)
    }
}
