package com.lorroren.dslayer.ui.base.fragment

import android.view.View

class SupportClickListener(val fragment: SupportFragmentList<*, *, *>, val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fragment.prepareReload()
                // The layout may be null, and then the indicator is skipped while onRetry still
                // runs.
                fragment.progressLayout?.showLoading()
                fragment.onRetry()
            }
            else -> {
                fragment.prepareReload()
                fragment.refreshLayout?.setLoading(true)
                fragment.onRefresh()
            }
        }
    }

}
