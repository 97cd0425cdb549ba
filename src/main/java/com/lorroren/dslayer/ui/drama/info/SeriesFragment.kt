/*
 * Loads one published series and fills the info screen with it: name, rating, synopsis with genre
 * chips, and main and supporting cast. The loaded [series] also drives the options menu. The menu
 * stays hidden until a load succeeds, and its checks mirror the series' favourite and list flags.
 * Each menu choice runs a presenter call in a coroutine and then rebuilds the menu, on failure
 * too.
 */
package com.lorroren.dslayer.ui.drama.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.Chip
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.databinding.FragmentSeriesDetailBinding
import com.lorroren.dslayer.databinding.SectionActorsBinding
import com.lorroren.dslayer.databinding.SectionRatingBinding
import com.lorroren.dslayer.model.cast.Actor
import com.lorroren.dslayer.model.media.Series
import com.lorroren.dslayer.ui.actor.ActionClickListener
import com.lorroren.dslayer.util.series.attachActors
import kotlinx.coroutines.launch
import presenter.PresenterFactory
import tasks.TaskRunnable

/**
 * The info tab of the series `drama_id` (get-published-drama-info): name, rating, genres,
 * synopsis and cast. Its menu adds the series to or takes it from the favourites and the user's
 * lists.
 */
class SeriesFragment : Fragment() {

    /**
     * Both bindings live only as long as the view; they are cleared in onDestroyView, so code
     * reaching them after that finds null.
     */
    private var binding: FragmentSeriesDetailBinding? = null
    private var ratingSection: SectionRatingBinding? = null
    private val presenter by lazy { SeriesPresenter.create(context) }
    /**
     * Null until a load succeeds; while it is null the menu hides its items and ignores
     * selections.
     */
    private var series: Series? = null

    private val dramaId get() = arguments?.getLong("drama_id") ?: 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_series_detail, container, false)
        binding = FragmentSeriesDetailBinding.bind(view)
        // The rating section is bound on its own from its included layout; the !! throws if the
        // layout lacks rating_section.
        ratingSection = SectionRatingBinding.bind(view.findViewById(R.id.rating_section)!!)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadSeries()
    }

    override fun onDestroyView() {
        binding = null
        ratingSection = null
        super.onDestroyView()
    }

    private fun loadSeries() {
        binding?.progressLayout?.showLoading()
        viewLifecycleOwner.lifecycleScope.launch {
            val endpoint = RetroFactory.getInstance(requireContext()).retrofit.create(SeriesEndpoint::class.java)
            val response = presenter.networkClient.requestAsync(endpoint.getPublishedDramaInfo(dramaId)).await()
            val model = response.model?.data
            // A missing model, whatever the cause, closes any error body and shows a retry that
            // repeats the whole load.
            if (model != null) {
                series = model
                bindSeries(model)
                // Asks for the menu again now that [series] is set, which makes its items visible.
                activity?.invalidateOptionsMenu()
            } else {
                response.error?.close()
                binding?.progressLayout?.showError(null, getString(R.string.error), getString(R.string.text_btn_retry)) {
                    loadSeries()
                }
            }
        }
    }

    private fun bindSeries(series: Series) {
        // A view destroyed while the request ran leaves nothing to fill.
        val binding = binding ?: return
        binding.overviewSection.overviewText.text = series.dramaName
        // Once laid out, an ellipsized name opens the full name on click.
        binding.overviewSection.overviewText.post(TaskRunnable(11, binding.overviewSection, series))

        ratingSection?.apply {
            textView1.setText(R.string.label_rating)
            textView2.text = series.getAverageRating()
            textView3.text = getString(R.string.text_rating_count, series.getTotalRatingCount())
        }

        binding.synopsisSection.apply {
            synopsisText.text = series.drama_description
            synopsisText.setOnClickListener(ActionClickListener(this, 5))
            // Cleared first so that a second bind does not repeat the chips.
            chipGroup.removeAllViews()
            // A null genre list adds no chips, and blank entries are skipped.
            series.getGenreList()?.filter { it.isNotBlank() }?.forEach { genre ->
                chipGroup.addView(Chip(chipGroup.context).apply { text = genre })
            }
        }

        bindActors(binding.actorsSection1, series.cast?.groups?.mainCast, R.string.label_main_cast)
        bindActors(binding.actorsSection2, series.cast?.groups?.supportingCast, R.string.label_supporting_cast)
        binding.progressLayout.showContent()
    }

    private fun bindActors(section: SectionActorsBinding, actors: List<Actor>?, label: Int) {
        // A null or empty cast hides its section completely.
        if (actors.isNullOrEmpty()) {
            section.root.visibility = View.GONE
            return
        }
        // Made visible again explicitly, since an earlier bind may have hidden this section.
        section.root.visibility = View.VISIBLE
        section.textView.setText(label)
        actors.attachActors(section.recyclerView)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_series_info, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val series = series
        menu.findItem(R.id.action_favourite)?.isVisible = series != null
        menu.findItem(R.id.action_my_list)?.isVisible = series != null
        // Check states need a series; without one only the visibility set above applies.
        series ?: return
        menu.findItem(R.id.action_favourite)?.isChecked = series.isDramaFavorite
        menu.findItem(R.id.action_watching)?.isChecked = series.dramaWatching
        menu.findItem(R.id.action_watched)?.isChecked = series.dramaWatched
        menu.findItem(R.id.action_plan_to_watch)?.isChecked = series.dramaPlanToWatch
        menu.findItem(R.id.action_on_hold)?.isChecked = series.dramaOnHold
        menu.findItem(R.id.action_dropped)?.isChecked = series.dramaDropped
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val series = series ?: return super.onOptionsItemSelected(item)
        // Each branch wraps its call in a lambda, and each list action passes the negation of the
        // flag's current value, e.g. dramaWatched true sends false.
        val action: suspend () -> Unit = when (item.itemId) {
            R.id.action_favourite -> { { presenter.toggleFavourite(series) } }
            R.id.action_watching -> { { presenter.markWatchingStatus(series, !series.dramaWatching) } }
            R.id.action_watched -> { { presenter.markWatchedStatus(series, !series.dramaWatched) } }
            R.id.action_plan_to_watch -> { { presenter.markPlanToWatchStatus(series, !series.dramaPlanToWatch) } }
            R.id.action_on_hold -> { { presenter.markOnHoldStatus(series, !series.dramaOnHold) } }
            R.id.action_dropped -> { { presenter.markDroppedStatus(series, !series.dramaDropped) } }
            else -> return super.onOptionsItemSelected(item)
        }
        // Uses the fragment's own scope rather than the view's, so the request is not bound to the
        // view's lifecycle.
        lifecycleScope.launch {
            try {
                action()
            } catch (e: Exception) {
                context?.let { Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT).show() }
            }
            // Runs after success and failure alike, so the check marks are rebuilt from [series]
            // as it now stands.
            activity?.invalidateOptionsMenu()
        }
        return true
    }

    /**
     * Builds the fragment with the given bundle as its arguments, which supply drama_id.
     */
    companion object : PresenterFactory<SeriesFragment>({
        SeriesFragment().apply { arguments = it }
    })
}
