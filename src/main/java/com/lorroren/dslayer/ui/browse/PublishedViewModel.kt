/*
 * A view model for the published list that adds nothing to BaseViewModel.
 */
package com.lorroren.dslayer.ui.browse

import viewmodel.BaseViewModel

class PublishedViewModel : BaseViewModel() {
  companion object
}
