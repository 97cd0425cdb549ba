/*
 * Shows a full-width modal that cannot be canceled by the user, with a dimmed backdrop and a
 * rounded, surface-colored square in its center that holds a spinning RadialProgressView. onCreate
 * builds the whole view tree in code. The root layout's onMeasure and onLayout read
 * progressContainer, so onCreate must set that field before the first layout pass. When touch
 * alerts are on, a touch opens a confirmation AlertDialog through the companion's showAlertDialog,
 * which stores it in alertDialog, and dismiss closes that alert along with this dialog.
 */
package com.lorroren.dslayer.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lorroren.dslayer.R
import com.lorroren.dslayer.util.system.dpToPx
import androidx.appcompat.app.AlertDialog
import com.google.android.material.color.MaterialColors

class LoadingDialog(context: Context) : Dialog(context, R.style.Theme_LoadingDialog) {

    /**
     * Stays null until onCreate creates it, and the root layout's measure and layout overrides
     * dereference it with !!.
     */
    private var progressContainer: FrameLayout? = null
    /**
     * Applied to the window together with FLAG_DIM_BEHIND, so the content behind the dialog is
     * darkened by 60%.
     */
    private val dimAmount = 0.6f

    /**
     * When true, a touch on the dialog shows an alert instead of being handled by the layout.
     */
    private val showAlertOnTouch = false
    /**
     * setOnCancelListener sets this as well as passing the listener on to Dialog.
     */
    var userCancelListener: DialogInterface.OnCancelListener? = null
    /**
     * Set only after the alert has been shown successfully, and dismiss closes it.
     */
    var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layout = object : LinearLayout(context) {
            override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
                if (showAlertOnTouch) {
                    showAlertDialog(this@LoadingDialog)
                    // Returning false still lets the touch reach the children after the alert is
                    // shown.
                    return false
                }
                return super.onInterceptTouchEvent(ev)
            }

            // Tells the framework that this view need not draw into an offscreen layer when it is
            // translucent.
            override fun hasOverlappingRendering(): Boolean {
                return false
            }

            override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                super.onLayout(changed, l, t, r, b)
                progressContainer!!.apply {
                    // Centers the container. For example, a 1080 px wide parent and a 258 px
                    // container give left = (1080 - 258) / 2 = 411.
                    val left = (r - l - measuredWidth) / 2
                    val top = (b - t - measuredHeight) / 2
                    layout(left, top, left + measuredWidth, top + measuredHeight)
                }
            }

            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                // The container is forced to an exact 86 dp square whatever the parent offers,
                // while the root takes the full size from both specs and ignores their mode.
                progressContainer!!.apply {
                    measure(
                        MeasureSpec.makeMeasureSpec(dpToPx(86), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(dpToPx(86), MeasureSpec.EXACTLY)
                    )
                }

                val width = MeasureSpec.getSize(widthMeasureSpec)
                val height = MeasureSpec.getSize(heightMeasureSpec)
                setMeasuredDimension(width, height)
            }

            override fun onTouchEvent(event: MotionEvent): Boolean {
                if (showAlertOnTouch) {
                    showAlertDialog(this@LoadingDialog)
                    return false
                }
                return super.onTouchEvent(event)
            }
        }
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundDrawable(null)
        layout.setPadding(0, 0, 0, 0)
        // The root is padded for the system bars only on API 21 and up.
        layout.fitsSystemWindows = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        setContentView(layout)
        // With both set to false, neither an outside touch nor back cancels the dialog, so it
        // closes only when code dismisses or cancels it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        progressContainer = FrameLayout(context)
        val cornerRadius = dpToPx(18)
        // Eight radii, an x and y pair for each of the four corners, all 18 dp, with no inner
        // hole.
        val roundCornerDrawable = RoundRectShape(
            floatArrayOf(
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                cornerRadius.toFloat()
            ), null, null
        )
        progressContainer!!.setBackgroundDrawable(ShapeDrawable(roundCornerDrawable).apply {
            // Falls back to 0, which is transparent, if the theme does not resolve colorSurface.
            paint.color = MaterialColors.getColor(context, R.attr.colorSurface, 0)
        })

        layout.addView(
            progressContainer,
            LinearLayout.LayoutParams(dpToPx(86), dpToPx(86)).apply {
                gravity = Gravity.CENTER
            }
        )

        val progressView = RadialProgressView(context).apply {
            // Both color and paint.color are set because RadialProgressView reads color only once,
            // when it creates its paint.
            color = MaterialColors.getColor(context, R.attr.colorSecondary, 0)
            paint.color = color
        }
        progressContainer!!.addView(progressView, LinearLayout.LayoutParams(dpToPx(86), dpToPx(86)))

        val layoutParams = WindowManager.LayoutParams()
        val window = window!!
        // Starts from the window's current attributes, so only the width, dim and cutout mode
        // change.
        layoutParams.copyFrom(window.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.dimAmount = dimAmount
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up, the window is kept out of the display cutout areas.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }
        window.attributes = layoutParams
    }

    override fun dismiss() {
        // The alert is closed first so that it is not left showing after the loading dialog goes
        // away.
        alertDialog?.dismiss()
        try {
            super.dismiss()
        } catch (e: Throwable) {
        }
    }

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        userCancelListener = listener
        super.setOnCancelListener(listener)
    }

    @Suppress("deprecation")
    override fun onBackPressed() {
        // Because onCreate applied setCancelable(false), the inherited handling does not cancel
        // the dialog.
        super.onBackPressed()
    }

    companion object {
        const val NO_STATE = 0

        // Builds and shows the alert only if this dialog has none yet
        private fun showAlertDialog(dialog: LoadingDialog) {
            if (dialog.alertDialog == null) {
                val builder = AlertDialog.Builder(dialog.context)
                val context = builder.context
                builder.setTitle(context.getText(R.string.loading_stop_title))
                builder.setMessage(context.getText(R.string.loading_stop_message))
                builder.setNegativeButton(context.getText(R.string.loading_stop_confirm), LoadingDialogCancelListener(dialog))
                builder.setOnDismissListener(LoadingDialogDismissListener(dialog))
                // alertDialog is assigned only after show returns, so a failed create or show
                // leaves it null and the next touch tries again.
                try {
                    val alert = builder.create()
                    alert.show()
                    dialog.alertDialog = alert
                } catch (e: Exception) {
                }
            }
        }
    }
}
