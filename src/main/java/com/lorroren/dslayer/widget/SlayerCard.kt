package com.lorroren.dslayer.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.bumptech.glide.e_2

/**
 * A clickable, focusable card whose foreground comes from a theme attribute.
 */
class SlayerCard(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs) {
    init {
        isClickable = true
        isFocusable = true
        val delegate = n
        val impl = CardView.p
        if (a_3) {
            a_3 = false
            impl.l(delegate)
        }
        if (b) {
            b = false
            impl.o(delegate)
        }
        impl.h(delegate, resources.getDimensionPixelSize(2131165517).toFloat())
        impl.d(delegate)
        e(e_2.m(context, 2130968857))
        // Reads one attribute and recycles the TypedArray right after.
        foreground = context.obtainStyledAttributes(intArrayOf(2130969482))
            .let { ta ->
                ta.getDrawable(0).also { ta.recycle() }
            }
    }

    override fun onDetachedFromWindow() {
        // An IllegalArgumentException while detaching is swallowed so removing the card never
        // fails on it.
        try {
            super.onDetachedFromWindow()
        } catch (e: IllegalArgumentException) {
            // ignored
        }
    }
}
