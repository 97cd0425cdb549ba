/*
 * Robolectric tests of CommentFragment that post, reply to, like, dislike and delete comments
 * against the social backend; SocialTestSupport starts it before each test and stops it after.
 * Comments are reached either inside their real screens, through the series pager or an episode's
 * toolbar menu, or by adding the fragment straight into a bare FragmentActivity with open(). Rows
 * are found through the adapter's list and a forced layout, and buttons through their ids inside a
 * row's action bar. Every change driven by the backend is awaited with waitUntil before the next
 * step.
 */
package com.lorroren.dslayer.ui.comment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.FragmentActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorroren.dslayer.R
import com.lorroren.dslayer.social.SocialTestSupport
import com.lorroren.dslayer.social.SocialTestSupport.app
import com.lorroren.dslayer.ui.drama.SeriesActivity
import com.lorroren.dslayer.ui.servers.ServerActivity
import com.lorroren.dslayer.social.SocialTestSupport.waitUntil
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J43–J45: comment lists read, posted to, replied to, liked and deleted against the backend. */
@RunWith(RobolectricTestRunner::class)
class CommentFragmentTest {

    /**
     * The activity is built on first use only, so tests that host comments in SeriesActivity or
     * ServerActivity never create it.
     */
    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    @Before
    fun start() {
        SocialTestSupport.startBackend()
    }

    @After
    fun stop() = SocialTestSupport.stopBackend()

