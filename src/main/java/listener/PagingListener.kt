package listener

/** Asked for the next page when a list is scrolled near its end. */
interface PagingListener {

    fun onLoadMore()
}
