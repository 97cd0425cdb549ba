/*
 * Forwards a click on a notification view to the row's holder. For each action code, whether 0, 1
 * or any other, it calls handleClick with the clicked view and the same notification.
 */
package com.lorroren.dslayer.ui.notification

import android.view.View
import com.lorroren.dslayer.model.user.Notification

class NotificationClickListener(
        private val holder: NotificationAdapter.NotificationViewHolder,
        private val notification: Notification,
        private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> holder.handleClick(view, notification)
            1 -> holder.handleClick(view, notification)
            else -> holder.handleClick(view, notification)
        }
    }
}
