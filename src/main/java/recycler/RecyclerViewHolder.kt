package recycler

/** The holder of a list row: androidx's RecyclerView.ViewHolder. */
typealias RecyclerViewHolder = androidx.recyclerview.widget.RecyclerView.ViewHolder
