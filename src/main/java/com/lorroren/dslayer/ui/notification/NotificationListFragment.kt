/*
 * Pages through the user's notifications with an activity-scoped view model, asking for 21 at a
 * time from the presenter's offset. A tap opens a popup menu whose click target carries this
 * fragment and the notification. [applyNotificationAction] sends a mark-read or delete request for
 * one notification and reloads the list on success.
 */
package com.lorroren.dslayer.ui.notification

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.holder.ItemBinding
import app.model.NotificationItem
import app.notification.PopupMenuHost
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.UserEndpoint
import com.lorroren.dslayer.model.user.Notification
import com.lorroren.dslayer.ui.base.fragment.CustomFragmentList
import com.lorroren.dslayer.ui.base.presenter.BasePresenter
import com.lorroren.dslayer.util.lang.RequestUtil
import kotlinx.coroutines.launch
import recycler.ItemData
import recycler.PagingAdapter

/**
 * The signed-in user's notifications, a page at a time. A tap on one opens its menu: mark it read
 * or delete it ([applyNotificationAction]).
 */
class NotificationListFragment : CustomFragmentList<Notification, BasePresenter, List<Notification>>() {

    override val presenter: BasePresenter by lazy { BasePresenter.factory.create(context) }

    /**
     * Its params persist between calls, and each load overwrites the limit and offset.
     */
    private val requestUtil = RequestUtil()

    private val viewModel by lazy {
        // Null while the fragment is detached, in which case loading does nothing.
        activity?.let {
            ViewModelProvider(it).get(NotificationViewModel::class.java).apply {
                // The lazy block runs once per fragment and attaches a fresh repository to the
                // shared view model.
                repository = NotificationRepository.newInstance().apply { attach(it, this@NotificationListFragment) }
            }
        }
    }

    override fun createAdapter(): PagingAdapter<Notification> = NotificationAdapter()

    override fun loadData() {
        requestUtil.params["_limit"] = 21
        requestUtil.params["_offset"] = presenter.offset
        // The request type and the paging params travel to the view model as a JSON string in this
        // bundle.
        viewModel?.load(context, Bundle().apply {
            putString("arg_request_type", "GET_USER_NOTIFICATION")
            putString("arg_json", requestUtil.json())
        })
    }

    override fun onItemClick(target: View, data: ItemData) {
        // A row without a model opens no menu.
        val notification = data.model ?: return
        val popup = PopupMenuHost(target.context, target, R.menu.notification_menu)
        popup.clickTarget = ItemBinding(this, notification)
        popup.show()
    }

    /** `UPDATE_USER_NOTIFICATION` marks [data] read, `DELETE_USER_NOTIFICATION` deletes it; then the list is read again. */
    fun applyNotificationAction(data: NotificationItem, requestType: String) {
        val context = context ?: return
        val endpoint = RetroFactory.getInstance(context).retrofit.create(UserEndpoint::class.java)
        // Any other request type returns before anything is sent.
        val call = when (requestType) {
            "UPDATE_USER_NOTIFICATION" -> endpoint.updateUserNotification(data.id, "No", "No")
            "DELETE_USER_NOTIFICATION" -> endpoint.deleteUserNotification(data.id, "No")
            else -> return
        }
        launch {
            val result = presenter.networkClient.executeAsync(call).await()
            // Success reloads the list; failure shows a long toast and leaves the list unchanged.
            if (result.isSuccessful) refreshList()
            else Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show()
        }
    }
}
