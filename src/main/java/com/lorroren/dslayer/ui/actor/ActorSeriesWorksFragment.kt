/*
 * Shows an actor's series in a paged staggered grid with a loading footer, an error view and an
 * empty state. The view model's pagingData flow feeds the adapter, and a load-state listener on
 * the adapter switches the progress bar, list and error view from the refresh state. A tap opens
 * SeriesActivity with the tapped series' id and name. The adapter field is dropped in
 * onDestroyView.
 */
package com.lorroren.dslayer.ui.actor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.ActorSeriesWorksBinding
import com.lorroren.dslayer.ui.drama.SeriesActivity
import com.lorroren.dslayer.util.system.isOnline
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ActorSeriesWorksFragment : Fragment(R.layout.actor_series_works) {

    private val viewModel by viewModels<ActorSeriesWorksViewModel> {
        ActorSeriesWorksViewModel.ViewModelFactory(this)
    }
    /**
     * The adapter is nullable so onDestroyView can drop it, and every use goes through a safe
     * call.
     */
    private var seriesAdapter: ActorSeriesWorksAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 1. Initialize ViewBinding
        val binding = ActorSeriesWorksBinding.bind(view)

        // 2. Setup Adapter
        seriesAdapter = ActorSeriesWorksAdapter { series ->
            val activity: Context? = activity
            val bundle = Bundle()
            // The extras carry the tapped series' id and name under these two keys.
            bundle.putLong("drama_id", series.dramaId)
            bundle.putString("arg_title", series.dramaName)
            val intent = Intent(activity, SeriesActivity::class.java)
            // If the fragment is detached, activity is null and the start call is skipped.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            activity?.startActivity(intent)
        }

        // The span count is read from resources, so it can change with resource qualifiers such as
        // screen size.
        val spanCount = resources.getInteger(R.integer.gridSpanCount)
        binding.recycler.layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        binding.recycler.setHasFixedSize(true)

        // 3. Setup Footer Loading adapter
        binding.recycler.adapter = seriesAdapter?.withLoadStateFooter(
            LoadingAdapter { seriesAdapter?.retry() }
        )

        // 4. Data Observation
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished submitData when a new PagingData arrives, and
            // collection stops when the view lifecycle ends.
            viewModel.pagingData.collectLatest { data ->
                seriesAdapter?.submitData(data)
            }
        }

        // Pull-to-refresh is disabled, so the listener below only ever has to clear the refreshing
        // flag.
        binding.swipeRefresh.isEnabled = false

        // 5. Load State Observation
        seriesAdapter?.addLoadStateListener { loadState ->
            val refresh = loadState.refresh

            binding.progress.visibility = if (refresh is LoadState.Loading) View.VISIBLE else View.GONE
            // The list shows only when refresh is NotLoading, and an Error state hides both the
            // list and the progress bar.
            binding.recycler.visibility = if (refresh is LoadState.NotLoading) View.VISIBLE else View.GONE
            binding.swipeRefresh.isRefreshing = false

            binding.errorView.apply {
                visibility = if (refresh is LoadState.Error) View.VISIBLE else View.GONE
                binding.errorView.binding.retryButton.setOnClickListener {
                    seriesAdapter?.retry()
                }

                if (refresh is LoadState.Error) {
                    val activity = activity
                    // The offline message is chosen only when an activity is attached and reports
                    // no connection; otherwise the general error shows.
                    if (activity != null && !activity.isOnline()) showOfflineError() else showError()
                }

                // Handle Empty State
                if (refresh is LoadState.NotLoading && seriesAdapter?.itemCount == 0) {
                    // After a finished refresh with zero items, the error view is reused as an
                    // empty placeholder with a fixed title. itemCount belongs to the inner
                    // adapter, so the footer is not counted.
                    visibility = View.VISIBLE
                    binding.errorView.binding.apply {
                        errorMessageIcon.visibility = View.GONE
                        errorText.visibility = View.GONE
                        titleText.text = "لا يوجد بيانات"
                        retryButton.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The reference is cleared before super so the adapter does not outlive the destroyed
        // view.
        seriesAdapter = null
        super.onDestroyView()
    }
}
