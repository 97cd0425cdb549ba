/*
 * Holds the paged flow of an actor's works, taken from ActorSeriesWorksPagingSource in pages of
 * 21. Its factory reads the "json" argument that ActorViewPager puts on the fragment, parses it
 * with Gson and builds a Retrofit SeriesEndpoint before creating the model.
 */
package com.lorroren.dslayer.ui.actor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.github.salomonbrys.kotson.fromJson
import com.google.gson.Gson
import com.google.gson.JsonObject
import androidx.paging.Pager
import androidx.paging.PagingConfig
import uy.kohesive.injekt.injectLazy

class ActorSeriesWorksViewModel(
    service: SeriesEndpoint,
    requestParam: JsonObject
) : ViewModel() {

    /**
     * cachedIn ties the flow to viewModelScope, so collectors share one loaded list. The pager
     * makes a new paging source each time it refreshes.
     */
    val pagingData = Pager(
        PagingConfig(pageSize = 21, initialLoadSize = 21),
        pagingSourceFactory = { ActorSeriesWorksPagingSource(service, requestParam) }
    ).flow.cachedIn(viewModelScope)

    class ViewModelFactory(fragment: ActorSeriesWorksFragment) : ViewModelProvider.NewInstanceFactory() {

        // The fragment is kept so the arguments and context are read only when create runs.
        private val fragment: Fragment = fragment
        private val gson: Gson by injectLazy()

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The fragment must carry a "json" argument; without one, create throws.
            val json = fragment.requireArguments().getString("json")
                ?: throw IllegalStateException("json should not be null")

            val context = fragment.requireContext()
            val service = RetroFactory.getInstance(context)
                .retrofit().create(SeriesEndpoint::class.java)
            return ActorSeriesWorksViewModel(
                service,
                gson.fromJson<JsonObject>(json)
            ) as T
        }
    }
}
