/*
 * Reacts to RecyclerView scrolls in one of two ways chosen by type. Type 0 recomputes
 * fast-scroller visibility, thumb position and thumb size into a FastScrollerState, and any other
 * type refreshes the dialog dividers. State 0 is set when no bar is needed, and state 1 when a bar
 * is needed and the state was 0 or 1.
 */
package ui.scroll

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView
import ui.scroll.FastScrollerState
import kotlin.math.min

/**
 * 对话框滚动监听器
 */
class DialogScrollListener(@JvmField val target: Any, type: Int) : RecyclerView.OnScrollListener() {

    //监听器类型
    @JvmField
    val type = type

    /**
     * Type 0 updates the scrollbar state in FastScrollerState; any other type only calls invalidateDividers() on the
     * DialogRecyclerView.
     */
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {

        when(type){

            //滚动条状态
            0-> {

                val scroller = target as FastScrollerState

                val offsetX = recyclerView.computeHorizontalScrollOffset()
                val offsetY = recyclerView.computeVerticalScrollOffset()
                val rangeY = scroller.recyclerView.computeVerticalScrollRange()
                val height = scroller.recyclerViewHeight
                val minimumHeight = scroller.scrollbarMinimumRange

                // A vertical thumb needs content taller than the view and a view height of at
                // least scroller.scrollbarMinimumRange; ranges come from scroller.recyclerView, offsets from recyclerView.
                scroller.needVerticalScrollbar = (rangeY - height) > 0 && height >= minimumHeight
                val rangeX = scroller.recyclerView.computeHorizontalScrollRange()
                val width = scroller.recyclerViewWidth
                val minimumWidth = scroller.scrollbarMinimumRange
                scroller.needHorizontalScrollbar = (rangeX - width) > 0 && width >= minimumWidth

                // With neither bar needed, setState(0) is called only when the state is not
                // already 0.
                if (!scroller.needVerticalScrollbar && !scroller.needHorizontalScrollbar) {
                    if (scroller.state != 0) {
                        scroller.setState(0)
                    }
                } else {

                    // This branch is reached only when rangeY exceeds height, so with a
                    // non-negative height the division by rangeY is never by zero.
                    if (scroller.needVerticalScrollbar) {
                        // The thumb center maps the middle of the viewport onto the track. For
                        // example, height 500, rangeY 2000 and offsetY 750 give (250 + 750) * 500
                        // / 2000 = 250, and the thumb height is min(500, 250000 / 2000) = 125 with
                        // integer division.
                        val verticalThumbOffset = (height.toFloat() / 2.0f + offsetY.toFloat()) * height.toFloat() / rangeY.toFloat()
                        scroller.verticalThumbCenterY = verticalThumbOffset.toInt()
                        scroller.verticalThumbHeight = min(height, height * height / rangeY)
                    }

                    if (scroller.needHorizontalScrollbar) {
                        // The same mapping applies horizontally, using width, offsetX and rangeX.
                        val horizontalThumbOffset = (width.toFloat() / 2.0f + offsetX.toFloat()) * width.toFloat() / rangeX.toFloat()
                        scroller.horizontalThumbCenterX = horizontalThumbOffset.toInt()
                        scroller.horizontalThumbWidth = min(width, width * width / rangeX)
                    }

                    // Only states 0 and 1 move to 1; any other state is left as is.
                    if (scroller.state == 0 || scroller.state == 1) {
                        scroller.setState(1)
                    }

                }

            }

            //DialogRecyclerView
            else ->{

                val dialogRecyclerView = target as DialogRecyclerView

                // Other types assume target is a DialogRecyclerView, and any other target throws
                // ClassCastException.
                dialogRecyclerView.invalidateDividers()

            }

        }

    }

}
