/*
 * Shows the changelog_entries string array as a vertical list of padded text rows, inside a
 * RecyclerView built entirely in code.
 */
package com.lorroren.dslayer.ui.main

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorroren.dslayer.R

object ChangelogDialog {

    /**
     * The list of changes in this version (the changelog_entries array), one row each.
     */
    class WhatsNewRecyclerView(context: Context) : RecyclerView(context) {

        init {
            layoutManager = LinearLayoutManager(context)
            // The array is read once, when the view is built, and the adapter keeps it for its
            // whole life.
            adapter = EntryAdapter(context.resources.getStringArray(R.array.changelog_entries))
        }

        private class EntryAdapter(val entries: Array<String>) : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val text = TextView(parent.context).apply {
                    // 8 dp in pixels, truncated; at density 2.0 this is 16 px on every side.
                    val padding = (8 * resources.displayMetrics.density).toInt()
                    setPadding(padding, padding, padding, padding)
                }
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // text view.
                return object : ViewHolder(text) {}
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                (holder.itemView as TextView).text = entries[position]
            }

            override fun getItemCount() = entries.size
        }
    }
}
