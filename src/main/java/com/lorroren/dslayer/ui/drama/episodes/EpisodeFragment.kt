/*
 * Lists a series' episodes in a grid. The episodes are fetched once, with an authorization token,
 * into [episodes]. Every display then filters and orders that list through the presenter and
 * submits the result to the adapter under the [showing] lock. Menu items rewrite the presenter's
 * flag bits and save them. Watched-icon clicks update the server's watch history before the local
 * episode. Both end by showing the list again.
 */
package com.lorroren.dslayer.ui.drama.episodes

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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.model.media.Episode
import com.lorroren.dslayer.ui.servers.ServerActivity
import com.lorroren.dslayer.util.servers.ServerUtil
import com.nguyenhoanglam.progresslayout.ProgressLayout
import db.ItemClickListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import presenter.PresenterFactory
import recycler.ItemData

/**
 * The episodes of the series `drama_id`, filtered and sorted as [EpisodePresenter] says. The watched
 * icon marks an episode watched or not; the thumbnail opens its servers.
 */
class EpisodeFragment : Fragment(), ItemClickListener {

    private val episodeAdapter = EpisodeAdapter()
    /**
     * Created on first use, once the fragment has a context; it holds the filter flags that both
     * the menu and [showEpisodes] read.
     */
    private val presenter by lazy { EpisodePresenter(requireContext()) }
    private val endpoint by lazy {
        RetroFactory.getInstance(requireContext()).retrofit.create(SeriesEndpoint::class.java)
    }
    /**
     * The full, unfiltered list from the last load; every redisplay filters this copy again, so
     * changing the menu never refetches.
     */
    private var episodes: List<Episode> = emptyList()
    private var progressLayout: ProgressLayout? = null
    /** One list at a time, in call order, so the newest filter and watched state are shown last. */
    private val showing = Mutex()

    /**
     * Without arguments, or without the key, this is 0.
     */
    private val dramaId get() = arguments?.getLong("drama_id") ?: 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for the fragment's options menu callbacks to be called at all.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_episodes, container, false)
        progressLayout = view.findViewById(R.id.progress_layout)
        view.findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.grid_list_columns))
            adapter = episodeAdapter
        }
        episodeAdapter.clickListener = this
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadEpisodes()
    }

    override fun onDestroyView() {
        // Drops the reference to the destroyed view's layout so it is not kept alive; the later ?.
        // calls then do nothing.
        progressLayout = null
        super.onDestroyView()
    }

    /** Every episode of the series, with the `inf` token the episode route asks for. */
    private fun loadEpisodes() {
        progressLayout?.showLoading()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // A cached token is reused; only when none is cached is one fetched and stored for
                // later calls.
                val token = ServerUtil.authorizationToken
                    ?: ServerUtil.refreshAuthorizationToken(requireContext()).also { ServerUtil.authorizationToken = it }
                val json = JsonObject().apply { addProperty("drama_id", dramaId) }
                // Null data or a null episode list both count as no episodes and end in the empty
                // state.
                episodes = endpoint.getEpisodesAuth(token ?: "", json.toString()).data?.episodes ?: emptyList()
                showEpisodes()
            } catch (e: Exception) {
                progressLayout?.showError(null, getString(R.string.error), getString(R.string.text_btn_retry)) {
                    loadEpisodes()
                }
            }
        }
    }

    private suspend fun showEpisodes() = showing.withLock {
        val items = presenter.applyEpisodeFilters(episodes)
        episodeAdapter.submitList(items)
        // An empty result shows the no-episodes message, whether the series has no episodes or the
        // filter removed them all.
        if (items.isEmpty()) {
            progressLayout?.showEmpty(null, getString(R.string.text_no_episodes), "")
        } else {
            progressLayout?.showContent()
        }
    }

    override fun onItemClick(target: View, data: ItemData) {
        val episode = data.model as? Episode ?: return
        // The watched icon toggles the watched state; any other target view, such as a thumbnail,
        // opens the episode's servers.
        if (target.id == R.id.watched_icon) {
            toggleWatched(episode, data.position)
        } else {
            val context = context ?: return
            val dramaName = arguments?.getString("arg_title") ?: ""
            startActivity(ServerActivity.createIntent(context, dramaId, episode.id.toString(), dramaName, episode.title ?: ""))
        }
    }

    override fun onItemLongClick(target: View, data: ItemData) {}

    /** Adds the episode to the watch history or takes it out, then shows its new state. */
    private fun toggleWatched(episode: Episode, position: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The request follows the local state: a watched episode is removed from the history,
            // otherwise it is saved.
            val call = if (episode.watched) {
                endpoint.deleteEpisodeFromWatchedHistory(episode.id.toString())
            } else {
                endpoint.saveEpisodeToWatchedHistory(episode.id)
            }
            val response = NetworkClient.getInstance().requestAsync(call).await()
            // On failure the local flag stays as it was, so the icon keeps matching the server.
            if (!response.isSuccessful) {
                response.error?.close()
                context?.let { Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT).show() }
                return@launch
            }
            // Flipped only after the server accepted it; [showEpisodes] then filters again, so
            // under the unwatched filter an episode just marked watched drops out.
            episode.watched = !episode.watched
            episodeAdapter.notifyItemChanged(position, episode)
            showEpisodes()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_episodes, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val flags = presenter.filterFlags
        // Bit 0 is the reversed order and bits 1 and 2 pick the filter, so flags 5 means reversed
        // and watched only.
        menu.findItem(R.id.action_episode_order)?.isChecked = flags and 1 != 0
        val filter = when (flags and 0b110) {
            2 -> R.id.action_episode_show_unwatched
            4 -> R.id.action_episode_show_watched
            else -> R.id.action_episode_show_all
        }
        menu.findItem(filter)?.isChecked = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val flags = presenter.filterFlags
        // The order item flips bit 0 alone; a filter item keeps bit 0 and replaces bits 1 and 2,
        // e.g. flags 3 with show-watched becomes 5.
        val newFlags = when (item.itemId) {
            R.id.action_episode_order -> flags xor 1
            R.id.action_episode_show_all -> flags and 1
            R.id.action_episode_show_unwatched -> (flags and 1) or 2
            R.id.action_episode_show_watched -> (flags and 1) or 4
            else -> return super.onOptionsItemSelected(item)
        }
        presenter.filterFlags = newFlags
        // Saved under episodes_flags when a preference store exists; the in-memory flags apply
        // either way.
        presenter.supportPreference?.sharedPreferences?.edit()?.putInt("episodes_flags", newFlags)?.apply()
        // Rebuilds the menu so onPrepareOptionsMenu moves the check marks to the new flags.
        activity?.invalidateOptionsMenu()
        viewLifecycleOwner.lifecycleScope.launch { showEpisodes() }
        return true
    }

    /**
     * Builds the fragment with the given bundle as its arguments, from which drama_id and
     * arg_title are read.
     */
    companion object : PresenterFactory<EpisodeFragment>({
        EpisodeFragment().apply { arguments = it }
    })
}
