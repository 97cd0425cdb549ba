/*
 * Exposes a series' statistics as LiveData, always passing through Loading before each Success or
 * Error.
 */
package com.lorroren.dslayer.ui.drama.stat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.model.media.DramaStats
import com.lorroren.dslayer.util.result.Result
import kotlinx.coroutines.launch

/** Loads the statistics of the series [dramaId]: first on creation, again on each [getDramaStats]. */
class DramaStatViewModel(
    private val seriesEndpoint: SeriesEndpoint,
    private val dramaId: Long
) : ViewModel() {

    private val _dramaStats = MutableLiveData<Result<DramaStats>>()
    val dramaStats: LiveData<Result<DramaStats>> get() = _dramaStats

    init {
        // Runs on construction, so observers first see Loading and then the first result.
        getDramaStats()
    }

    fun getDramaStats() {
        // Set before the coroutine starts, so a reload shows Loading straight away.
        _dramaStats.value = Result.Loading
        viewModelScope.launch {
            _dramaStats.value = try {
                val stats = seriesEndpoint.getDramaStats(dramaId).data
                // A response without data becomes an Error naming the series id, e.g. "no stats
                // for 42".
                if (stats != null) Result.Success(stats) else Result.Error(IllegalStateException("no stats for $dramaId"))
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }
}
