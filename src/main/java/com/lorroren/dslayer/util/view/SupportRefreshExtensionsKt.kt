/*
 * Configures a refresh layout from an activity's theme and a refresh presenter, setting the drag
 * distance, circle and ring colours, and the enabled state. A null activity makes it return
 * without changes. It leaves the layout gone. disableLoading clears both the refreshing and the
 * loading flags.
 */
package com.lorroren.dslayer.util.view

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lorroren.dslayer.R
import com.lorroren.dslayer.widget.SupportRefreshLayout
import com.google.android.material.color.MaterialColors
import refresh.RefreshPresenter

fun SupportRefreshLayout.setupRefreshLayout(activity: FragmentActivity?, presenter: RefreshPresenter) {
    if (activity == null) return

    val res = activity.resources
    // getIdentifier returns 0 when the system dimen is missing, so the height falls back to 0. For
    // example, a 48 px bar and a 40 px circle give a distance of 88.
    val navBarHeight = when (val id = res.getIdentifier("navigation_bar_height", "dimen", "android")) {
        in 1..Int.MAX_VALUE -> res.getDimensionPixelSize(id)
        else -> 0
    }

    // Offset the drag distance by the navigation bar height
    val totalDistance = navBarHeight + circleHeight
    // Only index 1 of totalDragDistance is written, so index 0 keeps its earlier value.
    totalDragDistance[1] = totalDistance.toFloat()
    val surfaceColor = MaterialColors.getColor(activity, R.attr.theme_color_surface_variant, 0)
    // Indexes 0 and 1 both get the surface-variant colour, which is 0 when the attribute does not
    // resolve.
    for (i in 0 until 2) {
        circleViews[i].setBackgroundColor(surfaceColor)
        progressDrawables[i].progressSettings.backgroundColor = surfaceColor
    }

    // A single-entry array holds the highlight colour, so colour index 0 is the only valid one.
    val colors = intArrayOf(MaterialColors.getColor(activity, R.attr.theme_color_highlight, 0))
    findContentView()
    for (i in 0 until 2) {
        val ring = progressDrawables[i].progressSettings
        ring.colors = colors
        ring.setColorIndex(0)
        ring.setColorIndex(0)
    }

    pullDownEnabled = presenter.pullDownEnabled
    if (!pullDownEnabled && !pullUpEnabled) {
        isEnabled = false
    }
    pullUpEnabled = false
    // The net effect of these steps is that pull-up always ends off. The layout is disabled
    // whenever the presenter disallows pull-down, and otherwise isEnabled keeps its prior value.
    if (!pullDownEnabled) {
        isEnabled = false
    }
    visibility = View.GONE
}

fun SupportRefreshLayout.disableLoading() {
    isRefreshing = false
    isLoading = false
}
