package ui.bubble

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.xw.repo.BubbleSeekBar

/**
 * 泡泡滚动条动画器
 */
class BubbleSeekBarAnimator(@JvmField  val seekBar: BubbleSeekBar, type: Int) : AnimatorListenerAdapter() {

    //动画类型
    @JvmField
    val type = type

    /**
     * Types 0 and 1 do the same work on cancel as on end, except that end also runs reportProgress() and reportFinalProgress()
     * when progressListener is set.
     */
    override fun onAnimationCancel(animation: Animator) {

        when(type){

            0->{

                seekBar.isThumbOnDragging = false
                seekBar.invalidate()

            }

            1->{

                if (!seekBar.isAlwaysShowBubble && !seekBar.isShowBubbleOnTouch) {
                    seekBar.hideBubble()
                }

                seekBar.thumbCenterX = seekBar.calculateThumbCenterX()
                seekBar.isThumbOnDragging = false
                seekBar.triggerSeekBySection = true
                seekBar.invalidate()

            }

            else -> super.onAnimationCancel(animation)
        }

    }

    override fun onAnimationEnd(animation: Animator) {

        when(type){

            0->{

                seekBar.isThumbOnDragging = false
                seekBar.invalidate()

            }

            1->{

                if (!seekBar.isAlwaysShowBubble && !seekBar.isShowBubbleOnTouch) {
                    seekBar.hideBubble()
                }

                seekBar.thumbCenterX = seekBar.calculateThumbCenterX()
                seekBar.isThumbOnDragging = false
                seekBar.triggerSeekBySection = true
                seekBar.invalidate()

                // Both calls are skipped while progressListener is null.
                if (seekBar.progressListener != null) {
                    seekBar.reportProgress()
                    seekBar.reportFinalProgress()
                }

            }

            else -> super.onAnimationEnd(animation)
        }


    }

    /**
     * Only type 2 acts on start, adding bubbleView to windowManager with bubbleLayoutParams before the first frame.
     */
    override fun onAnimationStart(animation: Animator) {

        when(type){

            //添加控件
            2->{

                seekBar.windowManager.addView(seekBar.bubbleView, seekBar.bubbleLayoutParams)
            }

            else -> super.onAnimationStart(animation)
        }

    }


}
