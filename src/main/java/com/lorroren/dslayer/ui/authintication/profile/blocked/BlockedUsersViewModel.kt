/*
 * Adds no members to BaseViewModel beyond an empty companion object.
 */
package com.lorroren.dslayer.ui.authintication.profile.blocked

import viewmodel.BaseViewModel

class BlockedUsersViewModel : BaseViewModel() {
    companion object
}
