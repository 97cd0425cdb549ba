/*
 * Shows a single header or footer row for a paging LoadState inside a RecyclerView. The row exists
 * only while the state is Loading or Error, and binding switches between a progress bar and a
 * retry button. Setting loadState does not notify the RecyclerView, so the caller has to trigger
 * the refresh. Subclasses must be LoadingAdapter instances, because binding casts this to one.
 */
package app.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import app.workdb.ViewFinder
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.LoadStateViewBinding
import com.lorroren.dslayer.ui.actor.ActionClickListener
import com.lorroren.dslayer.ui.actor.LoadingAdapter
import ui.scroll.RecyclerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class LoadStateAdapter : RecyclerAdapter() {
    @JvmField
    var loadState: LoadState = LoadState.NotLoading(false)

    /**
     * The adapter has one item while loading or failed and none while NotLoading, which is also
     * the starting state.
     */
    final override fun getItemCount(): Int = if (isLoadingOrError(loadState)) 1 else 0

    final override fun getItemViewType(position: Int): Int = 0

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val state = loadState
        val adapter = this as LoadingAdapter
        val viewHolder = holder as LoadingAdapter.LoadStateViewHolder
        val layoutParams = viewHolder.itemView.layoutParams
        val staggeredParams = layoutParams as? StaggeredGridLayoutManager.LayoutParams
        // The load state item spans the full width in staggered layouts.
        if (staggeredParams != null) {
            staggeredParams.isFullSpan = true
        }
        val binding = viewHolder.binding
        val progressBar: View = binding.progressBar
        val loadStateRetry: View = binding.loadStateRetry
        // The row is only present in Loading or Error, so "not loading" here in practice means
        // Error, and that shows the retry button.
        val loading = state is LoadState.Loading
        loadStateRetry.visibility = if (!loading) View.VISIBLE else View.GONE
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // Each bind attaches a new listener, which replaces the previous one.
        loadStateRetry.setOnClickListener(ActionClickListener(adapter, 1))
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.load_state_view, parent, false)
        // missingId records which lookup is in progress, so the exception names the first view
        // that was not found.
        var missingId = R.id.retry_button
        val button = ViewFinder.findChildView(view, R.id.retry_button) as Button?
        if (button != null) {
            missingId = R.id.load_progress
            val bar = ViewFinder.findChildView(view, R.id.load_progress) as ProgressBar?
            if (bar != null) {
                // The inflated root must be a FrameLayout, or this cast fails.
                val layout = view as FrameLayout
                val binding = LoadStateViewBinding(layout, button, bar)
                return LoadingAdapter.LoadStateViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        @JvmStatic
        fun isLoadingOrError(loadState: LoadState): Boolean {
            return loadState is LoadState.Loading || loadState is LoadState.Error
        }
    }
}
