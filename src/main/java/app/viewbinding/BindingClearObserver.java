/*
 * Watches a stream of LifecycleOwner values for one delegate and resets that delegate's binding
 * field when the owner becomes null; a non-null owner changes nothing.
 */
package app.viewbinding;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

import viewbinding.FragmentViewBindingDelegate;

public final class BindingClearObserver implements Observer {
  public final FragmentViewBindingDelegate delegate;

  public BindingClearObserver(FragmentViewBindingDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onChanged(Object obj) {
    // A null passes this cast unharmed, but a non-null value of any other type throws
    // ClassCastException.
    LifecycleOwner value = (LifecycleOwner) obj;
    // A null value drops the delegate's cached binding
    if (value == null) {
      this.delegate.binding = null;
    }
  }
}
