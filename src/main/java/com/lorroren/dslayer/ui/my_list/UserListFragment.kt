/*
 * Shows one of the user's lists through the paged browse screen. Its selection mode gets a remove
 * action, which queues a background request.
 */
package com.lorroren.dslayer.ui.my_list

import android.view.ActionMode
import android.view.MenuItem
import androidx.work.Data
import com.lorroren.dslayer.R
import com.lorroren.dslayer.model.media.Series
import com.lorroren.dslayer.ui.browse.PublishedFragment
import com.lorroren.dslayer.util.lang.joinIds
import java.util.Locale
import presenter.PresenterFactory

/**
 * One of the signed-in user's lists (list_type plan_to_watch, watched, watching, on_hold, dropped
 * or favorites), paged as PublishedFragment pages a list. In selection mode the chosen series are
 * removed from this list by ListManagementWorker, as the watch history removes its own.
 */
class UserListFragment : PublishedFragment() {

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Every other action item keeps the parent's handling.
        if (item.itemId != R.id.action_remove) return super.onActionItemClicked(mode, item)
        // Without a list_type nothing is queued, yet the click still counts as handled and
        // selection mode stays open.
        val listType = arguments?.getString("list_type") ?: return true
        // Selected items are taken to be Series, and their drama ids become one joined string for
        // the worker.
        val idList = selectionHelper.selectedItems.map { (it as Series).dramaId.toString() }.joinIds()
        // e.g. "on_hold" asks the worker for REMOVE_FROM_ON_HOLD
        enqueueWork(Data(hashMapOf<String, Any>(
            "drama_ids" to idList,
            "arg_request_type" to "REMOVE_FROM_" + listType.uppercase(Locale.ROOT)
        )))
        // Ends selection mode once the request is queued.
        mode.finish()
        return true
    }

    /**
     * Factory: the given arguments become the fragment's arguments bundle.
     */
    companion object : PresenterFactory<UserListFragment>({ arguments ->
        UserListFragment().also { it.arguments = arguments }
    })
}
