/*
 * Shows the footer row for a paged list, with a progress bar while a load is running and a retry
 * button otherwise. The retry lambda comes from the owner of the list. Tapping the button reaches
 * it through ActionClickListener kind 1, which calls retry on this adapter.
 */
package com.lorroren.dslayer.ui.actor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.LoadStateViewBinding

class LoadingAdapter(
    val retry: () -> Unit
) : LoadStateAdapter<LoadingAdapter.LoadStateViewHolder>() {

    class LoadStateViewHolder(
        val binding: LoadStateViewBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.load_state_view, parent, false)
        /**
         * The binding is built by hand from views found by id in load_state_view, so those ids
         * must exist in that layout. The root must be a FrameLayout, or the cast throws.
         */
        val binding = LoadStateViewBinding(
            view as FrameLayout,
            view.findViewById<Button>(R.id.retry_button),
            view.findViewById<ProgressBar>(R.id.load_progress)
        )
        return LoadStateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        // The footer spans the full width in staggered layouts.
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        val loading = loadState is LoadState.Loading
        // Retry shows for every bound state other than loading, which here means the error state.
        holder.binding.loadStateRetry.visibility = if (!loading) View.VISIBLE else View.GONE
        holder.binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // A new listener is set on every bind, and it always calls this adapter's current retry
        // lambda.
        holder.binding.loadStateRetry.setOnClickListener(ActionClickListener(this, 1))
    }
}
