package listener

/** Told when a list's scroll nears its end and the next page should load. */
interface PagingListener {
    fun onLoadMore()
}
