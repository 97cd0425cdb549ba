/*
 * Supplies the actor screen's pages, series first and movies second. Each page is an
 * ActorSeriesWorksFragment whose "json" argument holds the drama type, the list type and the actor
 * id. The paging source reads these same keys for every request.
 */
package com.lorroren.dslayer.ui.actor

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lorroren.dslayer.R
import com.github.salomonbrys.kotson.jsonObject
import fragment.PagerAdapterBase

class ActorViewPager(
    context: ActorActivity,
    val actorId: Long
) : PagerAdapterBase(context) {

    init {
        // Clearing first means the inherited list holds only this screen's titles, read from a
        // string array resource.
        if (fragments.size > 0) {
            fragments.clear()
        }
        fragments.addAll(host.resources.getStringArray(R.array.actor_page_fragment_titles))
    }

    /**
     * Only positions 0 and 1 exist, and any other position throws IllegalStateException. The two
     * pages differ only in drama_type.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment
        val args: Bundle

        when (position) {
            0 -> {
                fragment = ActorSeriesWorksFragment()
                args = bundleOf(
                    "json" to jsonObject(
                        "drama_type" to "Series",
                        "list_type" to "actor_drama",
                        "actor_id" to actorId
                    ).toString()
                )
            }
            1 -> {
                fragment = ActorSeriesWorksFragment()
                args = bundleOf(
                    "json" to jsonObject(
                        "drama_type" to "Movie",
                        "list_type" to "actor_drama",
                        "actor_id" to actorId
                    ).toString()
                )
            }
            else -> throw IllegalStateException()
        }

        fragment.arguments = args
        return fragment
    }
}
