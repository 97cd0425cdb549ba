package com.lorroren.dslayer.util.series

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorroren.dslayer.R
import com.lorroren.dslayer.model.cast.Actor
import com.lorroren.dslayer.ui.actor.ActorActivity
import com.lorroren.dslayer.ui.actor.ActorAdapter
import db.ItemClickListener
import io.wax911.support.custom.recycler.SupportRecyclerView
import recycler.ItemData

/**
 * Shows this list of actors in a horizontal staggered grid; clicking an actor opens [ActorActivity].
 * @param supportRecyclerView the view to attach the actors to
 */
fun List<Actor>.attachActors(supportRecyclerView: SupportRecyclerView) {
    supportRecyclerView.setHasFixedSize(true)
    supportRecyclerView.isNestedScrollingEnabled = true
    // With a horizontal orientation this count is the number of rows.
    val spanCount = supportRecyclerView.context.resources.getInteger(R.integer.StaggeredGridCount)
    val staggeredGridLayoutManager = StaggeredGridLayoutManager(spanCount,
            StaggeredGridLayoutManager.HORIZONTAL)
    staggeredGridLayoutManager.reverseLayout = true
    supportRecyclerView.layoutManager = staggeredGridLayoutManager
    val adapter = ActorAdapter()
    adapter.setItems(this)
    adapter.clickListener = object : ItemClickListener {
        override fun onItemClick(target: View, data: ItemData) {
            // Only clicks on the actor's row (ActorAdapter reports its frame) open the actor
            // screen; other targets do nothing.
            if (target.id == R.id.itemFrame) {
                val ctx = target.context
                val bundle = Bundle()
                // data.model must be a Parcelable Actor, otherwise these casts throw
                // ClassCastException.
                bundle.putParcelable("arg_model", data.model as Parcelable)
                bundle.putString("arg_title", (data.model as Actor).actorName)
                val withActor = Intent(ctx, ActorActivity::class.java)
                // Needed so the start also works when ctx is not an Activity context.
                withActor.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                withActor.putExtras(bundle)
                ctx?.startActivity(withActor)
            }
        }

        // Long clicks have no action.
        override fun onItemLongClick(target: View, data: ItemData) {

        }
    }
    supportRecyclerView.adapter = adapter
}
