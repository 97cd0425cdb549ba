/*
 * Shows and pages a comment thread. loadComments builds the request from arg_json plus the order,
 * limit and offset, picks the endpoint by the request type, and runs it in a single tracked job
 * whose result fills CommentAdapter. Rows change in place through EventBus events received while
 * the fragment is started. The composer's POSTED action or a new sort order reloads from offset 0.
 * Replies open as another CommentFragment stacked over the activity's content, built by the same
 * companion helpers that open episode comments.
 */
package com.lorroren.dslayer.ui.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import com.lorroren.dslayer.R
import com.lorroren.dslayer.annoations.OrderType
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.EpisodeCommentEndpoint
import com.lorroren.dslayer.api.endpoint.SeriesCommentEndpoint
import com.lorroren.dslayer.databinding.FragmentCommentBinding
import com.lorroren.dslayer.model.comment.Comment
import com.lorroren.dslayer.ui.actor.ActionClickListener
import com.lorroren.dslayer.util.lang.RequestUtil
import com.lorroren.dslayer.widget.SlayerComposerWidget
import fragment.ArgumentFragment
import event.CommentActionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listener.CommentActionListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A list of comments (`arg_request_type` `GET_SERIES_COMMENTS` / `GET_EPISODE_COMMENTS`) or of the
 * replies to one comment (`GET_SERIES_COMMENT_REPLIES` / `GET_EPISODE_COMMENT_REPLIES`), with the
 * composer below it. `arg_json` holds the request values: `drama_id`, `episode_id`,
 * `drama_comment_id` or `episode_comment_id` (and `recipient_id` for replies).
 */
class CommentFragment : Fragment(), CommentActionListener {

    /**
     * Set in onCreateView and nulled in onDestroyView. Coroutines and event handlers read it into
     * a local and stop when it is null.
     */
    var _binding: FragmentCommentBinding? = null

    /** What the composer sends, set from the list's request type on the first send. */
    var createRequestType: String? = null

    private val requestType: String? get() = arguments?.getString("arg_request_type")

    /**
     * Built on first use with the request type at that moment; the adapter then keeps that value.
     */
    val commentAdapter by lazy { CommentAdapter(requestType, this) }

