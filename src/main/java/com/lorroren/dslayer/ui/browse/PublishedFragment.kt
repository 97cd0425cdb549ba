/*
 * Shows a paged list of series fetched with a "GET_SERIES_PUBLISHED" request, laid out as a grid
 * or a list according to a stored preference, and lets the user remove selected series through a
 * background worker. readArguments fills requestUtil.params once from the fragment arguments, and
 * loadData adds paging and order keys on every load before it hands the JSON to the
 * activity-scoped view model. onItemsLoaded and updateViewState use the presenter's offset to
 * decide whether a page replaces or extends the list and which empty state to show. Removal goes
 * through enqueueWork, whose work status is mapped to a paging status for PublishedStateObserver.
 */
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
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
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
import dialoglist.singleChoiceItems
import com.lorroren.dslayer.util.view.disableLoading
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.snackbar.Snackbar
import paging.PagingState
import paging.PagingStatus
import presenter.PresenterFactory
import recycler.ItemData

/**
 * Items are Series and a loaded result is a List<Series>; the class is open, so other screens may
 * extend it.
 */
open class PublishedFragment : CustomFragmentList<Series, PublishedPresenter, List<Series>>() {

    /**
     * Comes from the "drama_list" argument; together with list_type "all" it makes loadData sort
     * by drama name, ascending.
     */
    var dramaList = false
    /**
     * Holds the request parameters for the fragment's lifetime: keys from readArguments stay, and
     * loadData overwrites the paging and order keys on each call.
     */
    val requestUtil = RequestUtil()
    /**
     * Built at first use with the context of that moment, which may be null.
     */
    override val presenter: PublishedPresenter by lazy { PublishedPresenter(context) }
    private val observer = PublishedStateObserver(this)
    /**
     * Scoped to the hosting activity, so fragments of that activity share it; each fragment
     * instance's first access assigns it a fresh PublishedRepository. It is null when the fragment
     * has no activity at first access.
     */
    private val viewModel by lazy {
        activity?.let { act ->
            ViewModelProvider(act).get(PublishedViewModel::class.java)
                ?.also {
                    it.repository = PublishedRepository.newInstance().also { repository ->
                        repository.attach(act, this)
                    }
                }
        }
    }

    /**
     * One instance for the fragment's life, so createAdapter always hands back the same adapter
     * and its items.
     */
    val seriesAdapter by lazy { SeriesItemAdapter() }

    /**
     * Read on every access: a stored true or a missing key gives the grid layout, false gives the
     * list, and a null supportPreference makes the when see null and fall to the list layout.
     */
    override val layoutId: Int
        get() {
            return when(presenter.supportPreference?.let { p ->
                if (p.getPreferences().getBoolean("_seriesViewType", true)) SeriesViewType.GRID else SeriesViewType.LIST
            }) {
                SeriesViewType.GRID -> R.layout.custom_grid_fragement_list
                else -> R.layout.custom_list_fragement_list
            }
        }

    override fun createAdapter(): SeriesItemAdapter {
        return seriesAdapter
    }

    override fun readArguments(savedInstanceState: Bundle?) {
        // options menu resource of this screen
        menuResId = R.menu.list_menu
        val bundle = arguments
        if (bundle != null) {
            dramaList = bundle.getBoolean("drama_list")
            selectionHelper.actionModeEnabled = bundle.getBoolean("arg_selection_mode")
            val listType = bundle.getString("list_type")
            // Stored even when absent, as a null value.
            requestUtil.params["list_type"] = listType
            // Guarded because getLong yields 0 for a missing key, which would otherwise be sent as
            // a user id.
            if (bundle.containsKey("user_id")) {
                val userId = bundle.getLong("user_id")
                requestUtil.params["user_id"] = userId
            }
            if (bundle.containsKey("drama_type")) {
                val dramaType = bundle.getString("drama_type")
                requestUtil.params["drama_type"] = dramaType
                // Read only with a drama_type; a missing actor_id still goes out as 0.
                val actorId = bundle.getLong("actor_id")
                requestUtil.params["actor_id"] = actorId
            }
        }
    }

    /**
     * Matches the preference key written by the sort dialog and read by loadData.
     */
    override fun isOrderKey(key: String)
            = key == "_order_by"

    /**
     * A null result and an empty result take the same path. Both paths clear the refresh
     * indicator. A first page (offset 0: the first load, a pull, a retry or a reload) replaces
     * the items shown.
     */
    override fun onItemsLoaded(items: List<Series>?) {
        if (!items.isNullOrEmpty()) {
            if (presenter.isPager && presenter.offset == 0) adapter.setItems(items)
            else if (presenter.isPager) adapter.addItems(items)
            else if (!presenter.isPager) adapter.setItems(items)
            binding.supportRefreshLayout.disableLoading()
            updateViewState()
        } else {
            // An empty page while paging ends paging, so no further pages are asked for.
            if (presenter.isPager && presenter.currentPage != 0) {
                binding.supportRefreshLayout.isLoading = false
                presenter.isLastPage = true
            }
            // An empty later page leaves the items already shown in place; the error layout
            // appears only when nothing is shown.
            if (!adapter.hasItems())
                binding.progressLayout.showError(
                    null,
                    context?.getString(R.string.text_empty_message),
                    context?.getString(R.string.text_btn_retry),
                    fragmentClickListener
                )
            binding.supportRefreshLayout.disableLoading()
        }
    }

