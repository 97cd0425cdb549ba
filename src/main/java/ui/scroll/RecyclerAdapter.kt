package ui.scroll

import androidx.recyclerview.widget.RecyclerView

/** An adapter of plain view holders. */
abstract class RecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
