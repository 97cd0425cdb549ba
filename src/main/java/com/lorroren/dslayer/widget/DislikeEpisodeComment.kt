/*
 * Sends an episode comment dislike change and returns the updated comment from the response body.
 * A successful comment is also parcelled into an ArgumentFragment tagged DISLIKE_EPISODE_COMMENT
 * and launched. A failed request shows a generic error toast on the main thread and yields null.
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
 * Requests the API to change the dislike of a target [Comment] from an episode and notifies in case of success.
 */
suspend fun SlayerCommentAction.dislikeEpisodeComment(call: Call<Container<Data<Comment>>>): Comment? {
    val wrapper = networkClient.requestAsync(call).await()

    if (wrapper.isSuccessful) {
        // A null model, data or comment yields null with no fragment launched, even when the
        // request succeeded. Because this is `also`, the comment itself is returned after the
        // launch.
        return wrapper.model?.data?.comment?.also { comment ->
            val fragment = ArgumentFragment()
            fragment.bundle().putString("arg_request_type", "DISLIKE_EPISODE_COMMENT")
            fragment.bundle().putParcelable("arg_model", comment)
            FragmentLauncher.launch(fragment)
        }
    } else {
        withContext(Dispatchers.Main) {
            ToastHelper.show(this@dislikeEpisodeComment, R.string.unknown_error, Toast.LENGTH_LONG)
        }

        // This null is the same value a successful but empty response gives.
        return null
    }
}
