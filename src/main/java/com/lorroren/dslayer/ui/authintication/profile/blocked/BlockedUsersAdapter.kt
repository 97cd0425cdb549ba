/*
 * Shows BlockedUser items in a selectable list. Each row inflates adapter_blocked_users and
 * displays the user's name and avatar. The thumbnail and unblock button get
 * BlockedUserClickListener instances that differ only in their type argument. unbind clears the
 * avatar image.
 */
package com.lorroren.dslayer.ui.authintication.profile.blocked

import android.view.View
import android.view.ViewGroup
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.AdapterBlockedUsersBinding
import com.lorroren.dslayer.model.user.BlockedUser
import com.lorroren.dslayer.util.view.loadAvatar
import android.view.LayoutInflater
import paging.SelectableAdapter
import app.ui.paging.SelectableViewHolder

class BlockedUsersAdapter : SelectableAdapter() {

    /**
     * The row is inflated with attachToRoot false, so the list attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BlockedUsersAdapter.BlockedUsersViewHolder(
            binding = AdapterBlockedUsersBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_blocked_users, parent, false)
            )
        )

    class BlockedUsersViewHolder(val binding: AdapterBlockedUsersBinding) :
        SelectableViewHolder(binding.root) {

        override fun bind(model: Any?) {
            // The model must be a BlockedUser; any other value, including null, makes this cast
            // throw.
            val user = model as BlockedUser
            binding.username.text = user.userFullName
            binding.thumbnail.loadAvatar(user.userImageUrl)
            // The listeners are set again on every bind, so a reused holder acts on the user now
            // bound. The thumbnail uses DEFAULT_TYPE (0), and the unblock button uses type 1.
            binding.thumbnail.setOnClickListener(BlockedUserClickListener(this, user, DEFAULT_TYPE))
            binding.unblockButton.setOnClickListener(
                BlockedUserClickListener(this, user, 1)
            )
        }

        override fun unbind() {
            binding.thumbnail.clearImage()
        }

        // A click on the holder itself does nothing; only the thumbnail and the unblock button
        // react.
        override fun onClick(v: View) {}

        companion object {
            const val DEFAULT_TYPE = 0
        }
    }
}