    /**
     * Does nothing while the fragment has no context.
     */
    fun enqueueWork(inputData: Data) {
        context
            ?.also { ctx ->
                val request = OneTimeWorkRequest.Builder(ListManagementWorker::class.java)
                    .setInputData(inputData)
                    .build()
                val manager = WorkManager.getInstance(ctx)
                // REPLACE under a fixed name: a second removal enqueued while one is pending
                // cancels that one and takes its place.
                manager.enqueueUniqueWork("ListManagementWorker#Published0003", ExistingWorkPolicy.REPLACE, request)
                // Live status of the enqueued work, observed on the hosting activity: the list
                // reloads once the work has succeeded and stays as it is when it fails.
                val liveData = Transformations.map(manager.getWorkInfoByIdLiveData(request.id)) {
                    // Enqueued, blocked and running states map to null.
                    when (it?.state) {
                        WorkInfo.State.SUCCEEDED -> PagingStatus(PagingState.INVALIDATED)
                        WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> PagingStatus(PagingState.FINISHED)
                        else -> null
                    }
                }
                liveData.observe(ctx as FragmentActivity, observer)
                // The loading view stays until something else changes the progress layout.
                binding?.progressLayout?.also { it.showLoading() }
            }
    }

    override fun loadData() {
        // A page is 21 rows, the same figure PublishedPresenter divides by for currentPage.
        requestUtil.params["_limit"] = 21
        requestUtil.params["_offset"] = presenter.offset
        // Defaults to "latest_first"; with no supportPreference the key is stored as null.
        requestUtil.params["_order_by"] = presenter.supportPreference?.getPreferences()?.getString("_order_by", "latest_first")
        viewModel?.load(context, Bundle().also {
            it.putString("arg_request_type", "GET_SERIES_PUBLISHED")
            var listType = ""
            // A null list_type fails the cast to String; the catch leaves listType as "", so no
            // sort keys are added.
            try {
                if (requestUtil.params.containsKey("list_type")) {
                    listType = requestUtil.params["list_type"] as String
                }
            } catch (e: Exception) {
            }
            // These keys are never removed, so once set they go out with every later load.
            if (listType == "all" && dramaList) {
                requestUtil.params["sort_by"] = "drama_name"
                requestUtil.params["sort_by_direction"] = "ASC"
            }
            // Serialised last, so the JSON carries every key set above.
            it.putString("arg_json", requestUtil.toJson())
        })
    }

