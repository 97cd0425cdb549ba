/*
 * Turns clicks into one of several screen actions, picked by the integer kind given at
 * construction and run on a target whose type that kind expects. Both values are fixed for the
 * listener's lifetime, and each click casts the target to the expected type. A kind paired with a
 * target of another type throws ClassCastException only when the click happens. Every kind above 9
 * falls to the WebViewActivity branch.
 */
package com.lorroren.dslayer.ui.actor

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.lorroren.dslayer.databinding.SectionSynopsisBinding
import com.lorroren.dslayer.model.media.Series
import com.lorroren.dslayer.ui.base.activity.BaseActivity
import com.lorroren.dslayer.ui.comment.CommentAdapter
import com.lorroren.dslayer.ui.comment.CommentFragment
import com.lorroren.dslayer.ui.drama.review.ReviewFragmentComposer
import com.lorroren.dslayer.ui.servers.ServerAdapter
import com.lorroren.dslayer.ui.servers.ServerFragment
import com.lorroren.dslayer.ui.webview.WebViewActivity
import com.lorroren.dslayer.util.lang.RequestUtil

// Shared click listener; kind selects which screen's action runs on target.
class ActionClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as ActorActivity).finish()
            // Kind 1 is the retry footer wired up in LoadingAdapter, which passes itself as the
            // target.
            1 -> (target as LoadingAdapter).retry.invoke()
            2 -> (target as BaseActivity<*>).onBackPressed()
            3 -> {
                val holder = target as CommentAdapter.CommentViewHolder
                // Removing the line cap and hiding the button makes the comment expansion one-way;
                // nothing here collapses it again.
                holder.binding.commentBody.maxLines = Int.MAX_VALUE
                holder.binding.commentExpandButton.visibility = View.GONE
            }
            4 -> {
                val fragment = target as CommentFragment
                val args = fragment.arguments
                if (args != null) {
                    // The create type is worked out only once; after that the cached value on the
                    // fragment is reused.
                    if (fragment.createRequestType == null) {
                        // Each GET request type maps to its CREATE type, for example
                        // GET_EPISODE_COMMENTS to CREATE_EPISODE_COMMENT, and any other value
                        // gives null.
                        fragment.createRequestType = when (args.getString("arg_request_type")) {
                            "GET_SERIES_COMMENT_REPLIES" -> "CREATE_SERIES_COMMENT_REPLY"
                            "GET_EPISODE_COMMENTS" -> "CREATE_EPISODE_COMMENT"
                            "GET_EPISODE_COMMENT_REPLIES" -> "CREATE_EPISODE_COMMENT_REPLY"
                            "GET_SERIES_COMMENTS" -> "CREATE_SERIES_COMMENT"
                            else -> null
                        }
                    }
                    val json = args.getString("arg_json")
                    // Nothing is posted when the arguments carry no arg_json.
                    if (json != null) {
                        val requestUtil = RequestUtil()
                        requestUtil.parse(json)
                        // This needs the fragment's binding to be present, so the click must come
                        // while its view exists.
                        fragment._binding!!.commentInput.post(fragment.createRequestType, requestUtil)
                    }
                }
            }
            5 -> {
                val binding = target as SectionSynopsisBinding
                // For example, a lineCount of 3 lifts the cap to unlimited, while a lineCount of
                // 12 clamps the text to 5 lines.
                binding.synopsisText.maxLines =
                    if (binding.synopsisText.lineCount <= 5) Int.MAX_VALUE else 5
            }
            6 -> {
                val series = target as Series
                // The dialog takes its context from the clicked view, so this branch needs a
                // non-null view.
                val dialog = MaterialDialog(view!!.context)
                dialog.message(text = series.dramaName)
                dialog.show()
            }
            7 -> (target as ReviewFragmentComposer).showSpoilerWarning()
            8 -> {
                val holder = target as ServerAdapter.ServerHolder
                // The row's item is read from the differ's current list at the holder's adapter
                // position.
                val item = holder.serverAdapter.differ.currentList[holder.bindingAdapterPosition]
                if (item != null) {
                    val adapter = holder.serverAdapter
                    // The server model is matched by name ignoring case, and is null when no name
                    // matches.
                    val model = adapter.servers.firstOrNull { item.name.equals(it.name, ignoreCase = true) }
                    val listener = adapter.listener
                    val title = adapter.title
                    val subtitle = adapter.label
                    listener.onServerClick(model, title, subtitle, item)
                }
            }
            9 -> (target as ServerFragment).serverViewModel.retry()
            else -> (target as WebViewActivity).onNavigationClick()
        }
    }
}
