package ui.scroll

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

// RecyclerView's types, under the names the paging adapters use.

typealias RecyclerViewHolder = RecyclerView.ViewHolder

typealias StaggeredLayoutParams = StaggeredGridLayoutManager.LayoutParams

/** An adapter of plain view holders. */
abstract class RecyclerAdapter : RecyclerView.Adapter<RecyclerViewHolder>()
