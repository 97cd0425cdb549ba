package app.menu

import android.content.Context
import androidx.appcompat.view.menu.ActionMenuItem

/** The toolbar's home item: a lone menu item with the id android.R.id.home and the given title. */
class SimpleMenuItem(context: Context, title: CharSequence?) :
    ActionMenuItem(context, 0, android.R.id.home, 0, 0, title)