    private fun open(type: String, json: String): CommentFragment {
        // The request type and JSON arguments choose which comments the fragment loads, for
        // example GET_SERIES_COMMENTS with a drama_id.
        val fragment = CommentFragment.create(Bundle().apply {
            putString("arg_request_type", type)
            putString("arg_json", json)
        })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Texts come in adapter order, so an index here is the adapter position that row() uses.
     */
    private fun CommentFragment.texts() = commentAdapter.comments.map { it.commentText }

    /** The row of [text] as laid out on screen. */
    private fun CommentFragment.row(text: String): CommentAdapter.CommentViewHolder {
        val recycler = _binding!!.constraintLayout.getChildAt(0) as RecyclerView
        // An exact 1080 by 4000 layout gives the recycler room to bind rows; without it
        // findViewHolderForAdapterPosition finds no holder. A text not in the list gives position
        // -1, and the cast then fails.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)
        return recycler.findViewHolderForAdapterPosition(texts().indexOf(text)) as CommentAdapter.CommentViewHolder
    }

    private fun CommentFragment.send(text: String) {
        _binding!!.commentInput.input.setText(text)
        _binding!!.commentInput.sendButton.performClick()
        // Returns only once the posted text appears in the adapter's list.
        waitUntil { text in texts() }
    }

    private fun CommentFragment.button(text: String, id: Int) = row(text).binding.commentAction.findViewById<View>(id)!!

    /** Posts a comment on [comments], then a reply under it. */
    private fun postAndReply(host: FragmentActivity, comments: CommentFragment, seeded: String) {
        waitUntil { seeded in comments.texts() }
        comments.send("A comment from the test")
        // button5 on the new comment opens its replies as a new fragment on top of the host's
        // fragments.
        comments.button("A comment from the test", R.id.button5).performClick()
        waitUntil { host.supportFragmentManager.fragments.last() !== comments }
        val replies = host.supportFragmentManager.fragments.last() as CommentFragment
        // The replies view is ready once its empty-state label shows the app's empty-comments
        // text.
        waitUntil { replies._binding?.textView2?.run { isShown && text.toString() == app.getString(R.string.comments_empty) } == true }
        replies.send("A reply from the test")
        // The reply must point at comment 0, so the newly posted comment is expected to be first
        // in the list.
        assertEquals(comments.commentAdapter.comments[0].id, replies.commentAdapter.comments[0].parentId)
    }

    @Test
    fun j43SeriesCommentAndReply() {
        SocialTestSupport.login()
        val intent = Intent(app, SeriesActivity::class.java).putExtra("drama_id", 1L).putExtra("arg_title", "Moonlit Garden")
        val series = Robolectric.buildActivity(SeriesActivity::class.java, intent).setup().get()
        // Page 4 of the series pager holds the comments; switching to it creates the
        // CommentFragment looked for below.
        series.binding.viewPager.currentItem = 4
        waitUntil { series.supportFragmentManager.fragments.any { it is CommentFragment } }
        postAndReply(series, series.supportFragmentManager.fragments.first { it is CommentFragment } as CommentFragment,
                "Who else cried at the end of episode 3?")
    }

    @Test
    fun j44EpisodeCommentAndReply() {
        SocialTestSupport.login()
        val intent = ServerActivity.createIntent(app, 2, "201", "River of Stars", "River of Stars 1")
        val server = Robolectric.buildActivity(ServerActivity::class.java, intent).setup().get()
        val menu = server.binding.toolbar.menu as MenuBuilder
        // The menu item is found by its title and fired through MenuBuilder, as a tap on the
        // toolbar would fire it.
        menu.performItemAction((0 until menu.size()).map(menu::getItem).first { it.title == "Comments" }, 0)
        waitUntil { server.supportFragmentManager.fragments.last() is CommentFragment }
        val comments = server.supportFragmentManager.fragments.last() as CommentFragment
        postAndReply(server, comments, "The opening scene on the river is stunning.")
        // J45 on an episode's comment: a like changes its count, a delete removes it.
        val mine = "A comment from the test"
        // button4 is like and button1 is delete, as the waits after each click show.
        comments.button(mine, R.id.button4).performClick()
        waitUntil { comments.commentAdapter.comments.first { it.commentText == mine }.likeCount == 1 }
        comments.button(mine, R.id.button1).performClick()
        waitUntil { mine !in comments.texts() }
        // The backend is asked directly, so the delete is checked on the server and not only in
        // the adapter. The response also serves as the assertion's failure message.
        val left = SocialTestSupport.get("drama-app-api/get-episode-comments?json=" + URLEncoder.encode("""{"episode_id":"201"}""", "UTF-8"))
        assertTrue(left, "The opening scene on the river is stunning." in left && mine !in left)
    }

    /** J45: signed out, the app's message shows; signed in, a like changes the count and a delete removes the comment. */
    @Test
    fun j45LikeAndDeleteAComment() {
        val seeded = "Who else cried at the end of episode 3?"
        val json = """{"drama_id":1}"""
        val comments = open("GET_SERIES_COMMENTS", json)
        waitUntil { seeded in comments.texts() }
        // While signed out, the like shows a toast with the no-login text.
        comments.button(seeded, R.id.button4).performClick()
        assertEquals(activity.getString(R.string.no_login_request), ShadowToast.getTextOfLatestToast())

        SocialTestSupport.login("karim@example.com", "karim-pass-2")
        comments.button(seeded, R.id.button4).performClick()
        // The seeded comment is first in the list, and one like from karim brings its count to 2.
        waitUntil { comments.commentAdapter.comments[0].likeCount == 2 }
        // The count label is padded with one space on each side.
        assertEquals(" 2 ", comments.button(seeded, R.id.button4).findViewById<TextView>(R.id.widget_label)!!.text.toString())

        comments.button(seeded, R.id.button1).performClick()
        waitUntil { seeded !in comments.texts() }
        val left = SocialTestSupport.get("drama-app-api/get-drama-comments?json=" + URLEncoder.encode(json, "UTF-8"))
        // The "total" key shows that a real comment list came back, so the missing comment means
        // it was deleted rather than that the request failed.
        assertTrue(left, "\"total\"" in left && seeded !in left)
    }

    /** A reply's like goes out with the reply's own id, so that reply's count changes. */
    @Test
    fun j45LikeAReply() {
        SocialTestSupport.login()
        // The replies of series comment 1 are shown directly, without going through the parent
        // comment's screen.
        val replies = open("GET_SERIES_COMMENT_REPLIES", """{"drama_comment_id":1}""")
        val reply = "Me! The music made it worse."
        waitUntil { reply in replies.texts() }
        replies.button(reply, R.id.button4).performClick()
        waitUntil { replies.commentAdapter.comments[0].likeCount == 1 }
        // With the backend gone a dislike fails: the app's message shows and the button is back on its count.
        stub.backend.Backend.stop()
        val dislike = replies.button(reply, R.id.button2)
        dislike.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.unknown_error) }
        // After the failure, the dislike button must be enabled again with its count label
        // visible.
        waitUntil { dislike.isEnabled && dislike.findViewById<View>(R.id.widget_label)!!.isShown }
    }
}
