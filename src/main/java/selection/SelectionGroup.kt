/*
 * Shows tappable text labels in a flexbox and keeps one checked flag per label, at the same index
 * as the label's child view. setLabels rebuilds the views and flags together. A tap runs toggle,
 * which may first uncheck other labels. Every change repaints through setChecked and paint, which
 * read the colours from colors each time.
 */
package selection

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout

/**
 * Labels laid out in [layout] that a tap checks or unchecks, coloured by [colors]. In
 * [SelectionMode.single] (not [SelectionMode.enabled]) checking a label unchecks the one checked
 * before (reported first).
 */
class SelectionGroup(
    private val context: Context,
    private val layout: FlexboxLayout,
    private val colors: SelectionColors
) {

    var listener: SelectionListener? = null

    private val checked = ArrayList<Boolean>()

    /** The number of labels. */
    val size: Int get() = checked.size

    fun setLabels(labels: Array<String>?) {
        layout.removeAllViews()
        checked.clear()
        // This is 8 dp in pixels, and the sides get twice that: at density 2, labels get 16 px at
        // top and bottom and 32 px at each side.
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        labels?.forEachIndexed { position, label ->
            checked.add(false)
            layout.addView(TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                setPadding(2 * padding, padding, 2 * padding, padding)
                // Each click listener captures its own index, so the views and flags must only
                // change together through setLabels.
                setOnClickListener { toggle(position) }
            })
            paint(position)
        }
    }

    /** Checks or unchecks the label at [position] without telling the [listener]. */
    fun setChecked(position: Int, isChecked: Boolean) {
        if (position !in checked.indices) return
        checked[position] = isChecked
        paint(position)
    }

    private fun toggle(position: Int) {
        val isChecked = !checked[position]
        // Other labels are unchecked only in single mode (enabled false) and only when checking;
        // unchecking a label never touches the others.
        if (isChecked && !colors.selectionMode.enabled) {
            checked.indices.filter { it != position && checked[it] }.forEach {
                setChecked(it, false)
                listener?.onSelectionChanged(it, false, true)
            }
        }
        setChecked(position, isChecked)
        listener?.onSelectionChanged(position, isChecked, true)
    }

    private fun paint(position: Int) {
        val view = layout.getChildAt(position) as TextView? ?: return
        view.setTextColor(if (checked[position]) colors.checkedTextColor else colors.uncheckedTextColor)
        view.setBackgroundColor(if (checked[position]) colors.checkedBackgroundColor else colors.uncheckedBackgroundColor)
    }
}
