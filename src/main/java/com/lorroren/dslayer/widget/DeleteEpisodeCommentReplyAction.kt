/*
 * Awaits the given call via the action's network client. A successful response launches an
 * ArgumentFragment tagged DELETE_EPISODE_COMMENT_REPLY with the action's model. A failed response
 * shows a long failure toast on the main dispatcher.
 */
package com.lorroren.dslayer.widget

import android.widget.Toast
import com.lorroren.dslayer.R
import fragment.ArgumentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation.FragmentLauncher
import retrofit2.Call
import util.ToastHelper

class DeleteEpisodeCommentReplyAction(
    private val action: SlayerCommentAction,
    private val call: Call<*>
) {

    suspend operator fun invoke() {
        val response = action.networkClient.requestAsync(call).await()
        if (response.isSuccessful) {
            val fragment = ArgumentFragment().apply {
                bundle.putString("arg_request_type", "DELETE_EPISODE_COMMENT_REPLY")
                // The model handed on is the action's own model, not anything read from the
                // response body.
                bundle.putParcelable("arg_model", action.model)
            }
            FragmentLauncher.launch(fragment)
        } else withContext(Dispatchers.Main) {
            ToastHelper.showToast(action, R.string.request_failed, Toast.LENGTH_LONG)
        }
    }
}
