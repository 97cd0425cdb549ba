package com.lorroren.dslayer.ui.authintication.profile.blocked

import android.view.View
import com.lorroren.dslayer.model.user.BlockedUser

/**
 * Every click is forwarded to the holder's handleClick with this row's user, whatever the
 * position.
 */
class BlockedUserClickListener(
    private val holder: BlockedUsersAdapter.BlockedUsersViewHolder,
    private val user: BlockedUser,
    private val position: Int
) : View.OnClickListener{
    override fun onClick(v: View) {
        when (position) {
            0 -> holder.handleClick(v, user)

            else -> holder.handleClick(v, user)
        }
    }
}
