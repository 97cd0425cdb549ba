/*
 * Drives a comment's row of four action buttons: a click checks login, picks one of four request
 * variants by whether the comment is a reply and whether the list holds episode or series
 * comments, and starts the request in a GlobalScope coroutine. Flag results open an
 * ArgumentFragment carrying the returned comment, while like, dislike and delete hand their call
 * to helper functions or action objects. Each request's Deferred goes to runAsync, which ends the
 * pressed button's progress when the request completes. The view owns one NetworkClient and one
 * lifecycle observer, and release tears both down along with the buttons.
 */
package com.lorroren.dslayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.EpisodeCommentEndpoint
import com.lorroren.dslayer.api.endpoint.SeriesCommentEndpoint
import com.lorroren.dslayer.databinding.WidgetCommentActionBinding
import com.lorroren.dslayer.model.comment.Comment
import com.lorroren.dslayer.model.comment.FlagReason
import com.lorroren.dslayer.ui.comment.CommentAdapter
import contract.Releasable
import event.CommentActionEvent
import fragment.ArgumentFragment
import io.wax911.support.util.SupportLifecycleUtil
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import navigation.FragmentLauncher
import listener.CommentActionListener
import util.ToastHelper

/**
 * Row of actions (flag, like, dislike, delete) shown for a single comment.
 *
 * @see Releasable
 */
