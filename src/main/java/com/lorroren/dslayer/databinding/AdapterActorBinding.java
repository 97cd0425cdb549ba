/*
 * Builds the actor list item holder. inflate creates the item under the given parent and adds it
 * on request. bind then finds the image, photo frame, overlay and name text in order and stops
 * with the first missing id.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

/**
 * Actor list item; root and itemFrame are separate fields, and getRoot() returns root.
 */
public final class AdapterActorBinding implements ViewBinding {
  public final FrameLayout root;
  public final ImageView actorImage;
  public final FrameLayout photoFrame;
  public final View overlay;
  public final TextView nameText;
  /**
   * Same object as root, because bind assigns rootView to both fields.
   */
  public final FrameLayout itemFrame;

  public AdapterActorBinding(FrameLayout root, ImageView actorImage, FrameLayout photoFrame,
      View overlay, TextView nameText, FrameLayout itemFrame) {
    this.root = root;
    this.actorImage = actorImage;
    this.photoFrame = photoFrame;
    this.overlay = overlay;
    this.nameText = nameText;
    this.itemFrame = itemFrame;
  }

  /**
   * Inflating against the parent with attachToRoot false applies the parent's layout params
   * without adding the view. The optional addView then attaches it, so attachToParent true needs a
   * non-null parent.
   */
  public static AdapterActorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_actor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static AdapterActorBinding bind(View rootView) {
    int id;
    missingId: {
      // The view with id ivActor fills the actorImage field.
      ImageView ivActor = ViewBindings.findChildViewById(rootView, R.id.ivActor);
      if (ivActor == null) {
        id = R.id.ivActor;
        break missingId;
      }
      FrameLayout photoFrame = ViewBindings.findChildViewById(rootView, R.id.photo_frame);
      if (photoFrame == null) {
        id = R.id.photo_frame;
        break missingId;
      }
      View overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
      if (overlay == null) {
        id = R.id.overlay;
        break missingId;
      }
      TextView nameText = ViewBindings.findChildViewById(rootView, R.id.name_text);
      if (nameText == null) {
        id = R.id.name_text;
        break missingId;
      }
      // The root view carries this id itself, so it needs no lookup.
      FrameLayout itemFrame = (FrameLayout) rootView;
      // The root is cast to FrameLayout only after all four lookups pass, so a missing child is
      // reported before a wrong root type could throw ClassCastException.
      return new AdapterActorBinding((FrameLayout) rootView, ivActor, photoFrame, overlay, nameText, itemFrame);
    }
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
