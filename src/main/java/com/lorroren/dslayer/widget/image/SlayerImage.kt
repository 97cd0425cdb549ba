package com.lorroren.dslayer.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image view that series covers load into.
 */
class SlayerImage(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
