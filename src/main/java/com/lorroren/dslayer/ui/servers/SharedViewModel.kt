/*
 * Plain fields with no change notification: ServerFragment reads resolverSource once, in onCreate,
 * and passes it to ServerViewModel.
 */
package com.lorroren.dslayer.ui.servers

import androidx.lifecycle.ViewModel

/**
 * State of the server screen kept by its activity: the resolver script once downloaded, so a
 * reload does not fetch it again, and the episodes recorded in the watched history.
 */
class SharedViewModel : ViewModel() {
    var resolverSource: String? = null
    val watchedIds: MutableSet<String> = mutableSetOf()
}
