package presenter

import android.content.Context
import com.lorroren.dslayer.data.preference.PreferencesHelper
import mvp.SupportPresenter

/** A presenter for any items, made with a (possibly null) context. */
abstract class CorePresenter(context: Context?) :
    SupportPresenter<Any?, PreferencesHelper?, Context?>(context)
