/*
 * Builds a refreshable, endlessly scrolling list on top of SupportFragment. onViewCreated wires
 * the adapter, the selection helper and a scroll listener to one StaggeredGridLayoutManager, then
 * either redraws retained items or starts the first request. Results come back as the observed VM
 * value in onChanged, which casts it to a page of items. Every reload first goes through
 * beforeReload, which resets the presenter's offset and the scroll listener's paging counters
 * before loadData runs. An override of beforeReload must call the super, or the next request keeps
 * the old offset.
 */
package com.lorroren.dslayer.ui.base.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.paging.EndlessScrollListener
import com.google.android.material.snackbar.Snackbar
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.CustomFragementListBinding
import com.lorroren.dslayer.widget.SupportRefreshLayout
import listener.PagingListener
import mvp.SupportPresenter
import recycler.PagingAdapter

/**
 * A paged list of [M] in a [CustomFragementListBinding] layout ([layoutId]). It shows the progress
 * layout while the first page loads, then the items ([onItemsLoaded], [updateViewState]) or the
 * empty message with a retry ([fragmentClickListener]). Scrolling near the end asks for the next
 * page, pulling down reloads from the first one, and a change of the order preference
 * ([isOrderKey]) reloads the list. Every request is [loadData], which sends the presenter's offset.
 * With the selection mode on ([selectionHelper]), selecting rows drives the action mode.
 */
abstract class CustomFragmentList<M, P : SupportPresenter<M, *, *>, VM> : SupportFragment<M, P, VM>(),
    Observer<VM?>, SupportRefreshLayout.OnRefreshAndLoadListener, PagingListener {

    lateinit var binding: CustomFragementListBinding
    var snackbar: Snackbar? = null

    /** Retries with the progress layout shown. */
    val fragmentClickListener = FragmentClickListener(this, 0)

    /** Reloads with the loading indicator shown. */
    val retryListener = FragmentClickListener(this, 1)

    /**
     * The selection action held by the base fragment. onViewCreated links it and the adapter in
     * both directions.
     */
    val selectionHelper: action.SupportAction
        get() = selectionAction

    /**
     * Made once per fragment, not per view, so it keeps the rows while the view is destroyed and
     * made again.
     */
    val adapter: PagingAdapter<M> by lazy { createAdapter() }
    /**
     * Replaced on each onViewCreated and cleared in onDestroyView, so beforeReload only ever
     * touches the current one.
     */
    private var scrollListener: EndlessScrollListener? = null

    open val layoutId: Int
        get() = R.layout.custom_fragement_list

    abstract fun createAdapter(): PagingAdapter<M>

    /** Sends the request for the page at the presenter's offset. */
    abstract fun loadData()

    /** Reads the fragment's arguments, once, when it is created. */
    open fun readArguments(savedInstanceState: Bundle?) {
    }

    /** Whether a change of the preference [key] changes the order of the list. */
    open fun isOrderKey(key: String): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragementListBinding.bind(inflater.inflate(layoutId, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.supportRefreshLayout.apply {
            listener = this@CustomFragmentList
            // Pages come from the scroll listener, not from pulling up.
            pullUpEnabled = false
        }
        // The grid layout shows grid_list_columns rows side by side, any other one row a line.
        val columns = if (layoutId == R.layout.custom_grid_fragement_list) resources.getInteger(R.integer.grid_list_columns) else 1
        val layoutManager = StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        adapter.clickListener = this
        adapter.selection = selectionHelper
        selectionHelper.adapter = adapter
        val scroll = object : EndlessScrollListener() {
            override fun loadMoreItems() {
                // Only shows the loading indicator; this override sends no request itself.
                binding.supportRefreshLayout.setLoading(true)
            }
        }
        scroll.pagingListener = this
        scroll.layoutManager = layoutManager
        scrollListener = scroll
        view.findViewById<RecyclerView>(R.id.recycler_view)?.also {
            it.layoutManager = layoutManager
            it.adapter = adapter
            it.addOnScrollListener(scroll)
        }
        // A retained fragment keeps its items when its view is made again.
        if (adapter.hasItems()) {
            updateViewState()
        } else {
            binding.progressLayout.showLoading()
            loadData()
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached from the old RecyclerView here.
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = null
        scrollListener = null
        snackbar = null
        super.onDestroyView()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // A null key, or one that is not an order key, leaves the list alone.
        if (key != null && isOrderKey(key)) refreshList()
    }

    /** A result from the repository. */
    override fun onChanged(t: VM?) {
        // A VM that is not a List comes through as null and is treated as an empty page.
        @Suppress("UNCHECKED_CAST")
        onItemsLoaded(t as? List<M>)
    }

    /** Shows a page: the first replaces the list, a later one is added to it. */
    open fun onItemsLoaded(items: List<M>?) {
        binding.supportRefreshLayout.setRefreshing(false)
        binding.supportRefreshLayout.setLoading(false)
        // For example, offset 21 with 21 new items appends them. Offset 21 with none leaves the
        // rows as they are and shows them. Offset 0 with none clears the rows and shows the empty
        // message.
        if (!items.isNullOrEmpty()) {
            if (presenter.offset == 0) adapter.setItems(items) else adapter.addItems(items)
        } else if (presenter.offset == 0) {
            adapter.clearItems()
        }
        updateViewState()
    }

    /** The items, or the empty message with a retry. */
    open fun updateViewState() {
        if (adapter.hasItems()) {
            binding.progressLayout.showContent()
        } else {
            binding.progressLayout.showError(
                null,
                getString(R.string.text_empty_message),
                getString(R.string.text_btn_retry),
                fragmentClickListener
            )
        }
    }

    /** Goes back to the first page. */
    open fun beforeReload() {
        // The rows stay on screen until the offset-0 page replaces them in onItemsLoaded.
        presenter.offset = 0
        snackbar?.dismiss()
        snackbar = null
        scrollListener?.apply {
            previousTotal = 0
            startPage = 0
            currentPage = 1
            loading = true
        }
    }

    open fun onRetry() {
        loadData()
    }

    override fun onRefresh() {
        beforeReload()
        loadData()
    }

    override fun onLoadMore() {
        // The next page starts after the last row: with 42 rows the request asks from offset 42.
        presenter.offset = adapter.itemCount
        loadData()
    }

    /** Reloads the list from its first page, with the progress layout shown. */
    fun refreshList() {
        beforeReload()
        binding.progressLayout.showLoading()
        loadData()
    }

    /** Makes the fragment's [view] again, from the [layoutId] as it is now. */
    fun reloadLayout(view: View) {
        // Detaching and then attaching destroys and recreates the view, so onCreateView and
        // onViewCreated run again with the current layoutId. commitNow finishes each step before
        // the next, and the rows survive in the adapter.
        parentFragmentManager.beginTransaction().detach(this).commitNow()
        parentFragmentManager.beginTransaction().attach(this).commitNow()
    }
}
