/*
 * Shows statistics for one drama: a pie chart of how many users have it in each list state and a
 * bar chart of how many users gave each rating. The view model is built lazily from the "drama_id"
 * argument and a Retrofit SeriesEndpoint, and its dramaStats LiveData drives the screen. Each
 * emitted Result switches among the progress bar, the error view and the content group, and only
 * Success fills the charts. The retry button asks the view model for the stats again, and the new
 * result returns through the same observer.
 */
package com.lorroren.dslayer.ui.drama.stat

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.databinding.DramaStatFragmentBinding
import com.lorroren.dslayer.util.ChartUtil
import com.lorroren.dslayer.util.result.Result
import com.lorroren.dslayer.util.system.isOnline
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.color.MaterialColors
import viewbinding.viewBinding

/**
 * extends [Fragment] for showing drama stats
 */
class DramaStatFragment : Fragment(R.layout.drama_stat_fragment) {

    /**
     * Bound to the fragment's view, so it is read only in onViewCreated and its observer, never
     * before the view exists.
     */
    private val binding by viewBinding(DramaStatFragmentBinding::bind)
    /**
     * This factory block runs on the first read of viewModel, which happens in onViewCreated, so
     * the arguments and context are available then.
     */
    private val viewModel: DramaStatViewModel by viewModels {
        // getLong returns 0 for a missing key, so an absent id becomes null here and throws
        // IllegalStateException. requireArguments also throws when the fragment has no arguments
        // at all.
        val dramaId = requireArguments().getLong("drama_id").takeIf { it != 0L } ?: error("drama_id is required")
        val seriesEndpoint = RetroFactory.getInstance(requireContext()).retrofit.create(SeriesEndpoint::class.java)

        // Ignores modelClass and always builds DramaStatViewModel with the endpoint and id
        // captured above.
        object : ViewModelProvider.NewInstanceFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DramaStatViewModel(seriesEndpoint, dramaId) as T
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Retry only re-requests the data. Any view changes come from the observer below when the
        // next Result arrives.
        binding.errorView.binding.retryButton.setOnClickListener {
            viewModel.getDramaStats()
        }

        with(viewModel.dramaStats) {
            // Tied to viewLifecycleOwner so updates stop once the view is destroyed. Null results
            // are skipped and change nothing.
            observe(viewLifecycleOwner) { result ->
                if (result != null) {
                    when (result) {
                        is Result.Error -> {
                            // The offline message appears only when an attached activity reports
                            // no connection. With no activity, let yields null, which is not
                            // false, so the generic error is shown.
                            if (activity?.let { it.isOnline() } == false) {
                                binding.errorView.showOfflineError()
                            } else {
                                binding.errorView.showError()
                            }
                            // Hides the spinner and the charts so that only the error view with
                            // its retry button stays visible.
                            binding.progress.isVisible = false
                            binding.contentGroup.isVisible = false
                            binding.errorView.isVisible = true
                        }
                        is Result.Loading -> {
                            // The content group stays hidden while loading, so charts from an
                            // earlier result are not shown during a retry.
                            binding.progress.isVisible = true
                            binding.errorView.isVisible = false
                            binding.contentGroup.isVisible = false
                        }
                        is Result.Success -> {
                            with(result.data) {
                                val listCount = dramaListCount

                                // populate pie chart
                                val chartContext = binding.userStatsBarChart.context
                                val entries = ArrayList<PieEntry>()
                                // The slice value is the raw count, and the label appends the
                                // count as a whole number. For example, 12 favorites gives value
                                // 12.0 and a label ending in " : 12". The legend shows that label
                                // because slice labels are turned off below.
                                entries.add(PieEntry(listCount.dramaFavorites.toFloat(), chartContext.getString(R.string.drama_favorite) + " : " + listCount.dramaFavorites.toFloat().toInt()))
                                entries.add(PieEntry(listCount.dramaPlanToWatch.toFloat(), chartContext.getString(R.string.drama_plan_to_watch) + " : " + listCount.dramaPlanToWatch.toFloat().toInt()))
                                entries.add(PieEntry(listCount.dramaWatched.toFloat(), chartContext.getString(R.string.drama_watched) + " : " + listCount.dramaWatched.toFloat().toInt()))
                                entries.add(PieEntry(listCount.dramaWatching.toFloat(), chartContext.getString(R.string.drama_watching) + " : " + listCount.dramaWatching.toFloat().toInt()))
                                entries.add(PieEntry(listCount.dramaOnHold.toFloat(), chartContext.getString(R.string.drama_on_hold) + " : " + listCount.dramaOnHold.toFloat().toInt()))
                                entries.add(PieEntry(listCount.dramaDropped.toFloat(), chartContext.getString(R.string.drama_dropped) + " : " + listCount.dramaDropped.toFloat().toInt()))
                                if (entries.isNotEmpty()) {
                                    binding.userStatsBarChart.visibility = View.VISIBLE
                                    // The data set label is empty because the legend lists one
                                    // item per entry.
                                    val dataSet = PieDataSet(entries, "")
                                    dataSet.setSliceSpace(3f)
                                    val pieData = PieData(dataSet)
                                    pieData.setValueTextSize(11f)
                                    // Colors are applied in entry order, one per slice: favorites,
                                    // plan to watch, watched, watching, on hold, dropped.
                                    dataSet.setColors(
                                        Color.parseColor("#c26fc1ea"),
                                        Color.parseColor("#c248c76d"),
                                        Color.parseColor("#c2f7464a"),
                                        Color.parseColor("#c29256f3"),
                                        Color.parseColor("#c2c956f3"),
                                        Color.parseColor("#c2fba640")
                                    )
                                    with(binding.userStatsBarChart) {
                                        // The text comes from the R.string.list resource and is
                                        // shown only while the chart has no data.
                                        setNoDataText(getString(R.string.list))
                                        // Slices show their share of the total rather than the raw
                                        // count. For example, counts 3 and 1 are drawn as 75% and
                                        // 25%.
                                        setUsePercentValues(true)
                                        description.isEnabled = false
                                        setExtraOffsets(5f, 10f, 5f, 5f)
                                        setHoleColor(Color.TRANSPARENT)
                                        setDrawHoleEnabled(true)
                                        // The hole takes 58% of the radius and the translucent
                                        // ring reaches 61%, so a thin 3% band edges the hole.
                                        setHoleRadius(58f)
                                        setTransparentCircleRadius(61f)
                                        rotationAngle = 0f
                                        setRotationEnabled(false)
                                        setHighlightPerTapEnabled(false)
                                    }
                                    // The legend sits outside the pie, stacked at the top right,
                                    // and uses the theme's primary text color so it stays readable
                                    // in light and dark themes.
                                    with(binding.userStatsBarChart.legend) {
                                        verticalAlignment = Legend.LegendVerticalAlignment.TOP
                                        horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
                                        orientation = Legend.LegendOrientation.VERTICAL
                                        textColor = MaterialColors.getColor(requireContext(), android.R.attr.textColorPrimary, 0)
                                        setDrawInside(false)
                                        xEntrySpace = 0f
                                        yEntrySpace = 0f
                                        yOffset = 0f
                                    }
                                    with(binding.userStatsBarChart) {
                                        // Slice labels are off so each count appears only once, in
                                        // the legend.
                                        setDrawEntryLabels(false)
                                        setData(pieData)
                                        invalidate()
                                    }
                                }

                                // populate bar chart
                                val ratings = dramaRatings
                                // Context is null when the fragment is detached, and then the bar
                                // chart is left unchanged.
                                context?.let { barContext ->
                                    val dataSet = BarDataSet(ratings.map { BarEntry(it.rating.toFloat(), it.ratingCount.toFloat()) }, "")
                                    // Each bar's x is its rating and its height is the number of
                                    // users who gave that rating.
                                    dataSet.valueTextSize = 10f
                                    dataSet.isHighlightEnabled = false
                                    dataSet.valueTextColor = MaterialColors.getColor(barContext, android.R.attr.textColorPrimary, 0)
                                    // All ten colors are the same. Bars take colors by index, so
                                    // every bar gets this blue.
                                    dataSet.setColors(
                                        Color.parseColor("#63a4ff"),
                                        Color.parseColor("#63a4ff"),
                                        Color.parseColor("#63a4ff"),
                                        Color.parseColor("#63a4ff"),
                                        Color.parseColor("#63a4ff"),
                                        Color.parseColor("#63a4ff"),
                                        Color.parseColor("#63a4ff"),
                                        Color.parseColor("#63a4ff"),
                                        Color.parseColor("#63a4ff"),
                                        Color.parseColor("#63a4ff")
                                    )
                                    binding.ratingChart.description.isEnabled = false
                                    binding.ratingChart.setDrawGridBackground(false)
                                    binding.ratingChart.setDrawBarShadow(false)
                                    binding.ratingChart.setDrawValueAboveBar(true)

                                    // The formatter receives the rating values and the chart, and
                                    // it is then installed as the x-axis label formatter.
                                    val xAxisFormatter = ChartUtil.StepXAxisFormatter()
                                    xAxisFormatter.dataModel = ratings.map { it.rating }
                                    xAxisFormatter.chartBase = binding.ratingChart
                                    with(xAxisFormatter.chartBase.xAxis) {
                                        position = XAxis.XAxisPosition.BOTTOM
                                        setDrawGridLines(false)
                                        setAvoidFirstLastClipping(true)
                                        // A granularity of 1 stops labels from landing between
                                        // whole x steps.
                                        granularity = 1f
                                        // few ratings: show a label for each of them
                                        if (xAxisFormatter.dataModel.size <= 10) {
                                            // With ten or fewer ratings, one label is requested
                                            // per rating, and force is false so the library may
                                            // still adjust their placement. With more ratings, the
                                            // axis keeps its default label count.
                                            setLabelCount(xAxisFormatter.dataModel.size, false)
                                        }
                                        textColor = MaterialColors.getColor(barContext, android.R.attr.textColorPrimary, 0)
                                        textSize = 12f
                                        valueFormatter = xAxisFormatter
                                    }

                                    val yAxisFormatter = ChartUtil.StepYAxisFormatter()
                                    yAxisFormatter.chartBase = binding.ratingChart
                                    yAxisFormatter.chartBase.legend.textColor = MaterialColors.getColor(barContext, android.R.attr.textColorPrimary, 0)
                                    yAxisFormatter.chartBase.legend.isEnabled = false
                                    with(yAxisFormatter.chartBase.axisLeft) {
                                        // The axis always starts at zero, and 15% headroom above
                                        // the tallest bar leaves room for the value text drawn
                                        // above it.
                                        setLabelCount(5, false)
                                        spaceTop = 15f
                                        axisMinimum = 0f
                                        setDrawZeroLine(false)
                                        setInverted(false)
                                        setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                                        textColor = MaterialColors.getColor(barContext, android.R.attr.textColorPrimary, 0)
                                        valueFormatter = yAxisFormatter
                                    }
                                    yAxisFormatter.chartBase.axisRight.isEnabled = false
                                    // Both y axes are disabled, so the left-axis settings above
                                    // are not drawn. The values above the bars are then the only
                                    // readout of height.
                                    yAxisFormatter.chartBase.axisLeft.isEnabled = false

                                    val barData = BarData(dataSet)
                                    // Bars are spaced one x unit apart, so a width of 0.6 leaves a
                                    // 0.4 gap between neighbors.
                                    barData.barWidth = 0.6f
                                    binding.ratingChart.setData(barData)
                                    // Asks the parent view not to intercept touch events, so a
                                    // scrolling container does not take gestures on the chart.
                                    binding.ratingChart.parent?.requestDisallowInterceptTouchEvent(true)
                                    // Pads the x range by half a bar width so the first and last
                                    // bars are not clipped.
                                    binding.ratingChart.setFitBars(true)
                                    binding.ratingChart.setPinchZoom(false)
                                    binding.ratingChart.setDoubleTapToZoomEnabled(false)
                                    binding.ratingChart.setScaleEnabled(false)
                                    binding.ratingChart.invalidate()
                                }
                            }

                            // The content is revealed only after both charts have been filled from
                            // the same result.
                            binding.errorView.isVisible = false
                            binding.progress.isVisible = false
                            binding.contentGroup.isVisible = true
                        }
                    }
                }
            }
        }
    }
}
