package ui.bubble

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.xw.repo.BubbleSeekBar

/**
 * 泡泡滚动条动画器
 */
class BubbleSeekBarAnimator(@JvmField  val `object`: BubbleSeekBar, type: Int) : AnimatorListenerAdapter() {

    //动画类型
    @JvmField
    val type = type

    /**
     * Types 0 and 1 do the same work on cancel as on end, except that end also runs f() and g()
     * when d0 is set.
     */
    override fun onAnimationCancel(animation: Animator) {

        when(type){

            0->{

                val s = `object`

                s.U = false
                s.invalidate()

            }

            1->{

                val s = `object`

                if (!s.K && !s.I) {
                    s.h()
                }

                s.c = s.d()
                s.U = false
                s.q0 = true
                s.invalidate()

            }

            else -> super.onAnimationCancel(animation)
        }

    }

    override fun onAnimationEnd(animation: Animator) {

        when(type){

            0->{

                val s = `object`

                s.U = false
                s.invalidate()

            }

            1->{

                val s = `object`

                if (!s.K && !s.I) {
                    s.h()
                }

                s.c = s.d()
                s.U = false
                s.q0 = true
                s.invalidate()

                // Both calls are skipped while d0 is null.
                if (s.d0 != null) {
                    s.f()
                    s.g()
                }

            }

            else -> super.onAnimationEnd(animation)
        }


    }

    /**
     * Only type 2 acts on start, adding j0 to i0 with o0 before the first frame.
     */
    override fun onAnimationStart(animation: Animator) {

        when(type){

            //添加控件
            2->{

                val s = `object`

                s.i0.addView(s.j0, s.o0)
            }

            else -> super.onAnimationStart(animation)
        }

    }


}
