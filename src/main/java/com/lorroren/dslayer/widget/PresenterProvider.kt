/*
 * Each call returns BasePresenter.getInstance for the context captured when the provider was
 * built.
 */
package com.lorroren.dslayer.widget

import android.content.Context
import com.lorroren.dslayer.ui.base.presenter.BasePresenter

class PresenterProvider(private val context: Context) : () -> BasePresenter {
    override fun invoke(): BasePresenter {
        return BasePresenter.getInstance(context)
    }
}
