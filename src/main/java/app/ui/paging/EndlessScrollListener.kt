/*
 * Asks for the next page of a staggered grid when the user scrolls near the end of the list.
 * onScrolled switches between two states. While loading, it waits for the item count to exceed
 * previousTotal. Once loaded, it fires loadMoreItems and pagingListener.onLoadMore when the first
 * visible position plus three reaches itemCount minus childCount. pagingListener must be set
 * before that happens.
 */
package app.ui.paging

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import listener.PagingListener

abstract class EndlessScrollListener : RecyclerView.OnScrollListener() {

    var stopped: Boolean = false
    var pagingListener: PagingListener? = null
    var layoutManager: StaggeredGridLayoutManager? = null
    var previousTotal: Int = 0
    var startPage: Int = 0
    var enabled: Boolean = true
    var loading: Boolean = true
    var currentPage: Int = 1

    final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val childCount = recyclerView.childCount
        val manager = layoutManager
        val itemCount: Int
        var firstVisibleItem: Int
        if (manager != null) {
            // LayoutManager.getItemCount: the attached RecyclerView's adapter count, 0 without one
            itemCount = manager.itemCount
            val positions = manager.findFirstVisibleItemPositions(null)
            firstVisibleItem = if (positions.isNotEmpty()) positions[0] else 0
        } else {
            firstVisibleItem = 0
            itemCount = 0
        }
        val loading = this.loading
        if (loading) {
            if (itemCount > previousTotal) {
                this.loading = false
                previousTotal = itemCount
            }
        } else {
            // Example: with 40 items and 10 attached children, first visible position 27 becomes
            // 30, and 40 - 10 <= 30 triggers a load.
            firstVisibleItem += 3
            // Requests the next page once the end of the list comes close
            if (itemCount - childCount <= firstVisibleItem) {
                currentPage++
                val offset = startPage
                loadMoreItems()
                // startPage is read before loadMoreItems runs and then grows by 21 per load.
                startPage = 21 + offset
                pagingListener!!.onLoadMore()
                this.loading = true
            }
        }
    }

    abstract fun loadMoreItems()
}
