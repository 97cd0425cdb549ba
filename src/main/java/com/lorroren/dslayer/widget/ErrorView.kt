package com.lorroren.dslayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lorroren.dslayer.R
import com.lorroren.dslayer.databinding.CommonViewErrorBinding

/**
 * An error message with an icon, a title, a text and a retry button; the host sets the button's
 * click listener through [binding].
 */
class ErrorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val binding: CommonViewErrorBinding =
        CommonViewErrorBinding.inflate(LayoutInflater.from(context), this, true)

    fun showOfflineError() {
        show(R.string.error_view_offline_title, R.string.error_view_offline_message)
    }

    fun showError() {
        show(R.string.error_view_error_title, R.string.error_view_error_message)
    }

    private fun show(title: Int, message: Int) {
        binding.errorMessageIcon.visibility = View.VISIBLE
        binding.titleText.setText(title)
        binding.errorText.setText(message)
        binding.errorText.visibility = View.VISIBLE
        binding.retryButton.visibility = View.VISIBLE
    }
}
