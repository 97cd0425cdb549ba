package com.lorroren.dslayer.ui.authintication.profile.blocked

import android.view.View
import com.lorroren.dslayer.model.user.BlockedUser

/**
 * Every click is forwarded to the holder's handleClick with this row's user, whatever the
 * type.
 */
class BlockedUserClickListener(
    private val holder: BlockedUsersAdapter.BlockedUsersViewHolder,
    private val user: BlockedUser,
    private val type: Int
) : View.OnClickListener{
    override fun onClick(v: View) {
        when (type) {
            0 -> holder.handleClick(v, user)

            else -> holder.handleClick(v, user)
        }
    }
}
