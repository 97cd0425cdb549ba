/*
 * Sends a series comment dislike change and returns the comment from the response body. A
 * successful comment is launched in an ArgumentFragment tagged DISLIKE_SERIES_COMMENT. Failure
 * shows a generic error toast on the main thread and returns null.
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
 * Requests the API to change the dislike of a target [Comment] from a series and notifies in case of success.
 */
suspend fun SlayerCommentAction.dislikeSeriesComment(call: Call<Container<Data<Comment>>>): Comment? {
    val wrapper = networkClient.requestAsync(call).await()

    if (wrapper.isSuccessful) {
        // The launched parcel and the return value are the same comment object. A missing body,
        // data or comment skips the launch and returns null.
        return wrapper.model?.data?.comment?.also { comment ->
            val fragment = ArgumentFragment()
            fragment.bundle().putString("arg_request_type", "DISLIKE_SERIES_COMMENT")
            fragment.bundle().putParcelable("arg_model", comment)
            FragmentLauncher.launch(fragment)
        }
    } else {
        withContext(Dispatchers.Main) {
            ToastHelper.show(this@dislikeSeriesComment, R.string.unknown_error, Toast.LENGTH_LONG)
        }

        // Null is reached only after the toast has been shown.
        return null
    }
}
