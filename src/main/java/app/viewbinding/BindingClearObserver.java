package app.viewbinding;

import androidx.lifecycle.k0_2;
import androidx.lifecycle.y_2;

import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate$1;

public final class BindingClearObserver implements k0_2 {
  public final FragmentViewBindingDelegate$1 delegate;

  public BindingClearObserver(FragmentViewBindingDelegate$1 delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void o(Object obj) {
    // The cast throws ClassCastException for a non-null value of another type; null passes
    // through.
    y_2 value = (y_2) obj;
    // A null value drops the delegate's cached binding
    if (value == null) {
      // Non-null values leave the cached binding untouched.
      this.delegate.b.a = null;
    }
  }
}
