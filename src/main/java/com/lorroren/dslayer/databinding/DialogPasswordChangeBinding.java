/*
 * Inflates the dialog_password_change layout and maps its three TextInputLayouts by id:
 * input_layout1 becomes currentPassword, input_layout2 becomes newPassword and input_layout3
 * becomes confirmPassword. inflate passes no parent and hands the new tree straight to bind. bind
 * checks the three ids in that order and throws, naming the first one that is absent.
 */
package com.lorroren.dslayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * The change-password dialog: the current password, the new one and its confirmation.
 */
public final class DialogPasswordChangeBinding implements ViewBinding {
    /**
     * The LinearLayout root, which getRoot returns; the three inputs are its descendants.
     */
    public final LinearLayout root;
    public final TextInputLayout currentPassword;
    public final TextInputLayout newPassword;
    public final TextInputLayout confirmPassword;

    public DialogPasswordChangeBinding(LinearLayout root, TextInputLayout currentPassword,
            TextInputLayout newPassword, TextInputLayout confirmPassword) {
        this.root = root;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    public static DialogPasswordChangeBinding inflate(LayoutInflater inflater) {
        // With a null parent there is nothing to build layout params from, so the root's own
        // layout_ attributes are not applied at inflation.
        return bind(inflater.inflate(R.layout.dialog_password_change, null, false));
    }

    public static DialogPasswordChangeBinding bind(View rootView) {
        int id;
        missingId: {
            // The field meaning comes only from pairing each field with an id here. Pairing a
            // field with a different input_layout id would swap the inputs without any compile
            // error.
            TextInputLayout currentPassword = ViewBindings.findChildViewById(rootView, R.id.input_layout1);
            if (currentPassword == null) {
                id = R.id.input_layout1;
                break missingId;
            }
            TextInputLayout newPassword = ViewBindings.findChildViewById(rootView, R.id.input_layout2);
            if (newPassword == null) {
                id = R.id.input_layout2;
                break missingId;
            }
            TextInputLayout confirmPassword = ViewBindings.findChildViewById(rootView, R.id.input_layout3);
            if (confirmPassword == null) {
                id = R.id.input_layout3;
                break missingId;
            }
            // All three inputs were found; the root must also be a LinearLayout or this cast
            // throws ClassCastException.
            return new DialogPasswordChangeBinding((LinearLayout) rootView, currentPassword, newPassword, confirmPassword);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Example: if input_layout2 and input_layout3 are both missing, the message names
        // input_layout2 and input_layout3 is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
