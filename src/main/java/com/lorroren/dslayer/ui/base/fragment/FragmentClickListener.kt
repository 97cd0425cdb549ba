/*
 * Both branches call beforeReload first and then show a loading indicator before starting the
 * load. When type is 0, the click retries through the progress layout; any other value refreshes
 * through the refresh layout.
 */
package com.lorroren.dslayer.ui.base.fragment

import android.view.View

class FragmentClickListener(val list: CustomFragmentList<*, *, *>, val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Runs before the indicator is shown, so the list is prepared before onRetry
                // starts loading.
                list.beforeReload()
                list.binding.progressLayout.showLoading()
                list.onRetry()
            }
            else -> {
                list.beforeReload()
                list.binding.supportRefreshLayout.setLoading(true)
                list.onRefresh()
            }
        }
    }

}
