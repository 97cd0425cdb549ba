package com.lorroren.dslayer.ui.base.fragment

import android.view.View
import com.bumptech.glide.e_2

class SupportClickListener(val fragment: SupportFragmentList, val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Type 0 retries and any other type refreshes. Layouts that are null are skipped, but
            // the reload still runs.
            0 -> {
                fragment.prepareReload()
                fragment.progressLayout?.let { e_2.M(it) }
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
