/*
 * Runs the server screen. onCreate builds a ServerViewModel from the fragment arguments and the
 * resolver source in the activity-scoped SharedViewModel. onViewCreated sets up the list and the
 * rating seek bar and hands four LiveData streams to observer classes, which call back into this
 * fragment's public methods. A server click runs ServerItemClickHandler in the view's lifecycle
 * scope. showServers takes a server's stream URLs and either keeps the single one or opens a
 * quality dialog whose choice sets streamUrl. streamUrl is the one value passed from those dialogs
 * to launchExternalPlayer.
 */
package com.lorroren.dslayer.ui.servers

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.lorroren.dslayer.R
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.databinding.AvailableQualityDialogBinding
import com.lorroren.dslayer.databinding.ContentServerBinding
import com.lorroren.dslayer.model.media.Episode
import com.lorroren.dslayer.model.media.Quality
import com.lorroren.dslayer.model.resolver.ServerModel
import com.lorroren.dslayer.model.resolver.ServersModel
import com.lorroren.dslayer.ui.comment.CommentFragment
import com.xw.repo.BubbleSeekBar
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.launch
import uy.kohesive.injekt.injectLazy

/**
 * An episode's servers (ServerActivity): the episode title and the user's rating of it, and the
 * list of servers to play it on. Arguments: drama_id, episode_id, drama_name, episode_name.
 */
