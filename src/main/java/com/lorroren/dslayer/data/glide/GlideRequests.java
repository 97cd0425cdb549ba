package com.lorroren.dslayer.data.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import i4.e_2;

/**
 * Request manager whose builders are created as GlideRequest.
 */
public final class GlideRequests extends RequestManager {
  @Override
  public final RequestBuilder k(Class resourceClass) {
    // Passes this manager and the fields a and b to each new builder.
    return new GlideRequest<>(a, this, resourceClass, b);
  }

  @Override
  public final RequestBuilder l() {
    return (GlideRequest) super.l();
  }

  @Override
  public final RequestBuilder m() {
    // Shortcut for a builder typed to Drawable.
    return (GlideRequest) k(Drawable.class);
  }

  @Override
  public final RequestBuilder p(String string) {
    return (GlideRequest) super.p(string);
  }

  // Wraps options of any other type in GlideOptions before passing them on.
  @Override
  public final void s(e_2 options) {
    // GlideOptions values are passed on unchanged; only other types are copied into a new
    // GlideOptions.
    super.s(!(options instanceof GlideOptions) ? new GlideOptions().applyOptions(options) : options);
  }

  public final GlideRequest loadString(String string) {
    // Same as p, but declared to return GlideRequest.
    return (GlideRequest) super.p(string);
  }

  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }
}
