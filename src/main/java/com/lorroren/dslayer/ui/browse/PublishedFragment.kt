package com.lorroren.dslayer.ui.browse

import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.h0_2
import com.lorroren.dslayer.R
import com.lorroren.dslayer.annoations.OrderType
import com.lorroren.dslayer.data.ListManagementWorker
import com.lorroren.dslayer.model.media.Series
import com.lorroren.dslayer.model.media.attribute.SeriesViewType
import com.lorroren.dslayer.ui.base.fragment.CustomFragmentList
import com.lorroren.dslayer.ui.drama.SeriesActivity
import com.lorroren.dslayer.ui.servers.ServerActivity
import com.lorroren.dslayer.util.lang.RequestUtil
import com.lorroren.dslayer.util.lang.joinIds
import com.lorroren.dslayer.util.view.createDialogBuilder
import com.lorroren.dslayer.util.view.disableLoading
import i.b_2
import java.util.Collections
import java.util.Locale
import l3.a
import l5.f_2
import p0.i_2
import p2.h_2
import p2.w_2
import q2.g0_2
import invalidation.c0_2
import invalidation.e0_2
import invalidation.z_2
import app.workdb.v_2
import z2.j_2

/**
 * Paged list of published Series. Arguments become request parameters, and in selection mode the
 * chosen items are removed from watch history by a background worker.
 */
open class PublishedFragment : CustomFragmentList<Series, PublishedPresenter, List<Series>>() {

    var dramaList = false
    val requestUtil = RequestUtil()
    override val presenter: PublishedPresenter by lazy { PublishedPresenter(context) }
    private val observer = PublishedStateObserver(this)
    /**
     * Scoped to the hosting activity, so it is null while the fragment is detached. The repository
     * is attached once, when the lazy value is first read.
     */
    private val viewModel by lazy {
        activity?.let { act ->
            v_2(act).p(PublishedViewModel::class.java)
                ?.also {
                    it.d = PublishedRepository.newInstance().also { data ->
                        data.d(act, this)
                    }
                }
        }
    }

    private val adapter by lazy { SeriesItemAdapter() }

    /**
     * A missing preference store selects the list layout. A stored flag defaults to true, which
     * selects the grid.
     */
    override val layoutId: Int
        get() {
            return when(presenter.supportPreference?.let { p ->
                if (p.a().getBoolean("_seriesViewType", true)) SeriesViewType.GRID else SeriesViewType.LIST
            }) {
                SeriesViewType.GRID -> R.layout.custom_grid_fragement_list
                else -> R.layout.custom_list_fragement_list
            }
        }

    override fun createAdapter(): SeriesItemAdapter {
        return adapter
    }

    override fun readArguments(savedInstanceState: Bundle?) {
        // options menu resource of this screen
        menuResId = 2131623942
        val bundle = arguments
        if (bundle != null) {
            dramaList = bundle.getBoolean("drama_list")
            selectionHelper.b = bundle.getBoolean("arg_selection_mode")
            val listType = bundle.getString("list_type")
            requestUtil.params["list_type"] = listType
            // Guarded because Bundle.getLong returns 0 for an absent key, which would send user_id
            // 0.
            if (bundle.containsKey("user_id")) {
                val userId = bundle.getLong("user_id")
                requestUtil.params["user_id"] = userId
            }
            if (bundle.containsKey("drama_type")) {
                val dramaType = bundle.getString("drama_type")
                requestUtil.params["drama_type"] = dramaType
                // actor_id is sent whenever drama_type is present and becomes 0 if the bundle
                // lacks it.
                val actorId = bundle.getLong("actor_id")
                requestUtil.params["actor_id"] = actorId
            }
        }
    }

    override fun isOrderKey(key: String)
            = key == "_order_by"

    /**
     * A null result and an empty result take the same path. Both paths clear the refresh
     * indicator.
     */
    override fun onItemsLoaded(items: List<Series>?) {
        if (!items.isNullOrEmpty()) {
            if (presenter.b && binding.supportRefreshLayout.isRefreshing) adapter.i(items)
            else if (presenter.b) adapter.g(items)
            else if (!presenter.b) adapter.i(items)
            disableLoading(binding.supportRefreshLayout)
            updateViewState()
        } else {
            if (presenter.b && presenter.g != 0) {
                binding.supportRefreshLayout.isLoading = false
                presenter.a = true
            }
            if (!adapter.d())
                com.bumptech.glide.e_2.L(
                    context,
                    binding.progressLayout,
                    R.string.text_btn_retry,
                    fragmentClickListener
                )
            disableLoading(binding.supportRefreshLayout)
        }
    }

