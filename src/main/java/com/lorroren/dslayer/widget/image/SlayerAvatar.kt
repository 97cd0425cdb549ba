package com.lorroren.dslayer.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class SlayerAvatar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    fun clearImage() {
        // Cancels any pending Glide load into this view and releases its current image. Through the
        // application's request manager, as rows are also recycled while their activity is destroyed.
        Glide.with(context.applicationContext).clear(this)
    }

}
