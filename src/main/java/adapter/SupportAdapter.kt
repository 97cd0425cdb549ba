package adapter

import androidx.recyclerview.widget.RecyclerView
import recycler.PagingAdapter

/** Rows of [M] shown by holders of [VH]. */
abstract class SupportAdapter<M, VH : RecyclerView.ViewHolder> : PagingAdapter<M>()
