package ui.scroll

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView fast scroller's state (RecyclerView's own FastScroller is package-private), under
 * the field names the merged scroll listener reads. d(state) sets the state and redraws.
 */
class f0_2(
    /** the RecyclerView scrolled */
    @JvmField val s: RecyclerView,
    /** the least view extent that gets a thumb */
    @JvmField val a: Int,
) {
    /** the view's width */
    @JvmField var q: Int = 0
    /** the view's height */
    @JvmField var r: Int = 0
    /** a vertical thumb is needed */
    @JvmField var t: Boolean = false
    /** a horizontal thumb is needed */
    @JvmField var u: Boolean = false
    /** vertical thumb centre y */
    @JvmField var l: Int = 0
    /** vertical thumb height */
    @JvmField var k: Int = 0
    /** horizontal thumb centre x */
    @JvmField var o: Int = 0
    /** horizontal thumb width */
    @JvmField var n: Int = 0
    /** 0 hidden, 1 visible, 2 dragging */
    @JvmField var v: Int = 0

    fun d(state: Int) {
        v = state
        s.invalidate()
    }
}
