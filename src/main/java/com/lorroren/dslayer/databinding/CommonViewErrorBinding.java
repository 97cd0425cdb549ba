/*
 * Binds the common_view_error layout to typed fields: a LinearLayout root holding a retry Button,
 * an icon ImageView and two TextViews. inflate creates the view tree and hands it to bind. bind
 * looks up each child in a fixed order and either builds the binding or throws, naming the first
 * id it could not find. Every field is final and set once by the constructor, so one binding
 * describes a single inflated tree.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class CommonViewErrorBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final Button retryButton;

    public final ImageView errorMessageIcon;

    public final TextView errorText;

    public final TextView titleText;

    /**
     * Arguments bind by position. The first TextView becomes titleText and the second becomes
     * errorText, so swapping them at a call site still compiles.
     */
    public CommonViewErrorBinding(
        LinearLayout rootView,
        Button retryButton,
        ImageView errorMessageIcon,
        TextView titleText,
        TextView errorText
    ) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.errorMessageIcon = errorMessageIcon;
        this.titleText = titleText;
        this.errorText = errorText;
    }

    public static CommonViewErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets parent supply the root's layout params.
        // The add then happens by hand below, so parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.common_view_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is attached before bind runs, so if bind throws, the tree is already inside
        // parent.
        return bind(root);
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static CommonViewErrorBinding bind(View rootView) {
        // id is assigned only on a failure path, just before the block is left, so after the block
        // it holds the id that was not found.
        int id;
        missingId: {
            Button retryButton = ViewBindings.findChildViewById(rootView, R.id.retry_button);
            if (retryButton == null) {
                id = R.id.retry_button;
                break missingId;
            }
            ImageView errorMessageIcon = ViewBindings.findChildViewById(rootView, R.id.error_message_icon);
            if (errorMessageIcon == null) {
                id = R.id.error_message_icon;
                break missingId;
            }
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
            if (titleText == null) {
                id = R.id.title_text;
                break missingId;
            }
            TextView errorText = ViewBindings.findChildViewById(rootView, R.id.error_text);
            if (errorText == null) {
                id = R.id.error_text;
                break missingId;
            }
            // This line is reached only when all four lookups were non-null. The cast also needs
            // the layout's root to be a LinearLayout, or it fails with ClassCastException.
            return new CommonViewErrorBinding((LinearLayout) rootView, retryButton, errorMessageIcon, titleText, errorText);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Example: if both title_text and error_text are absent, only title_text is named, because
        // it is checked first.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
