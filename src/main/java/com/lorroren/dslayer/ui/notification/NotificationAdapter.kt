/*
 * Turns Notification items into card rows for a list. onCreateViewHolder inflates one binding per
 * row. The holder's bind copies the item's fields into text views, shows or hides a tinted
 * backdrop based on the read status, and attaches a NotificationClickListener with codes 0, 1 and
 * 2 to the card, the body text and the icon.
 */
package com.lorroren.dslayer.ui.notification

import app.ui.paging.SelectableViewHolder
import adapter.SupportAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorroren.dslayer.databinding.AdapterNotificationBinding
import com.lorroren.dslayer.model.user.Notification
import androidx.recyclerview.widget.RecyclerView

class NotificationAdapter : SupportAdapter<Notification, NotificationAdapter.NotificationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotificationViewHolder(binding)
    }

    class NotificationViewHolder(private val binding: AdapterNotificationBinding) : SelectableViewHolder(binding.root) {

        override fun bind(item: Any?) {
            val notification = item as Notification
            binding.titleText.text = notification.title
            val readStatus = notification.readStatus
            // Only the exact string "0" hides the backdrop; any other value, null included, shows
            // it at 20% opacity.
            if (readStatus == "0") {
                binding.backdrop.alpha = 0F
                binding.backdrop.visibility = View.GONE
            } else {
                binding.backdrop.alpha = .20f
                binding.backdrop.visibility = View.VISIBLE
            }
            val imageUrl = notification.imageUrl
            binding.subtitleText.text = imageUrl
            val url = notification.url
            binding.bodyText.text = url
            val timeStamp = notification.timeStamp
            binding.timeText.text = timeStamp

            // New listeners on every bind replace the ones for the item this recycled row showed
            // before, so each click carries the notification that is bound now.
            binding.card.setOnClickListener(NotificationClickListener(this, notification, 0))
            binding.bodyText.setOnClickListener(NotificationClickListener(this, notification, 1))
            binding.iconImage.setOnClickListener(NotificationClickListener(this, notification, 2))
        }

        override fun unbind() {

        }

        // Clicks are dispatched per view through NotificationClickListener
        override fun onClick(v: View) {
        }
    }
}
