package paging

import recycler.PagingAdapter

/** Rows of any model, selectable while the list's selection mode is on. */
abstract class SelectableAdapter : PagingAdapter<Any?>()
