package com.lorroren.dslayer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorroren.dslayer.databinding.WidgetLoadingButtonBinding
import com.bumptech.glide.e_2

class WidgetLoadingButton(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {


    private val binding by lazy {
        WidgetLoadingButtonBinding.inflate(e_2.p(context), this, true)
    }

    fun flipToPrevious() {
        with(binding.widgetFlipper) {
            // Child 0 is the first view, and showPrevious() from it would wrap around to the last
            // child, so stay there.
            if (displayedChild == 0) return
            showPrevious()
        }
    }

    fun toggleFlip() {
        with(binding.widgetFlipper) {
            // Alternates between child 0 and child 1; from any later child it steps back one.
            if (displayedChild != 0) showPrevious() else showNext()
        }
    }

    fun setLabelWithIcon(iconId: Int, iconTint: Int, text: String) {
        binding.widgetLabel.text = String.format (
            " %s ",
            text
        )
        binding.widgetLabel.setCompoundDrawablesWithIntrinsicBounds(
            e_2.n(context, iconId, iconTint), null, null,  null
        )
        requestLayout()
    }

}
