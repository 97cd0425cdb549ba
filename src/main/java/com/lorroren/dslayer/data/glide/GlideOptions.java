/*
 * Narrows the return type of Glide's RequestOptions builder methods to GlideOptions, so chained
 * calls keep this type. Each override calls the base method and casts its result. The cast works
 * only while the base returns an object whose runtime class is GlideOptions. GlideRequests wraps
 * any options that are not GlideOptions through applyOptions before handing them on.
 */
package com.lorroren.dslayer.data.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Final class with final methods, so no subclass can change the casts.
 */
public final class GlideOptions extends RequestOptions {
  @Override
  public final GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  // Typed variant of apply, used by GlideRequests to wrap foreign options.
  public final GlideOptions applyOptions(BaseRequestOptions<?> options) {
    // Calls super.apply directly, so it gives the same result as the apply override below.
    return (GlideOptions) super.apply(options);
  }

  @Override
  public final GlideOptions signature(Key value) {
    return (GlideOptions) super.signature(value);
  }

  @Override
  public final GlideOptions apply(BaseRequestOptions<?> options) {
    return (GlideOptions) super.apply(options);
  }

  @Override
  public final GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  public final GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  @Override
  public final GlideOptions decode(Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  /**
   * The unqualified set resolves to this class's own set override, which calls super.set; the base
   * downsample method is never called from here.
   */
  @Override
  public final GlideOptions downsample(DownsampleStrategy value) {
    // Routes through set with the fixed key DownsampleStrategy.OPTION.
    return (GlideOptions) set(DownsampleStrategy.OPTION, value);
  }

  @Override
  public final GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override
  public final GlideOptions lock() {
    return (GlideOptions) super.lock();
  }

  @Override
  public final GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public final GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  public final GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  /**
   * Width and height reach the base unchanged; nothing here checks their range.
   */
  @Override
  public final GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public final GlideOptions placeholder(int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @Override
  public final GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  /**
   * The type parameter Y ties the value to the option, so DownsampleStrategy.OPTION accepts only a
   * DownsampleStrategy, and a mismatched pair fails at compile time.
   */
  @Override
  public final <Y> GlideOptions set(Option<Y> option, Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public final GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public final GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  public final GlideOptions transform(Transformation<Bitmap> value) {
    return (GlideOptions) super.transform(value);
  }

  @Override
  public final GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }
}
