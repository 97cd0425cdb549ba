package com.lorroren.dslayer.ui.base.fragment

import android.view.View
import com.bumptech.glide.e_2

class FragmentClickListener(val list: CustomFragmentList, val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Type 0 retries with the progress view shown. Any other type refreshes with the
            // loading indicator on.
            0 -> {
                list.beforeReload()
                e_2.M(list.binding.progressLayout)
                list.onRetry()
            }
            else -> {
                list.beforeReload()
                list.binding.refreshLayout.setLoading(true)
                list.onRefresh()
            }
        }
    }

}
