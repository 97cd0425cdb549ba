package com.lorroren.dslayer.data.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager whose builders are created as GlideRequest.
 */
public final class GlideRequests extends RequestManager {
  @Override
  public final <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
    // Passes this manager and the fields glide and context to each new builder.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  public final GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public final GlideRequest<Drawable> asDrawable() {
    // Shortcut for a builder typed to Drawable.
    return as(Drawable.class);
  }

  @Override
  public final GlideRequest<Drawable> load(String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  // Wraps options of any other type in GlideOptions before passing them on.
  @Override
  protected final void setRequestOptions(RequestOptions options) {
    // GlideOptions values are passed on unchanged; only other types are copied into a new
    // GlideOptions.
    super.setRequestOptions(!(options instanceof GlideOptions) ? new GlideOptions().applyOptions(options) : options);
  }

  public final GlideRequest<Drawable> loadString(String string) {
    // Same as load, but declared to return GlideRequest.
    return (GlideRequest<Drawable>) super.load(string);
  }

  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }
}
