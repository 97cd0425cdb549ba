/*
 * Sends a dislike change for a series comment reply. When the body holds a reply, that reply is
 * launched in an ArgumentFragment tagged DISLIKE_SERIES_COMMENT_REPLY and returned. A failed
 * request shows a generic error toast on the main thread and returns null.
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
 * Requests the API to change the dislike of a target reply [Comment] from a series and notifies in case of success.
 */
suspend fun SlayerCommentAction.dislikeSeriesCommentReply(call: Call<Container<Data<Comment>>>): Comment? {
    // Suspends on the awaited result before branching on its success flag.
    val wrapper = networkClient.requestAsync(call).await()

    if (wrapper.isSuccessful) {
        // If the body, its data or its comment is null, no fragment is launched and null is
        // returned.
        return wrapper.model?.data?.comment?.also { reply ->
            val fragment = ArgumentFragment()
            fragment.bundle().putString("arg_request_type", "DISLIKE_SERIES_COMMENT_REPLY")
            fragment.bundle().putParcelable("arg_model", reply)
            FragmentLauncher.launch(fragment)
        }
    } else {
        withContext(Dispatchers.Main) {
            // The receiver is passed as the toast's first argument.
            ToastHelper.show(this@dislikeSeriesCommentReply, R.string.unknown_error, Toast.LENGTH_LONG)
        }

        return null
    }
}