class ServerFragment : Fragment(R.layout.content_server), ServerAdapter.ServerClickListener,
    QualityDialogAdapter.QualityListener {

    /**
     * Held as a Lazy and read through value; it is first read in onCreate, once the fragment is
     * attached, because the activity-scoped lookup needs the activity.
     */
    val sharedViewModel: Lazy<SharedViewModel> = activityViewModels()
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var serverViewModel: ServerViewModel
    val session: PreferencesHelper by injectLazy()
    val gson: Lazy<Gson> = injectLazy()
    /**
     * Lives only as long as the view: it is cleared in onDestroyView, so later callbacks find null
     * and skip the list update (see setServerState).
     */
    var adapter: ServerAdapter? = null
    var snackbar: Snackbar? = null
    var progressDialog: ProgressDialog? = null

    /** The stream the external player plays. */
    private var streamUrl: String? = null
    /**
     * The quality dialog and its adapter are kept so onItemClick can read the list and close the
     * dialog, and onDestroyView can dismiss it.
     */
    private var qualityDialog: AlertDialog? = null
    private var qualityAdapter: QualityDialogAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalStateException if the fragment was created without arguments;
        // ServerActivity passes its intent extras.
        val args = requireArguments()
        setHasOptionsMenu(true)
        // Read once, before the factory runs: the ViewModel keeps this value, so a resolver source
        // stored later is not seen by an existing ServerViewModel.
        val resolverSource = sharedViewModel.value.resolverSource
        // A custom factory is needed because ServerViewModel takes constructor arguments. The
        // provider calls it only when this fragment has no instance yet, so after rotation the
        // stored model is returned and the arguments are not read again. A missing episode_id
        // makes the !! throw.
        serverViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ServerViewModel(
                requireActivity().application,
                args.getLong("drama_id"),
                args.getString("episode_id")!!,
                resolverSource
            ) as T
        }).get(ServerViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ContentServerBinding.bind(view)
        adapter = ServerAdapter(this).also {
            // Drama and episode name joined by " - " with a missing one dropped: "Show" and "Ep 3"
            // give "Show - Ep 3", and only "Show" gives "Show".
            it.title = listOfNotNull(arguments?.getString("drama_name"), arguments?.getString("episode_name"))
                .joinToString(" - ")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.seekBar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListenerAdapter() {
            // The rating is sent only when the thumb is released, so one drag makes a single
            // addEpisodeRating call with the final progress.
            override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float) {
                serverViewModel.addEpisodeRating(progress)
            }
        })
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and a
        // new set is registered in the next onViewCreated without duplicates.
        serverViewModel.serverState.observe(viewLifecycleOwner, LiveDataObserverAdapter(ServerStateObserver(this, binding)))
        serverViewModel.ratingState.observe(viewLifecycleOwner, LiveDataObserverAdapter(ServerRatingObserver(this, binding)))
        serverViewModel.serversLiveData.observe(viewLifecycleOwner, LiveDataObserverAdapter(ServerListObserver(this)))
        serverViewModel.episodeLiveData.observe(viewLifecycleOwner, LiveDataObserverAdapter(ServerEpisodeObserver(this, binding)))
    }

    /** The episode's comments open from the toolbar. */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Returning true consumes the click, so no further menu handling runs for it.
        menu.add(R.string.action_comments).setOnMenuItemClickListener {
            CommentFragment.showEpisodeComments(requireActivity(), arguments?.getString("episode_id"))
            true
        }
    }

    /**
     * The dialogs are closed so they do not stay on screen for a view that is gone; adapter and
     * snackbar belong to the old view and are dropped so later callbacks see null.
     */
    override fun onDestroyView() {
        adapter = null
        snackbar = null
        qualityDialog?.dismiss()
        progressDialog?.dismiss()
        super.onDestroyView()
    }

    /** Hides the progress and shows the episode and its servers. */
    fun showContent(binding: ContentServerBinding) {
        binding.progress.isVisible = false
        binding.contentGroup.isVisible = true
    }

    /** Shows the loaded episode's title under the series name. */
    fun showEpisode(episode: Episode) {
        (activity as? AppCompatActivity)?.supportActionBar?.subtitle =
            episode.title ?: arguments?.getString("episode_name")
    }

    /**
     * Offers the resolved stream [urls] of a server: one stream goes to the external player; of
     * several, the user picks one in the quality dialog.
     */
    fun showServers(urls: List<String>, serversModel: ServerModel, model: ServersModel?, isPrivate: Boolean) {
        // Returns without effect when the fragment is detached, since the dialogs need an
        // activity.
        val activity = activity ?: return
        // Each label is the resolver model's name, or serversModel.shorten when there is no model,
        // plus a 1-based index: two URLs on a model named Alpha give "Alpha 1" and "Alpha 2".
        val qualities = ArrayList(urls.mapIndexed { i, url ->
            Quality("${model?.name ?: serversModel.shorten} ${i + 1}", url)
        })
        // With exactly one stream there is nothing to choose, so it is stored in streamUrl and the
        // user only picks how to play it. Any other count, zero included, opens the quality dialog
        // with one row per URL.
        if (qualities.size == 1) {
            streamUrl = qualities[0].url
            MaterialDialog(activity).show {
                title(R.string.external_player)
                message(R.string.external_player_message)
                positiveButton(R.string.action_play, click = PlayDialogAction(this@ServerFragment))
                negativeButton(R.string.action_share_player, click = ChoosePlayerDialogAction(this@ServerFragment))
            }
            return
        }
        val title = getString(R.string.select_quality)
        val dialogBinding = AvailableQualityDialogBinding.bind(
            layoutInflater.inflate(R.layout.available_quality_dialog, null, false)
        )
        // model goes in as the adapter's extra and comes back in onItemClick, where it is cast to
        // ServersModel?.
        val qualityAdapter = QualityDialogAdapter(qualities, model)
        qualityAdapter.listener = this
        dialogBinding.list.adapter = qualityAdapter
        val dialog = AlertDialog.Builder(activity).setTitle(title).setView(dialogBinding.root).create()
        dialogBinding.list.setOnKeyListener(
            QualityDialogKeyListener(dialogBinding, qualityAdapter, title, dialog, this, qualities, model, activity)
        )
        // The fields point at the latest dialog: onItemClick and onDestroyView act on that one
        // only.
        this.qualityAdapter = qualityAdapter
        qualityDialog = dialog
        dialog.show()
    }

    /** Marks [item] as working or not and redraws its row. */
    fun setServerState(item: ServerItem, state: ServerState) {
        // The state is set on the item object that the differ's current list also holds, so a
        // redraw is enough. indexOf compares by identity because ServerItem does not override
        // equals. An item no longer in the list keeps the new state but is not redrawn.
        item.state = state
        val adapter = adapter ?: return
        val index = adapter.differ.currentList.indexOf(item)
        if (index >= 0) adapter.notifyItemChanged(index)
    }

    /** Plays the chosen stream in a video player app. */
    fun launchExternalPlayer() {
        // Does nothing until showServers or onQualitySelected has set a stream.
        val url = streamUrl ?: return
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.error_general_problem, Toast.LENGTH_SHORT).show()
        }
    }

    /** The quality at [position] was chosen: it is played. */
    fun onQualitySelected(
        qualities: ArrayList<*>,
        server: ServersModel?,
        activity: FragmentActivity,
        url: String,
        title: String,
        position: Int
    ) {
        // streamUrl is set first because launchExternalPlayer reads it rather than taking the URL
        // as a parameter.
        streamUrl = url
        launchExternalPlayer()
    }

    /** Plays [item] (see ServerItemClickHandler); [title] names the stream file. */
    override fun onServerClick(model: ServersModel?, title: String, label: String, item: ServerItem) {
        val activity = activity ?: return
        // Run in the view's lifecycle scope, so the handler's suspending work is cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ServerItemClickHandler(this@ServerFragment, activity, item, model, adapter?.episodeSlug ?: "", title).run()
        }
    }

    /**
     * The size button and a row click both play the quality at position.
     */
    override fun onButtonClick(position: Int, extra: Any?) = onItemClick(position, extra)

    override fun onItemClick(position: Int, extra: Any?) {
        // Clicks are ignored when no quality dialog has been shown.
        val qualities = qualityAdapter?.qualities ?: return
        qualityDialog?.dismiss()
        // The cast holds because showServers passes the nullable ServersModel as the extra; any
        // other extra would throw ClassCastException.
        onQualitySelected(ArrayList(qualities), extra as ServersModel?, requireActivity(),
            qualities[position].url, getString(R.string.select_quality), position)
    }
}
