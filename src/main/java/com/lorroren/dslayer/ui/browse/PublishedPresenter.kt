package com.lorroren.dslayer.ui.browse

import android.content.Context
import com.lorroren.dslayer.ui.base.presenter.BasePresenter

/**
 * BasePresenter with the paging state of a published list. The context may be null.
 */
class PublishedPresenter(context: Context?) : BasePresenter(context) {

    /** The list loads page after page: a later page is added to the items shown. */
    val isPager = true

    /** Set when a page comes back empty: the list has no more pages. */
    var isLastPage = false

    /** The page the offset stands at, 1 for the first; PublishedFragment asks for 21 a page. */
    val currentPage: Int
        get() = offset / 21 + 1
}
