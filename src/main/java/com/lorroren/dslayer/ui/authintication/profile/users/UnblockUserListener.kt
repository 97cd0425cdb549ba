package com.lorroren.dslayer.ui.authintication.profile.users

/** Unblocks the user of the profile once the unblock prompt is confirmed. */
typealias UnblockUserListener = UsersProfileFragment.UnblockDialogCallback
