/*
 * A frame layout that inflates a flipper switching between its first child and the children after
 * it. start disables the button and steps forward from the first child, and release steps back and
 * enables it again.
 */
package com.lorroren.dslayer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorroren.dslayer.databinding.WidgetLoadingButtonBinding
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class WidgetLoadingButton(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {


    /**
     * Inflated and attached to this layout on the first access, not at construction.
     */
    private val binding by lazy {
        WidgetLoadingButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun flipToPrevious() {
        with(binding.widgetFlipper) {
            // At the first child, showPrevious would wrap around to the last child, so nothing is
            // done here.
            if (displayedChild == 0) return
            showPrevious()
        }
    }

    fun toggleFlip() {
        with(binding.widgetFlipper) {
            // Any child past the first steps back one, and the first steps forward, so with two
            // children the calls alternate.
            if (displayedChild != 0) showPrevious() else showNext()
        }
    }

    /** Shows the progress in place of the label and takes no clicks until [release]. */
    fun start() {
        isEnabled = false
        // Steps forward only from the first child, so calling start twice leaves the flipper where
        // it is.
        if (binding.widgetFlipper.displayedChild == 0) binding.widgetFlipper.showNext()
    }

    /** Back to the label, clickable again. */
    fun release() {
        flipToPrevious()
        isEnabled = true
    }

    fun setLabelWithIcon(drawableIcon: Int, drawableTint: Int, labelText: String) {
        // Puts one space on each side of the text, keeping it apart from the icon.
        binding.widgetLabel.text = String.format (
            " %s ",
            labelText
        )
        // The drawable is mutated before tinting, so other users of that resource keep their own
        // tint. A missing drawable leaves no start icon.
        binding.widgetLabel.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(context, drawableIcon)?.mutate()
                ?.also { DrawableCompat.setTint(it, ContextCompat.getColor(context, drawableTint)) }, null, null,  null
        )
        requestLayout()
    }

}
