/*
 * View model for the actor screen; it declares no members of its own.
 */
package com.lorroren.dslayer.ui.actor

import viewmodel.BaseViewModel

class ActorViewModel : BaseViewModel() {

    companion object
}
