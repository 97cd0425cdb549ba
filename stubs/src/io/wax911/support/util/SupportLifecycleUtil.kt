// Stand-in for io.wax911.support's SupportLifecycleUtil (served by no registry): a lifecycle
// observer that a custom view creates for itself. It joins the hosting FragmentActivity's
// lifecycle, which is where the views remove it again when they are released.
package io.wax911.support.util

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver

class SupportLifecycleUtil(context: Context, view: View) : LifecycleObserver {

    init {
        if (context is FragmentActivity) context.lifecycle.addObserver(this)
    }
}
