/*
 * Opens a screen from the main drawer header, choosing the target activity from [kind] and, for
 * the header, from the sign-in state.
 */
package com.lorroren.dslayer.ui.main

import android.content.Intent
import android.view.View
import com.lorroren.dslayer.R
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.ui.authintication.AuthSelectionActivity
import com.lorroren.dslayer.ui.authintication.profile.ProfileActivity
import com.lorroren.dslayer.ui.notification.NotificationActivity

/**
 * Clicks in the drawer header: kind 0 is the notifications button, 1 the header itself (the
 * profile when signed in, otherwise sign-in).
 */
class ViewClickListener(
    private val activity: MainActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any kind other than 0 is treated as the header.
        val target = when (kind) {
            0 -> NotificationActivity::class.java
            else -> if (PreferencesHelper.getInstance(activity).isAuthenticated)
                ProfileActivity::class.java
            else
                AuthSelectionActivity::class.java
        }
        val intent = Intent(activity, target)
        // The notifications screen takes its title from arg_title.
        if (kind == 0) intent.putExtra("arg_title", activity.getString(R.string.title_notifications))
        activity.startActivity(intent)
    }
}
