package com.lorroren.dslayer.util

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.formatter.ValueFormatter

/** Axis label formatters of the rating chart. */
object ChartUtil {

    /** Labels the x axis with the ratings in [dataModel], one per step of the axis. */
    class StepXAxisFormatter : ValueFormatter() {
        var dataModel: List<Int> = emptyList()
        lateinit var chartBase: BarChart

        override fun getFormattedValue(value: Float): String =
            dataModel.firstOrNull { it == value.toInt() }?.toString() ?: ""
    }

    /** Labels the y axis with whole counts. */
    class StepYAxisFormatter : ValueFormatter() {
        lateinit var chartBase: BarChart

        override fun getFormattedValue(value: Float): String = value.toInt().toString()
    }
}
