package presenter

import android.content.Context
import com.lorroren.dslayer.data.preference.PreferencesHelper

/** A presenter whose preference store is [preferencesHelper]. */
open class BasePresenter(context: Context?) : CorePresenter(context) {

    open val preferencesHelper: PreferencesHelper? = null

    override fun preferenceHelper() = preferencesHelper

    override fun dispose() {
    }
}