    /**
     * The sort key sent as _order_by. It starts at the first option and changes only through the
     * sort dialog.
     */
    private var order = OrderType.topCommentOptions[0]
    /**
     * Set from each page's size. While it is true, only an offset-0 load runs.
     */
    private var lastPage = false
    /**
     * The load in flight. An offset-0 load cancels it, and a later page is dropped while it runs.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCommentBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding!!
        // Built in code and added at index 0 of the constraint layout, so it is drawn under the
        // other children. Size 0 with all four edges on the parent makes it fill the layout.
        val recyclerView = RecyclerView(view.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = commentAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The next page is asked for when the end of the list comes into view.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) loadComments(commentAdapter.itemCount)
                }
            })
        }
        binding.constraintLayout.addView(recyclerView, 0, ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        })
        binding.textView1.visibility = View.GONE
        binding.commentInput.listener = this
        binding.commentInput.sendButton.setOnClickListener(ActionClickListener(this, 4))
        // The first page loads on every new view, even if the adapter still holds rows.
        loadComments(0)
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so row changes made while the fragment is
        // stopped are missed by this list.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /** Loads the page that starts at [offset]; 0 reloads the list from its start, in place of a load under way. */
    fun loadComments(offset: Int) {
        // For example, a scroll to the end while a page is loading, or after a short page, returns
        // here. Offset 0 always passes.
        if (offset > 0 && (loadJob?.isActive == true || lastPage)) return
        val context = context ?: return
        val requestUtil = RequestUtil()
        requestUtil.parse(arguments?.getString("arg_json"))
        requestUtil.params["_order_by"] = order
        requestUtil.params["_limit"] = PAGE_SIZE
        requestUtil.params["_offset"] = offset
        val json = requestUtil.toJson()
        val retrofit = RetroFactory.getInstance(context).retrofit
        val call = when (requestType) {
            "GET_SERIES_COMMENTS" -> retrofit.create(SeriesCommentEndpoint::class.java).getDramaComments(json)
            "GET_SERIES_COMMENT_REPLIES" -> retrofit.create(SeriesCommentEndpoint::class.java).getDramaCommentReplies(json)
            "GET_EPISODE_COMMENTS" -> retrofit.create(EpisodeCommentEndpoint::class.java).getEpisodeComments(json)
            "GET_EPISODE_COMMENT_REPLIES" -> retrofit.create(EpisodeCommentEndpoint::class.java).getEpisodeCommentReplies(json)
            else -> return
        }
        loadJob?.cancel()
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            val result = NetworkClient.getInstance().executeAsync(call).await()
            // The view may be gone by the time the reply arrives; the result is then dropped.
            val binding = _binding ?: return@launch
            if (!result.isSuccessful) {
                // A failed later page shows nothing and leaves the rows and lastPage as they are.
                if (offset == 0) showMessage(binding, getString(R.string.request_failed))
                return@launch
            }
            val items = result.model?.data?.items.orEmpty()
            // With PAGE_SIZE 21, a page of 21 allows another request and a page of 15 ends the
            // paging.
            lastPage = items.size < PAGE_SIZE
            // Offset 0 replaces the rows; any other offset appends.
            commentAdapter.setComments(items, offset > 0)
            if (commentAdapter.itemCount == 0) showMessage(binding, getString(R.string.comments_empty))
            else binding.textView2.visibility = View.GONE
        }
    }

    private fun showMessage(binding: FragmentCommentBinding, message: String) {
        binding.textView2.text = message
        binding.textView2.visibility = View.VISIBLE
    }

    override fun onCommentAction(view: View, event: CommentActionEvent) {
        // A comment or reply went out from the composer: the list is read again from its start.
        if (view is SlayerComposerWidget && event.type == SlayerComposerWidget.POSTED) loadComments(0)
        // The replies and mention buttons of a comment open its replies.
        else if (view.id == R.id.button5 || view.id == R.id.imageView2) event.model?.let { openReplies(it) }
    }

    private fun openReplies(comment: Comment) {
        val activity = activity ?: return
        val episode = requestType == "GET_EPISODE_COMMENTS"
        val requestUtil = RequestUtil()
        // The id goes under the episode key only for an episode comment list; every other list
        // type uses the series key.
        requestUtil.params[if (episode) "episode_comment_id" else "drama_comment_id"] = comment.id
        requestUtil.params["recipient_id"] = comment.authorId
        show(activity, if (episode) "GET_EPISODE_COMMENT_REPLIES" else "GET_SERIES_COMMENT_REPLIES", requestUtil)
    }

    /** A like, dislike, report or delete done from a row of this list (by its request type). */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onModelChanged(argumentFragment: ArgumentFragment) {
        // Events without a request type, or without a Comment under arg_model, are ignored.
        val type = argumentFragment.bundle.getString("arg_request_type") ?: return
        val comment = argumentFragment.bundle.getParcelable<Comment>("arg_model") ?: return
        val kind = when (requestType) {
            "GET_SERIES_COMMENTS" -> "SERIES_COMMENT"
            "GET_SERIES_COMMENT_REPLIES" -> "SERIES_COMMENT_REPLY"
            "GET_EPISODE_COMMENTS" -> "EPISODE_COMMENT"
            "GET_EPISODE_COMMENT_REPLIES" -> "EPISODE_COMMENT_REPLY"
            else -> return
        }
        // The type is an action, an underscore and a kind: DELETE_EPISODE_COMMENT_REPLY splits
        // into DELETE and EPISODE_COMMENT_REPLY. Only the kind matching this list's request type
        // is handled.
        if (type.substringAfter('_') != kind) return
        when (type.substringBefore('_')) {
            "LIKE", "DISLIKE", "FLAG" -> commentAdapter.updateComment(comment)
            "DELETE" -> {
                commentAdapter.removeComment(comment)
                val binding = _binding
                if (binding != null && commentAdapter.itemCount == 0) showMessage(binding, getString(R.string.comments_empty))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.comment_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.comment_sort) return super.onOptionsItemSelected(item)
        val context = context ?: return true
        // The dialog's rows map by index onto OrderType.topCommentOptions, so comment_order_types
        // must list the same options in the same order.
        AlertDialog.Builder(context)
                .setTitle(R.string.action_sort)
                .setSingleChoiceItems(R.array.comment_order_types, OrderType.topCommentOptions.indexOf(order)) { dialog, index ->
                    dialog.dismiss()
                    order = OrderType.topCommentOptions[index]
                    // A new order restarts from offset 0 and replaces the rows.
                    loadComments(0)
                }
                .show()
        return true
    }

    companion object {
        /**
         * Both the _limit of every request and the size below which a page counts as the last.
         */
        const val PAGE_SIZE = 21

        fun create(args: Bundle?) = CommentFragment().apply { arguments = args }

        /** The comments of the series whose screen [args] are (its `drama_id`), for the series screen's tab. */
        fun seriesComments(args: Bundle?) = create(Bundle(args ?: Bundle()).apply {
            // The series screen's arguments are copied and extended. A missing drama_id is read by
            // getLong as 0.
            putString("arg_request_type", "GET_SERIES_COMMENTS")
            putString("arg_json", RequestUtil().apply { params["drama_id"] = args?.getLong("drama_id") }.toJson())
        })

        /** Opens the comments of an episode over [activity]'s screen; back closes them. */
        fun showEpisodeComments(activity: FragmentActivity, episodeId: String?) =
                show(activity, "GET_EPISODE_COMMENTS", RequestUtil().apply { params["episode_id"] = episodeId })

        /**
         * Used for episode comments and for replies. The fragment is added rather than swapped in,
         * so the screen below stays in place.
         */
        private fun show(activity: FragmentActivity, requestType: String, requestUtil: RequestUtil) {
            val args = Bundle()
            args.putString("arg_request_type", requestType)
            args.putString("arg_json", requestUtil.toJson())
            activity.supportFragmentManager.commit {
                add(android.R.id.content, create(args))
                addToBackStack(null)
            }
        }
    }
}
