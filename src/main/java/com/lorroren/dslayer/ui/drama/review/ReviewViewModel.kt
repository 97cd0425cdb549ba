/*
 * Adds nothing to BaseViewModel except an empty companion object.
 */
package com.lorroren.dslayer.ui.drama.review

import viewmodel.BaseViewModel

class ReviewViewModel : BaseViewModel() {

    companion object
}
