package com.lorroren.dslayer.ui.authintication.profile.users

/** Blocks the user of the profile once the block prompt is confirmed. */
typealias BlockUserListener = UsersProfileFragment.BlockDialogCallback
