/*
 * Sets up a clickable, focusable CardView with the theme's surface color, an elevation taken from
 * a dimension resource, and the theme's selectableItemBackground as its foreground for touch
 * feedback.
 */
package com.lorroren.dslayer.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.google.android.material.color.MaterialColors
import com.lorroren.dslayer.R

class SlayerCard(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs) {
    init {
        isClickable = true
        isFocusable = true
        useCompatPadding = false
        preventCornerOverlap = false
        cardElevation = resources.getDimensionPixelSize(R.dimen.card_elevation).toFloat()
        setCardBackgroundColor(MaterialColors.getColor(context, R.attr.colorSurface, 0))
        // The TypedArray is recycled right after its single drawable is read.
        foreground = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
            .let { ta ->
                ta.getDrawable(0).also { ta.recycle() }
            }
    }

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
        } catch (e: IllegalArgumentException) {
            // ignored
        }
    }
}
