/*
 * Binds the profile layout's ScrollView root and its eight required children by walking an id
 * array in a loop, and throws with the resource name of the first view it cannot find. The views
 * array is indexed in parallel with the ids, and the constructor call casts each view by index, so
 * the two orders must stay aligned.
 */
package com.lorroren.dslayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.lorroren.dslayer.widget.image.SlayerAvatar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * The signed-in user's profile: avatar, name, e-mail and the profile actions.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to ScrollView.
   */
  public final ScrollView root;
  public final ContentLoadingProgressBar progressBar;
  public final SlayerAvatar userImage;
  public final TextView userName;
  public final TextView userEmail;
  public final MaterialButton editNameButton;
  public final MaterialButton changePasswordButton;
  public final MaterialButton blockedUsersButton;
  public final MaterialButton logoutButton;

  public FragmentProfileBinding(ScrollView root, ContentLoadingProgressBar progressBar,
      SlayerAvatar userImage, TextView userName, TextView userEmail, MaterialButton editNameButton,
      MaterialButton changePasswordButton, MaterialButton blockedUsersButton,
      MaterialButton logoutButton) {
    this.root = root;
    this.progressBar = progressBar;
    this.userImage = userImage;
    this.userName = userName;
    this.userEmail = userEmail;
    this.editNameButton = editNameButton;
    this.changePasswordButton = changePasswordButton;
    this.blockedUsersButton = blockedUsersButton;
    this.logoutButton = logoutButton;
  }

  public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the returned view is the fragment's root and not parent; it
    // is added to parent separately when asked.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static FragmentProfileBinding bind(View rootView) {
    // Order matters: position i here is the constructor argument cast below. For example, ids[1]
    // must be the avatar.
    int[] ids = {R.id.progress_bar, R.id.user_image, R.id.user_name, R.id.user_email,
        R.id.edit_name_button, R.id.change_password_button, R.id.blocked_users_button,
        R.id.logout_button};
    // One slot per id, filled in the same order as the ids.
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // Stops at the first missing id, so the ids after it are not checked.
      if (views[i] == null) {
        String missingName = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
      }
    }
    // Each cast uses the index of its id above, so a view of the wrong class under an id fails
    // here with a ClassCastException.
    return new FragmentProfileBinding((ScrollView) rootView, (ContentLoadingProgressBar) views[0],
        (SlayerAvatar) views[1], (TextView) views[2], (TextView) views[3], (MaterialButton) views[4],
        (MaterialButton) views[5], (MaterialButton) views[6], (MaterialButton) views[7]);
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
