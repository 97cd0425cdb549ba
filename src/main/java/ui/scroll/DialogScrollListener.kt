package ui.scroll

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView
import ui.scroll.f0_2
import kotlin.math.min

/**
 * 对话框滚动监听器
 */
class DialogScrollListener(@JvmField val `object`: Any, type: Int) : RecyclerView.OnScrollListener() {

    //监听器类型
    @JvmField
    val type = type

    /**
     * Type 0 updates the scrollbar state in f0_2; any other type only calls invalidateDividers() on the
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

                val f = `object` as f0_2

                val offsetX = recyclerView.computeHorizontalScrollOffset()
                val offsetY = recyclerView.computeVerticalScrollOffset()
                val rangeY = f.s.computeVerticalScrollRange()
                val height = f.r
                val verticalThumbHeight = f.a

                // A vertical thumb needs content taller than the view and a view height of at
                // least f.a; ranges come from f.s, offsets from recyclerView.
                f.t = (rangeY - height) > 0 && height >= verticalThumbHeight
                val rangeX = f.s.computeHorizontalScrollRange()
                val width = f.q
                val horizontalThumbWidth = f.a
                f.u = (rangeX - width) > 0 && width >= horizontalThumbWidth

                // With neither axis scrollable, state goes to 0 unless it already is.
                if (!f.t && !f.u) {
                    if (f.v != 0) {
                        f.d(0)
                    }
                } else {

                    if (f.t) {
                        // Example: height 400, offsetY 200, rangeY 1600 gives (200 + 200) * 400 /
                        // 1600 = 100.
                        val verticalThumbOffset = (height.toFloat() / 2.0f + offsetY.toFloat()) * height.toFloat() / rangeY.toFloat()
                        f.l = verticalThumbOffset.toInt()
                        // Length follows the visible fraction with integer division, capped at
                        // height: 400 * 400 / 1600 = 100.
                        f.k = min(height, height * height / rangeY)
                    }

                    if (f.u) {
                        val horizontalThumbOffset = (width.toFloat() / 2.0f + offsetX.toFloat()) * width.toFloat() / rangeX.toFloat()
                        f.o = horizontalThumbOffset.toInt()
                        f.n = min(width, width * width / rangeX)
                    }

                    // Only states 0 and 1 move to 1; any other v is left as is.
                    if (f.v == 0 || f.v == 1) {
                        f.d(1)
                    }

                }

            }

            //DialogRecyclerView
            else ->{

                val s = `object` as DialogRecyclerView

                s.invalidateDividers()

            }

        }

    }

}