    /**
     * Does nothing while the fragment has no context. Status is observed on the hosting activity,
     * so that context must be a FragmentActivity or the cast below throws.
     */
    fun enqueueWork(inputData: h_2) {
        context
            ?.also { ctx ->
                val request = w_2(ListManagementWorker::class.java)
                    .f(inputData)
                    .b()
                val manager = g0_2.k(ctx)
                manager.i("ListManagementWorker#Published0003", Collections.singletonList(request))
                // Live status of the enqueued work, observed on the hosting activity
                val workSpecDao = manager.g.u()
                val ids = Collections.singletonList(request.a.toString())
                // Builds one bind placeholder per id and closes the IN list with ")" afterwards.
                val query = x.h_2.b("SELECT id, state, output, run_attempt_count, generation, required_network_type, requires_charging,requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN (")
                val size = ids.size
                com.bumptech.glide.e_2.a(query, size)
                val statement = c0_2.v(size, query.append(")").toString())
                // SQLite bind indices start at 1. A null id is bound as SQL NULL.
                var index = 1
                for (id in ids) {
                    if (id == null) statement.n(index) else statement.c(index, id)
                    index++
                }
                val tracker = workSpecDao.a_3.e
                // A change to any of these tables makes the status query run again.
                val tableNames = arrayOf("WorkTag", "WorkProgress", "workspec")
                val computeFunction = k1.e_2(1, workSpecDao, statement)
                val resolvedTables = tracker.d(tableNames)
                for (table in resolvedTables) {
                    // Names are lowercased with Locale.US so the lookup doesn't depend on the
                    // device locale. An unknown table fails here instead of never updating.
                    if (!tracker.d.containsKey(table.lowercase(Locale.US))) {
                        throw IllegalArgumentException("There is no table with name $table")
                    }
                }
                val container = tracker.j
                val liveStatus = e0_2(container.b as z_2, container, computeFunction, resolvedTables)
                val mapper = pa.c_2(manager, 22)
                val lock = Any()
                val liveData = h0_2()
                val sourceObserver = j_2(manager.h, lock, mapper, liveData)
                val source = androidx.lifecycle.g0_2(liveStatus, sourceObserver)
                val existing = liveData.l.d(liveStatus, source) as androidx.lifecycle.g0_2?
                if (existing != null && existing.b != sourceObserver) {
                    throw IllegalArgumentException("This source was already added with the different observer")
                }
                if (existing == null && liveData.c > 0) {
                    liveStatus.e(source)
                }
                liveData.d(ctx as FragmentActivity, observer)
                binding?.progressLayout?.also { com.bumptech.glide.e_2.M(it) }
            }
    }

    override fun loadData() {
        // Each request asks for at most 21 items, starting at the offset held by the presenter.
        requestUtil.params["_limit"] = 21
        requestUtil.params["_offset"] = presenter.h
        viewModel?.f(context, Bundle().also {
            it.putString("arg_request_type", "GET_SERIES_PUBLISHED")
            com.bumptech.glide.e_2.k(String.Companion)
            var listType = ""
            try {
                if (requestUtil.params.containsKey("list_type")) {
                    var value = requestUtil.params["list_type"]
                    if (("" as Any) is Long && value is Double)
                        value = value.toLong()
                    listType = value as String
                }
            } catch (e: Exception) {
                e.message
            }
            // An "all" list shown as a drama list is sorted by drama name, ascending. These
            // entries stay in requestUtil for every later load.
            if (listType == "all" && dramaList) {
                requestUtil.params["sort_by"] = "drama_name"
                requestUtil.params["sort_by_direction"] = "ASC"
            }
            // Serialized last, so the sort parameters added above are included.
            it.putString("arg_json", requestUtil.toJson())
        })
    }

    override fun updateViewState() {
        if (adapter.d()) {
            adapter.d = presenter
            adapter.e = this
            adapter.f = selectionHelper?.also { it.d = adapter }
            disableLoading(binding.supportRefreshLayout)
            com.bumptech.glide.e_2.N(binding.progressLayout)
        } else {
            val message = context?.getString(R.string.text_empty_message)
            // Error feedback is skipped unless the fragment is resumed, so no snackbar or error
            // view is shown while it is in the background.
            if (isAtLeast(Lifecycle.State.RESUMED)) {
                disableLoading(binding.supportRefreshLayout)
                if (presenter.g == 1 && presenter.b){
                    com.bumptech.glide.e_2.N(binding.progressLayout)
                    val bar = f_2.h(binding.progressLayout, message!!)
                    bar.g(R.string.text_btn_retry, retryListener)
                    snackbar = bar
                    bar.i()
                } else {
                    binding.progressLayout.g("type_error",
                        context?.let { b_2.c(it, R.drawable.ic_app_material_drawer) },
                        message,
                        context?.getString(R.string.text_btn_retry),
                        fragmentClickListener,
                        Collections.emptyList()
                    )
                }
            }
        }
    }

