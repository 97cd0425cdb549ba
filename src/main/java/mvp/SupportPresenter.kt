package mvp

import android.content.Context
import android.os.Bundle
import com.lorroren.dslayer.data.preference.PreferencesHelper

/**
 * Presenter of a SupportFragment showing items of [M], with the preference store [S] and the
 * context [C] it was made with. It holds the request values of its screen ([bundle]) and the
 * paging offset of its list ([offset]: the count of items loaded so far, sent as `_offset`).
 * [M] is `in`, so a presenter of any items (`SupportPresenter<Any?, ...>`) serves every list.
 */
abstract class SupportPresenter<in M, out S : PreferencesHelper?, out C : Context?>(val context: C) {

    val bundle = Bundle()

    var offset: Int = 0

    abstract fun preferenceHelper(): S

    /** The store whose changes the fragment listens to while resumed. */
    fun preferenceStore(): S = preferenceHelper()

    open fun onDestroy() {
    }

    abstract fun dispose()

    /** Called when the fragment is destroyed. */
    fun postDestroy() {
        onDestroy()
        dispose()
    }
}
