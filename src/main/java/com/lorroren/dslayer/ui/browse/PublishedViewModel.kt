package com.lorroren.dslayer.ui.browse

import viewmodel.BaseViewModel

class PublishedViewModel : BaseViewModel<PublishedRepository>() {
  /**
   * An empty companion lets extensions be declared on PublishedViewModel.Companion.
   */
  companion object
}
