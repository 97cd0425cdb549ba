package com.lorroren.dslayer.ui.actor

import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorroren.dslayer.databinding.LoadStateViewBinding

class LoadingAdapter(
    val retry: () -> Unit
) : LoadStateAdapter<LoadingAdapter.LoadStateViewHolder>() {

    class LoadStateViewHolder(
        val binding: LoadStateViewBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
