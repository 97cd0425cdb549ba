/*
 * Sets up the same paged list as CustomFragmentList, but finds its views by id in a layout the
 * subclass picks and keeps nullable references to them between onCreateView and onDestroyView. The
 * adapter is made once per fragment. On each new view the refresh layout, a
 * StaggeredGridLayoutManager with getListResource columns and a scroll listener are wired to it.
 * Each request runs onLoadStart and then loadRequest. setItems uses the presenter's offset to
 * decide whether a page replaces the list, extends it or ends it.
 */
package com.lorroren.dslayer.ui.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.paging.EndlessScrollListener
import com.lorroren.dslayer.R
import com.lorroren.dslayer.widget.SupportRefreshLayout
import com.nguyenhoanglam.progresslayout.ProgressLayout
import listener.PagingListener
import mvp.SupportPresenter
import paging.SelectableAdapter

/**
 * A paged list of [M] in the layout [getLayoutRes] (a ProgressLayout `progress_layout` holding a
 * SupportRefreshLayout `support_refresh_layout` around the RecyclerView `recycler_view`).
 *
 * It shows the progress layout while the first page loads, then the items, or the empty message
 * with a retry. Scrolling near the end asks for the next page ([onLoadMore]); pulling down, when
 * [isRefreshable], reloads from the first page ([onRefresh]). Every request is [loadRequest], which
 * sends the presenter's offset: 0 for the first page, else the count of items shown. The results
 * arrive through [onChanged] from the repository this fragment is attached to.
 */
abstract class SupportFragmentList<M, P : SupportPresenter<M, *, *>, VM> : SupportFragment<M, P, VM>(),
    Observer<VM?>, SupportRefreshLayout.OnRefreshAndLoadListener, PagingListener {

    /**
     * Set in onCreateView and nulled in onDestroyView. Every use in this class goes through ?., so
     * calls outside that window do nothing.
     */
    var progressLayout: ProgressLayout? = null
    var refreshLayout: SupportRefreshLayout? = null
    var recyclerView: RecyclerView? = null

    /**
     * Lives as long as the fragment, so its rows survive a new view.
     */
    private val listAdapter by lazy { createAdapter() }
    private var scrollListener: EndlessScrollListener? = null

    abstract fun getLayoutRes(): Int

    abstract fun createAdapter(): SelectableAdapter

    /** Sends the request for the page at the presenter's offset. */
    abstract fun loadRequest()

    /** Reads the fragment's arguments, once, when it is created. */
    open fun onArguments(args: Bundle?) {
    }

    /** Called before each request. */
    open fun onLoadStart() {
    }

    /** The integer resource with the count of columns. */
    open fun getListResource(): Int = R.integer.grid_list_columns

    /** Whether pulling the list down reloads it. */
    open fun isRefreshable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutRes(), container, false)
        progressLayout = view.findViewById(R.id.progress_layout)
        refreshLayout = view.findViewById(R.id.support_refresh_layout)
        recyclerView = view.findViewById(R.id.recycler_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout?.apply {
            listener = this@SupportFragmentList
            // Both the gesture and the whole layout follow isRefreshable, which is read once per
            // view.
            pullDownEnabled = isRefreshable()
            // Pages come from the scroll listener, not from pulling up.
            pullUpEnabled = false
            isEnabled = isRefreshable()
        }
        // The column count is read from the integer resource; a value of 1 gives a plain vertical
        // list.
        val layoutManager = StaggeredGridLayoutManager(
            resources.getInteger(getListResource()), StaggeredGridLayoutManager.VERTICAL
        )
        listAdapter.clickListener = this
        listAdapter.selection = selectionAction
        selectionAction.adapter = listAdapter
        val scroll = object : EndlessScrollListener() {
            override fun loadMoreItems() {
                refreshLayout?.setLoading(true)
            }
        }
        scroll.pagingListener = this
        scroll.layoutManager = layoutManager
        scrollListener = scroll
        recyclerView?.apply {
            this.layoutManager = layoutManager
            adapter = listAdapter
            addOnScrollListener(scroll)
        }
        // A retained fragment keeps its items when its view is made again.
        if (listAdapter.hasItems()) {
            progressLayout?.showContent()
        } else {
            progressLayout?.showLoading()
            onLoadStart()
            loadRequest()
        }
    }

    override fun onDestroyView() {
        // Detaches the long-lived adapter from the old RecyclerView before the references are
        // dropped.
        recyclerView?.adapter = null
        recyclerView = null
        refreshLayout = null
        progressLayout = null
        scrollListener = null
        super.onDestroyView()
    }

    /** A result from the repository. */
    override fun onChanged(t: VM?) {
        onDataReceived(t)
    }

    /** Shows [result], which by default is the page of items. */
    open fun onDataReceived(result: VM?) {
        // A subclass whose VM is not a List must override onDataReceived, or every result reads as
        // no items.
        @Suppress("UNCHECKED_CAST")
        setItems(result as? List<M>)
    }

    /**
     * Shows a page: the first replaces the list, a later one is added to it. No items on the first
     * page shows the empty message with a retry; no items on a later page means the end.
     */
    fun setItems(items: List<M>?) {
        refreshLayout?.setRefreshing(false)
        refreshLayout?.setLoading(false)
        // For example, offset 21 with no items keeps the 21 rows and shows them. Offset 0 with no
        // items, or a later page while the adapter is empty, clears the adapter and shows the
        // empty message.
        if (!items.isNullOrEmpty()) {
            if (presenter.offset == 0) listAdapter.setItems(items) else listAdapter.addItems(items)
            progressLayout?.showContent()
        } else if (presenter.offset > 0 && listAdapter.hasItems()) {
            progressLayout?.showContent()
        } else {
            listAdapter.clearItems()
            progressLayout?.showError(
                null,
                getString(R.string.text_empty_message),
                getString(R.string.text_btn_retry),
                SupportClickListener(this, 0)
            )
        }
    }

    /** Goes back to the first page. */
    fun prepareReload() {
        // Only resets the paging state. The rows remain until the next offset-0 page replaces
        // them.
        presenter.offset = 0
        scrollListener?.apply {
            previousTotal = 0
            startPage = 0
            currentPage = 1
            loading = true
        }
    }

    /**
     * Sends the request again at the current offset, without resetting it.
     */
    open fun onRetry() {
        onLoadStart()
        loadRequest()
    }

    /**
     * Used by pull-down, and by subclasses such as the blocked list after an action changes the
     * data.
     */
    override fun onRefresh() {
        prepareReload()
        onLoadStart()
        loadRequest()
    }

    override fun onLoadMore() {
        // With 21 rows shown, the next request starts at offset 21.
        presenter.offset = listAdapter.itemCount
        onLoadStart()
        loadRequest()
    }
}
