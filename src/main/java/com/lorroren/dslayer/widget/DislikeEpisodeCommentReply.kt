/*
 * Sends a dislike change for an episode comment reply. When the response carries a comment, it is
 * sent as the arg_model parcel in an ArgumentFragment tagged DISLIKE_EPISODE_COMMENT_REPLY and
 * returned. A failed request shows a generic error toast on the main thread and returns null.
 */
package com.lorroren.dslayer.widget

import android.widget.Toast
import com.lorroren.dslayer.R
import com.lorroren.dslayer.model.comment.Comment
import com.lorroren.dslayer.model.container.Container
import com.lorroren.dslayer.model.container.Data
import fragment.ArgumentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation.FragmentLauncher
import retrofit2.Call
import util.ToastHelper

/**
 * Requests the API to change the dislike of a target reply [Comment] from an episode and notifies in case of success.
 */
suspend fun SlayerCommentAction.dislikeEpisodeCommentReply(call: Call<Container<Data<Comment>>>): Comment? {
    val wrapper = networkClient.requestAsync(call).await()

    if (wrapper.isSuccessful) {
        // Each safe call ends the chain at the first null, so the launch runs only when the body
        // holds a reply.
        return wrapper.model?.data?.comment?.also { reply ->
            val fragment = ArgumentFragment()
            fragment.bundle().putString("arg_request_type", "DISLIKE_EPISODE_COMMENT_REPLY")
            fragment.bundle().putParcelable("arg_model", reply)
            FragmentLauncher.launch(fragment)
        }
    } else {
        // The switch to the Main dispatcher is only for the toast; the success branch launches the
        // fragment from the caller's dispatcher.
        withContext(Dispatchers.Main) {
            ToastHelper.show(this@dislikeEpisodeCommentReply, R.string.unknown_error, Toast.LENGTH_LONG)
        }

        return null
    }
}
