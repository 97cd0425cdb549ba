package com.lorroren.dslayer.ui.browse

import android.content.Context
import com.lorroren.dslayer.ui.base.presenter.BasePresenter

/**
 * Uses BasePresenter unchanged. The context may be null.
 */
class PublishedPresenter(context: Context?) : BasePresenter(context)
