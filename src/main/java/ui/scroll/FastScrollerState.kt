/*
 * Mutable holder of a fast scroller's measurements and thumb positions, which other code writes
 * and reads directly. Only a change of state through setState triggers a redraw of the
 * RecyclerView.
 */
package ui.scroll

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView fast scroller's state (RecyclerView's own FastScroller is package-private), under
 * the names the dialog scroll listener reads. setState(state) sets the state and redraws.
 */
class FastScrollerState(
    /** the RecyclerView scrolled */
    @JvmField val recyclerView: RecyclerView,
    /** the least view extent that gets a thumb */
    @JvmField val scrollbarMinimumRange: Int,
) {
    /** the view's width */
    @JvmField var recyclerViewWidth: Int = 0
    /** the view's height */
    @JvmField var recyclerViewHeight: Int = 0
    /** a vertical thumb is needed */
    @JvmField var needVerticalScrollbar: Boolean = false
    /** a horizontal thumb is needed */
    @JvmField var needHorizontalScrollbar: Boolean = false
    /** vertical thumb centre y */
    @JvmField var verticalThumbCenterY: Int = 0
    /** vertical thumb height */
    @JvmField var verticalThumbHeight: Int = 0
    /** horizontal thumb centre x */
    @JvmField var horizontalThumbCenterX: Int = 0
    /** horizontal thumb width */
    @JvmField var horizontalThumbWidth: Int = 0
    /** 0 hidden, 1 visible, 2 dragging */
    @JvmField var state: Int = 0

    /**
     * Any int is stored as given. invalidate schedules a redraw so whatever draws the scroller
     * sees the new state; plain field writes do not cause a redraw.
     */
    fun setState(state: Int) {
        this.state = state
        recyclerView.invalidate()
    }
}
