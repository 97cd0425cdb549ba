package contract

import android.content.SharedPreferences

/** A screen showing items of [M] through its presenter [P]; it follows the presenter's preferences. */
interface PresenterView<M, P> : SharedPreferences.OnSharedPreferenceChangeListener {

    val presenter: P
}
