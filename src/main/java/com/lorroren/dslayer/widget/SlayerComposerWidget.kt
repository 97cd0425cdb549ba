package com.lorroren.dslayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import com.lorroren.dslayer.R
import com.lorroren.dslayer.api.NetworkClient
import com.lorroren.dslayer.api.RetroFactory
import com.lorroren.dslayer.api.endpoint.EpisodeCommentEndpoint
import com.lorroren.dslayer.api.endpoint.SeriesCommentEndpoint
import com.lorroren.dslayer.data.preference.PreferencesHelper
import com.lorroren.dslayer.util.lang.RequestUtil
import event.CommentActionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listener.CommentActionListener

/**
 * The comment box under a comment list. [post] sends what is typed as a new comment or reply;
 * the list's screen wires [sendButton] to it and hears through [listener] when a post went through.
 */
class SlayerComposerWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayoutCompat(context, attrs) {

    var listener: CommentActionListener? = null

    val input: EditText
    val spoiler: CheckBox
    val sendButton: Button

    private val networkClient by lazy { NetworkClient.newInstance() }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_slayer_composer, this, true)
        input = findViewById<EditText>(R.id.composer_input)!!
        spoiler = findViewById<CheckBox>(R.id.composer_spoiler)!!
        sendButton = findViewById<Button>(R.id.composer_send)!!
    }

    /**
     * Sends the typed text as [requestType] (`CREATE_SERIES_COMMENT`, `CREATE_EPISODE_COMMENT` or
     * their `_REPLY` forms); [requestUtil] holds the list's request values: `drama_id`, `episode_id`,
     * `drama_comment_id` or `episode_comment_id`, and `recipient_id` for a reply.
     */
    fun post(requestType: String?, requestUtil: RequestUtil) {
        val text = input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        if (!PreferencesHelper.getInstance(context).isLoggedIn) {
            Toast.makeText(context, R.string.no_login_request, Toast.LENGTH_SHORT).show()
            return
        }
        val retrofit = RetroFactory.getInstance(context).retrofit
        val seriesApi = retrofit.create(SeriesCommentEndpoint::class.java)
        val episodeApi = retrofit.create(EpisodeCommentEndpoint::class.java)
        val spoilerValue = if (spoiler.isChecked) "Yes" else "No"
        val recipient = requestUtil.params["recipient_id"]?.let { idOf(it).toString() } ?: ""
        val notificationType = requestType?.removePrefix("CREATE_") ?: ""
        val call = when (requestType) {
            "CREATE_SERIES_COMMENT" -> seriesApi.addDramaComment(idOf(requestUtil.params["drama_id"]), text, spoilerValue)
            "CREATE_SERIES_COMMENT_REPLY" -> seriesApi.addDramaCommentReply(idOf(requestUtil.params["drama_comment_id"]),
                    text, spoilerValue, recipient, notificationType)
            "CREATE_EPISODE_COMMENT" -> episodeApi.addEpisodeComment(idOf(requestUtil.params["episode_id"]), text, spoilerValue)
            "CREATE_EPISODE_COMMENT_REPLY" -> episodeApi.addEpisodeCommentReply(idOf(requestUtil.params["episode_comment_id"]),
                    text, spoilerValue, recipient, notificationType)
            else -> return
        }
        sendButton.isEnabled = false
        GlobalScope.launch(Dispatchers.Main) {
            val result = networkClient.executeAsync(call).await()
            sendButton.isEnabled = true
            if (result.isSuccessful) {
                input.text = null
                spoiler.isChecked = false
                listener?.onCommentAction(this@SlayerComposerWidget, CommentActionEvent(POSTED, null))
            } else {
                Toast.makeText(context, R.string.request_failed, Toast.LENGTH_LONG).show()
            }
        }
    }

    /** A request value as an id: numbers read back from JSON are Doubles, others may be text. */
    private fun idOf(value: Any?): Long = when (value) {
        is Number -> value.toLong()
        else -> value?.toString()?.toDoubleOrNull()?.toLong() ?: 0L
    }

    companion object {
        /** The event type of a comment or reply that went through. */
        const val POSTED = 1
    }
}
