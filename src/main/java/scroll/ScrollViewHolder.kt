package scroll

/** The holder of a list row: androidx's RecyclerView.ViewHolder. */
typealias ScrollViewHolder = androidx.recyclerview.widget.RecyclerView.ViewHolder