class SlayerCommentAction @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs),
        View.OnClickListener, Releasable {

    /**
     * Must be set before any click, because onClick reads its id and parentId with no check; an
     * unset model throws UninitializedPropertyAccessException.
     */
    lateinit var model: Comment

    /**
     * Built with this view; release removes it as an observer from the activity's lifecycle when
     * the context is a FragmentActivity.
     */
    val lifecycleUtil: SupportLifecycleUtil = SupportLifecycleUtil(context, this)

    /**
     * Receives clicks on views other than the four action buttons; when it is null those clicks
     * are dropped.
     */
    var listener: CommentActionListener? = null
    /**
     * Only GET_EPISODE_COMMENTS and GET_EPISODE_COMMENT_REPLIES route requests to the episode
     * endpoints; null or any other value routes them to the series endpoints.
     */
    var requestType: String? = null

    /**
     * Created on first access; onClick reads its supportPreference to decide whether the user is
     * logged in.
     */
    val presenter by lazy(PresenterProvider(context))

    /**
     * One client per view, shared by every request this row starts, so a single cancel call in
     * release reaches all of them.
     */
    val networkClient by lazy {
        NetworkClient.newInstance(NetworkClient.defaultConfig)
    }

    /**
     * Because binding and networkClient are lazy, calling this on a row that was never clicked
     * creates them just to release them.
     */
    override fun release() {
        val context = context
        // With any context other than a FragmentActivity, the observer removal is skipped.
        if (context is FragmentActivity) {
            val androidLifecycle = context.lifecycle
            androidLifecycle.removeObserver(lifecycleUtil)
        }

        // Ends any progress still shown on the four buttons before the client's requests are
        // cancelled.
        binding.button3.release()
        binding.button2.release()
        binding.button4.release()
        binding.button1.release()
        networkClient.cancel()
    }

    /**
     * Inflates the layout into this view on first access; the four action buttons come from it.
     */
    val binding by lazy {
        WidgetCommentActionBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * A null view does nothing. A logged-out user gets a short toast and no request. Any id other
     * than the four buttons goes to listener without the login check.
     */
    override fun onClick(view: View?) {
        val prefs = presenter.supportPreference

        view?.let {
            // Both endpoint proxies are created on every click, whichever one the chosen branch
            // uses.
            val seriesApi = RetroFactory.getInstance(context).retrofit
                    .create(SeriesCommentEndpoint::class.java)
            val episodeApi = RetroFactory.getInstance(context).retrofit
                    .create(EpisodeCommentEndpoint::class.java)
            // A positive parentId marks the comment as a reply. Reply endpoints get the reply's
            // own id, like the other endpoints get the comment's.
            val isReply = model.parentId > 0
            // For example, parentId 12 with requestType GET_EPISODE_COMMENTS makes a flag click
            // call flagEpisodeCommentReply, and parentId 0 with a null requestType makes it call
            // flagDramaComment.
            val isEpisodeComment = (requestType == "GET_EPISODE_COMMENTS" ||
                    requestType == "GET_EPISODE_COMMENT_REPLIES")

            // Assigned in each of the four button branches; the else branch returns first, so the
            // compiler can prove it is set before runAsync.
            val operationTask: Deferred<*>
            when (view.id) {
                R.id.button3 -> {
                    // A null preference counts as logged out, since a null result is not equal to
                    // true.
                    if (prefs?.isLoggedIn() != true) {
                        ToastHelper.showMessage(this, R.string.no_login_request, Toast.LENGTH_SHORT)
                        return
                    }

                    // The flag request always sends the reason of a freshly constructed
                    // FlagReason; the user is offered no choice.
                    val list = arrayListOf(FlagReason())
                    val reason = list[0]

                    // Progress starts before the request is built, and runAsync's completion
                    // handler ends it.
                    binding.button3.start()

                    operationTask = when {
                        (isEpisodeComment) -> {
                            if (isReply) {
                                val call = episodeApi.flagEpisodeCommentReply(model.id, reason.reason)
                                // The coroutine's value is the returned comment, or null when the
                                // body, data or model is missing; that value is not read.
                                GlobalScope.async {
                                    val result = networkClient.executeAsync(call).await()
                                    if (result.isSuccessful()) {
                                        // On success with a non-null model, the comment is put in
                                        // an ArgumentFragment tagged with a request type naming
                                        // the flag target, and launched. A success with no model
                                        // shows nothing.
                                        result.body?.data?.model?.let { comment ->
                                            val flagFragment = ArgumentFragment()
                                            flagFragment.bundle.putString("arg_request_type", "FLAG_EPISODE_COMMENT_REPLY")
                                            flagFragment.bundle.putParcelable("arg_model", comment)
                                            FragmentLauncher.launch(flagFragment)
                                            comment
                                        }
                                    } else {
                                        // The coroutine runs off the main thread, so the failure
                                        // toast is switched to Dispatchers.Main.
                                        withContext(Dispatchers.Main) {
                                            ToastHelper.showMessage(this@SlayerCommentAction,
                                                    R.string.flag_comment_error, Toast.LENGTH_LONG)
                                        }
                                    }
                                }
                            } else {
                                val call = episodeApi.flagEpisodeComment(model.id, reason.reason)
                                GlobalScope.async {
                                    val result = networkClient.executeAsync(call).await()
                                    if (result.isSuccessful()) {
                                        result.body?.data?.model?.let { comment ->
                                            val flagFragment = ArgumentFragment()
                                            flagFragment.bundle.putString("arg_request_type", "FLAG_EPISODE_COMMENT")
                                            flagFragment.bundle.putParcelable("arg_model", comment)
                                            FragmentLauncher.launch(flagFragment)
                                            comment
                                        }
                                    } else {
                                        withContext(Dispatchers.Main) {
                                            ToastHelper.showMessage(this@SlayerCommentAction,
                                                    R.string.flag_comment_error, Toast.LENGTH_LONG)
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            // Series comments follow the same flow through the drama endpoints,
                            // tagged FLAG_SERIES_COMMENT_REPLY or FLAG_SERIES_COMMENT.
                            if (isReply) {
                                val call = seriesApi.flagDramaCommentReply(model.id, reason.reason)
                                GlobalScope.async {
                                    val result = networkClient.executeAsync(call).await()
                                    if (result.isSuccessful()) {
                                        result.body?.data?.model?.let { comment ->
                                            val flagFragment = ArgumentFragment()
                                            flagFragment.bundle.putString("arg_request_type", "FLAG_SERIES_COMMENT_REPLY")
                                            flagFragment.bundle.putParcelable("arg_model", comment)
                                            FragmentLauncher.launch(flagFragment)
                                            comment
                                        }
                                    } else {
                                        withContext(Dispatchers.Main) {
                                            ToastHelper.showMessage(this@SlayerCommentAction,
                                                    R.string.flag_comment_error, Toast.LENGTH_LONG)
                                        }
                                    }
                                }
                            } else {
                                val call = seriesApi.flagDramaComment(model.id, reason.reason)
                                GlobalScope.async {
                                    val result = networkClient.executeAsync(call).await()
                                    if (result.isSuccessful()) {
                                        result.body?.data?.model?.let { comment ->
                                            val flagFragment = ArgumentFragment()
                                            flagFragment.bundle.putString("arg_request_type", "FLAG_SERIES_COMMENT")
                                            flagFragment.bundle.putParcelable("arg_model", comment)
                                            FragmentLauncher.launch(flagFragment)
                                            comment
                                        }
                                    } else {
                                        withContext(Dispatchers.Main) {
                                            ToastHelper.showMessage(this@SlayerCommentAction,
                                                    R.string.flag_comment_error, Toast.LENGTH_LONG)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Dislike uses the same login check and progress start as flag, then hands the
                // call to a helper chosen by comment kind and reply status.
                R.id.button2 -> {
                    if (prefs?.isLoggedIn() != true) {
                        ToastHelper.showMessage(this, R.string.no_login_request, Toast.LENGTH_SHORT)
                        return
                    }

                    binding.button2.start()

                    operationTask = when {
                        (isEpisodeComment) -> {
                            if (isReply) {
                                val call = episodeApi.dislikeEpisodeCommentReply(model.id)
                                GlobalScope.async { dislikeEpisodeCommentReply(call) }
                            } else {
                                val call = episodeApi.dislikeEpisodeComment(model.id)
                                GlobalScope.async { dislikeEpisodeComment(call) }
                            }
                        }
                        else -> {
                            if (isReply) {
                                val call = seriesApi.dislikeDramaCommentReply(model.id)
                                GlobalScope.async { dislikeSeriesCommentReply(call) }
                            } else {
                                val call = seriesApi.dislikeDramaComment(model.id)
                                GlobalScope.async { dislikeSeriesComment(call) }
                            }
                        }
                    }
                }
                // Like mirrors the dislike branch through the like endpoints.
                R.id.button4 -> {
                    if (prefs?.isLoggedIn() != true) {
                        ToastHelper.showMessage(this, R.string.no_login_request, Toast.LENGTH_SHORT)
                        return
                    }

                    binding.button4.start()

                    operationTask = when {
                        (isEpisodeComment) -> {
                            if (isReply) {
                                val call = episodeApi.likeEpisodeCommentReply(model.id)
                                GlobalScope.async { likeEpisodeCommentReply(call) }
                            } else {
                                val call = episodeApi.likeEpisodeComment(model.id)
                                GlobalScope.async { likeEpisodeComment(call) }
                            }
                        }
                        else -> {
                            if (isReply) {
                                val call = seriesApi.likeDramaCommentReply(model.id)
                                GlobalScope.async { likeSeriesCommentReply(call) }
                            } else {
                                val call = seriesApi.likeDramaComment(model.id)
                                GlobalScope.async { likeSeriesComment(call) }
                            }
                        }
                    }
                }
                // For delete, three variants build an action object from this view and the call
                // and invoke it; a top-level series comment goes to deleteSeriesComment instead.
                R.id.button1 -> {
                    if (prefs?.isLoggedIn() != true) {
                        ToastHelper.showMessage(this, R.string.no_login_request, Toast.LENGTH_SHORT)
                        return
                    }

                    binding.button1.start()

                    operationTask = when {
                        (isEpisodeComment) -> {
                            if (isReply) {
                                val call = episodeApi.deleteEpisodeCommentReply(model.id)
                                GlobalScope.async { DeleteEpisodeCommentReplyAction(this@SlayerCommentAction, call)() }
                            } else {
                                val call = episodeApi.deleteEpisodeComment(model.id)
                                GlobalScope.async { DeleteEpisodeCommentAction(this@SlayerCommentAction, call)() }
                            }
                        }
                        else -> {
                            if (isReply) {
                                val call = seriesApi.deleteDramaCommentReply(model.id)
                                GlobalScope.async { DeleteSeriesCommentReplyAction(this@SlayerCommentAction, call)() }
                            } else {
                                val call = seriesApi.deleteDramaComment(model.id)
                                GlobalScope.async { deleteSeriesComment(call) }
                            }
                        }
                    }
                }
                else -> {
                    // Unknown ids report an event with -1 and the current model, then return
                    // before runAsync, so no button progress is touched.
                    listener?.onCommentAction(view, CommentActionEvent(-1, model))
                    return
                }
            }

            // Every request branch ends here, so all four actions share the same failure logging
            // and the clicked button's return from its progress.
            runAsync(operationTask, view as WidgetLoadingButton)
        }
    }

    /** The adapter of the comment list that this row of actions sits in. */
    fun getAdapter() = generateSequence(parent) { it.parent }.filterIsInstance<RecyclerView>().first().adapter as CommentAdapter

    /**
     * Reports a failure and ends [button]'s progress when [job] completes. A null cause means normal
     * completion; a cancellation or a thrown error is printed as a stack trace. The Deferred's result
     * is never read: a successful request reaches the list through [FragmentLauncher].
     */
    fun runAsync(job: Deferred<*>, button: WidgetLoadingButton) {
        // The handler runs once, whether the job succeeded, threw or was cancelled, on whichever
        // thread completes the job.
        job.invokeOnCompletion { cause ->
            cause?.printStackTrace()
            // post moves the release onto the button's UI thread, because the handler can fire
            // from a background thread.
            button.post { button.release() }
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
