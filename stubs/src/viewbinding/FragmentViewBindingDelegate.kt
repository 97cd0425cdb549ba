// Stand-in for zhuinden's fragmentviewbindingdelegate-kt (served by no registry), which the code
// imports from its relocated package `viewbinding`: `by viewBinding(SomeBinding::bind)` binds the
// fragment's view on first read and drops the binding once that view is destroyed
// (app.viewbinding.BindingClearObserver).
package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import app.viewbinding.BindingClearObserver
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    @JvmField
    var binding: T? = null

    init {
        val clearObserver = BindingClearObserver(this)
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                fragment.viewLifecycleOwnerLiveData.observeForever(clearObserver)
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(clearObserver)
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.")
        }
        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
