/*
 * Binds a comment row's LinearLayout root and its five required children, throwing with the
 * resource name of the first id it cannot find. inflate always inflates without attaching and then
 * adds the view to parent itself when asked, so bind always receives the row's own root.
 */
package com.lorroren.dslayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorroren.dslayer.R;
import com.lorroren.dslayer.widget.SlayerCommentAction;

/**
 * A comment or reply row: author, date, body (four lines until expanded), its expand button and
 * its action row.
 */
public final class AdapterCommentBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView commentAuthor;
  public final TextView commentDate;
  public final TextView commentBody;
  public final TextView commentExpandButton;
  public final SlayerCommentAction commentAction;

  public AdapterCommentBinding(LinearLayout root, TextView commentAuthor, TextView commentDate,
      TextView commentBody, TextView commentExpandButton, SlayerCommentAction commentAction) {
    this.root = root;
    this.commentAuthor = commentAuthor;
    this.commentDate = commentDate;
    this.commentBody = commentBody;
    this.commentExpandButton = commentExpandButton;
    this.commentAction = commentAction;
  }

  public static AdapterCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row itself; passing true would return parent, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.adapter_comment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  // Looks up every required child view by its id; the first missing one is reported by name.
  public static AdapterCommentBinding bind(View rootView) {
    int id;
    // Each failed lookup records its id and breaks out of the block, which skips the constructor.
    missingId: {
      TextView commentAuthor = ViewBindings.findChildViewById(rootView, R.id.comment_author);
      if (commentAuthor == null) {
        id = R.id.comment_author;
        break missingId;
      }
      TextView commentDate = ViewBindings.findChildViewById(rootView, R.id.comment_date);
      if (commentDate == null) {
        id = R.id.comment_date;
        break missingId;
      }
      TextView commentBody = ViewBindings.findChildViewById(rootView, R.id.comment_body);
      if (commentBody == null) {
        id = R.id.comment_body;
        break missingId;
      }
      TextView commentExpandButton = ViewBindings.findChildViewById(rootView, R.id.comment_expand_button);
      if (commentExpandButton == null) {
        id = R.id.comment_expand_button;
        break missingId;
      }
      // findChildViewById is generic, so a view of a different class under this id fails here on
      // the cast.
      SlayerCommentAction commentAction = ViewBindings.findChildViewById(rootView, R.id.comment_action);
      if (commentAction == null) {
        id = R.id.comment_action;
        break missingId;
      }
      // Reached only when all five lookups have succeeded; the cast requires the row's root to be
      // a LinearLayout.
      return new AdapterCommentBinding((LinearLayout) rootView, commentAuthor, commentDate, commentBody, commentExpandButton,
          commentAction);
    }
    // Turns the numeric id into its package:type/entry name for the exception message.
    String missingName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