    override fun updateViewState() {
        if (adapter.hasItems()) {
            // The presenter, click listener and selection helper are wired again each time items
            // exist, so the adapter always holds the current ones.
            adapter.presenter = presenter
            adapter.clickListener = this
            adapter.selection = selectionHelper?.also { it.adapter = adapter }
            binding.supportRefreshLayout.disableLoading()
            binding.progressLayout.showContent()
        } else {
            val message = context?.getString(R.string.text_empty_message)
            // The empty-state views are touched only while the fragment is at least resumed.
            if (isAtLeast(Lifecycle.State.RESUMED)) {
                binding.supportRefreshLayout.disableLoading()
                // Offsets 0 to 20 give page 1: the empty message shows as a retry snackbar over
                // the content. At offset 21, page 2, the error layout shows instead.
                if (presenter.currentPage == 1 && presenter.isPager){
                    binding.progressLayout.showContent()
                    val bar = Snackbar.make(binding.progressLayout, message!!, Snackbar.LENGTH_INDEFINITE)
                    bar.setAction(R.string.text_btn_retry, retryListener)
                    snackbar = bar
                    bar.show()
                } else {
                    binding.progressLayout.showError(
                        context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_app_material_drawer) },
                        message,
                        context?.getString(R.string.text_btn_retry),
                        fragmentClickListener
                    )
                }
            }
        }
    }

    /**
     * Long clicks do nothing on this screen.
     */
    override fun onItemLongClick(target: View, data: ItemData) { }

    /**
     * The card or poster opens the series screen. The episode line (status text of a grid row,
     * title of a list row) opens the server list.
     */
    override fun onItemClick(target: View, data: ItemData) {
        val viewId = target.id
        val item = data.model
        if (viewId == R.id.card || viewId == R.id.poster) {
            val activity = activity
            val bundle = Bundle().also {
                it.putLong("drama_id", (item as Series).dramaId)
                it.putString("arg_title", item.dramaName)
            }
            val intent = Intent(activity, SeriesActivity::class.java).also{
                // The new-task flag makes the series screen start as a new task.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                it.putExtras(bundle)
            }
            activity?.startActivity(intent)
        }
        else if (viewId == R.id.status_text || viewId == R.id.title_text) {
            val item = item as Series
            // Without an activity, or below with no episode name, the method returns and nothing
            // opens.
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
        // Example: with 5 items and 2 selected, the filter adds the other 3, the list redraws, and
        // the listener reports 5, which onSelectionChanged puts in the title.
        if (itemId == R.id.action_select_all) {
            adapter.apply {
                if (hasItems()) {
                    val adapter = selection
                    if (adapter != null) {
                        val data = items
                        val selected = adapter.selectedItems
                        // Only unselected items are added, so an item never appears twice in the
                        // selection.
                        selected.addAll(data.filterNot { it in selected })
                        adapter.adapter?.notifyDataSetChanged()
                        adapter.listener.onSelectionChanged(adapter.actionMode, selected.size)
                    }
                }
            }
        }
        else if ( itemId == R.id.action_remove) {
            val selectedItems = selectionHelper.selectedItems
            val itemIds = selectedItems.map {
                (it as Series).dramaId.toString()
            }
            // The selected drama ids are joined with joinIds into the single "drama_ids" value the
            // worker receives.
            val idList = itemIds.joinIds()
            val inputData = Data(
                hashMapOf<String, Any>(
                    "drama_ids" to idList,
                    "arg_request_type" to "REMOVE_FROM_WATCH_HISTORY"
                )
            )
            Data.toByteArrayInternal(inputData)
            enqueueWork(inputData)
            // Ends selection mode as soon as the work is enqueued; the list reloads only when the
            // worker succeeds.
            mode.finish()
        }
        return true
    }

    override fun onSelectionChanged(mode: ActionMode?, count: Int) {
        // The contextual bar's title is the number of selected items.
        mode?.title = count.toString()
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_action_contextual, menu)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The icon shows the layout a tap switches to: a stored list (false) shows the grid icon,
        // and a grid or missing value shows the list icon.
        menu.findItem(R.id.menu_view_type)?.also {
            it.setIcon(
                if (presenter.supportPreference?.getPreferences()?.getBoolean("_seriesViewType", true) == false) R.drawable.ic_grid_view else R.drawable.ic_list_view
            )
        }
        // Filter and Request are the actor list's (ActorFragment); a series list handles neither.
        menu.findItem(R.id.action_filter)?.isVisible = false
        menu.findItem(R.id.action_request)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        when (itemId) {
            R.id.menu_order -> {
                val currentOrder = presenter.supportPreference?.getPreferences()
                    ?.getString("_order_by", "latest_first") ?: "latest_first"
                activity.createDialogBuilder()?.apply {
                    title(R.string.action_sort)
                    negativeButton(R.string.sort_dialog_cancel)
                    // No positive button: a choice applies at once and closes the dialog.
                    singleChoiceItems(
                        this@PublishedFragment.context?.resources?.getStringArray(R.array.order_by_options),
                        OrderType.baseOptions.indexOf(currentOrder)
                    ) dialog@ { _, which, _ ->
                        val sortOrder = OrderType.baseOptions[which]
                        presenter.supportPreference?.also {
                            // Only the preference changes here; loadData reads it on the next
                            // load.
                            it.getPreferences().edit().putString("_order_by", sortOrder).apply()
                        }
                    }
                }?.show()
            }
            // With no view the block is skipped, but the item still counts as handled.
            R.id.menu_view_type -> view?.run {
                // Inverts the stored value: true (grid) gives false, so LIST is written; with no
                // supportPreference nothing is written.
                val showGrid = presenter.supportPreference?.let { p ->
                    !p.getPreferences().getBoolean("_seriesViewType", true)
                }
                presenter.supportPreference?.also {
                    val viewType = when (showGrid) {
                        true -> SeriesViewType.GRID
                        else -> SeriesViewType.LIST
                    }
                    it.getPreferences().edit()
                        .putBoolean("_seriesViewType", viewType == SeriesViewType.GRID)
                        .apply()
                }
                // Rebuilds the menu so onCreateOptionsMenu swaps the view-type icon.
                activity?.invalidateOptionsMenu()
                // Gives reloadLayout the fragment's current view; layoutId reads the new
                // preference from there.
                reloadLayout(this)
            }
            else -> return false
        }
        return true
    }

    /**
     * The factory takes untyped arguments and casts them to Bundle?, so anything else fails the
     * cast.
     */
    companion object : PresenterFactory<PublishedFragment>({ arguments ->
        PublishedFragment().also {
            it.arguments = arguments as Bundle?
        }
    })
}
