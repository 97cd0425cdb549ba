package fragment

import android.os.Bundle

import androidx.fragment.app.x0_2
import androidx.fragment.app.y_2

import java.util.ArrayList

/**
 * The superclass gets context.w.c(), while host keeps the y_2 itself.
 */
abstract class PagerAdapterBase(
    context: y_2,
) : x0_2(context.w.c()) {
    val host: y_2 = context
    val args: Bundle = Bundle()
    val fragments: ArrayList<Any?> = ArrayList()
}