    override fun f(target: View, data: a) { }

    /**
     * Parent row or description opens the series screen. Play button or name opens the server
     * list.
     */
    override fun i(target: View, data: a) {
        val viewId = target.id
        val item = data.b
        if (viewId == R.id.view_parent || viewId == R.id.text_description) {
            val activity = activity
            val bundle = Bundle().also {
                it.putLong("drama_id", (item as Series).dramaId)
                it.putString("arg_title", (item as Series).dramaName)
            }
            val intent = Intent(activity, SeriesActivity::class.java).also{
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                it.putExtras(bundle)
            }
            activity?.startActivity(intent)
        }
        else if (viewId == R.id.img_play_button || viewId == R.id.text_name) {
            val item = item as Series
            // Detached fragment: no navigation.
            val activity: FragmentActivity = activity ?: return
            startActivity(
                ServerActivity.createIntent(
                    activity,
                    item.dramaId,
                    item.episodeId.toString(),
                    item.dramaName,
                    item.episodeName?: return
                )
            )
        }
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.action_select_all) {
            adapter.apply {
                if (d()) {
                    val adapter = f
                    if (adapter != null) {
                        val data = c()
                        val selected = adapter.e
                        com.bumptech.glide.e_2.G(selected, data)
                        adapter.d?.notifyDataSetChanged()
                        adapter.a?.c(adapter.c, selected.size)
                    }
                }
            }
        }
        else if ( itemId == R.id.action_remove) {
            val selectedItems = selectionHelper.e
            // Selected ids are joined into one string and passed to the worker as "drama_ids".
            val itemIds = selectedItems.map {
                (it as Series).dramaId.toString()
            }
            val idList = itemIds.joinIds()
            val inputData = h_2(
                hashMapOf(
                    "drama_ids" to idList,
                    "arg_request_type" to "REMOVE_FROM_WATCH_HISTORY"
                )
            )
            h_2.c(inputData)
            enqueueWork(inputData)
            // The action mode closes as soon as the work is queued, before the removal has run.
            mode.finish()
        }
        return true
    }

    override fun c(mode: ActionMode?, count: Int) {
        mode?.title = count.toString()
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_action_contextual, menu)
        return true
    }

    /**
     * The icon shows the other view type: the list layout gets the grid icon. Without a preference
     * store it shows the list icon.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.menu_view_type)?.also {
            it.setIcon(
                if (presenter.supportPreference?.a()?.getBoolean("_seriesViewType", true) == false) R.drawable.ic_grid_view else R.drawable.ic_list_view
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        when (itemId) {
            R.id.menu_order -> {
                // Falls back to "latest_first" when nothing is stored. indexOf gives -1 if the
                // stored value isn't in OrderType.baseOptions.
                val currentOrder = presenter.supportPreference?.a()
                    ?.getString("_order_by", "latest_first") ?: "latest_first"
                createDialogBuilder(activity)?.apply {
                    f(R.string.action_sort)
                    d(2131886409)
                    k3.a.y(this,
                        this@PublishedFragment.context?.let { com.bumptech.glide.e_2.s(it, R.array.order_by_options) },
                        OrderType.baseOptions.indexOf(currentOrder)
                    ) dialog@ { _, which, _ ->
                        val sortOrder = OrderType.baseOptions[(which as Number).toInt()]
                        presenter.supportPreference?.also {
                            it.a().edit().putString("_order_by", sortOrder).apply()
                        }
                    }
                }?.show()
            }
            // Flips the stored layout flag. The menu is invalidated to swap the icon, and the
            // layout is reloaded because layoutId reads the same flag.
            R.id.menu_view_type -> view?.run {
                val showGrid = presenter.supportPreference?.let { p ->
                    !p.a().getBoolean("_seriesViewType", true)
                }
                presenter.supportPreference?.also {
                    val viewType = when (showGrid) {
                        true -> SeriesViewType.GRID
                        else -> SeriesViewType.LIST
                    }
                    it.a().edit()
                        .putBoolean("_seriesViewType", viewType == SeriesViewType.GRID)
                        .apply()
                }
                activity?.invalidateOptionsMenu()
                reloadLayout(this)
            }
            else -> return false
        }
        return true
    }

    /**
     * Factory: the given arguments become the fragment's arguments bundle.
     */
    companion object : i_2({ arguments ->
        PublishedFragment().also {
            it.arguments = arguments as Bundle?
        }
    })
}
