package paging

/** Same as [SelectableAdapter]. */
typealias PagingAdapter = SelectableAdapter
