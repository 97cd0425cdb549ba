/*
 * Narrows RequestBuilder's chained methods to return GlideRequest, so callers keep the typed
 * builder through a whole call chain. Each method calls the base method and casts its result. The
 * cast holds only if the base returns this builder or a copy of the same runtime class.
 * GlideRequests.as creates instances, and GlideRequests.setRequestOptions turns default options
 * into GlideOptions.
 */
package com.lorroren.dslayer.data.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * TranscodeType is the resource class given to GlideRequests.as; for example, asDrawable calls
 * as(Drawable.class), which gives a GlideRequest of Drawable.
 */
public final class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
  @Override
  public final GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  @Override
  public final GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  /**
   * The options go straight to the base; unlike GlideRequests.setRequestOptions, nothing here
   * wraps them in GlideOptions.
   */
  @Override
  public final GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  public final GlideRequest<TranscodeType> load(String string) {
    // String loads and other model loads both go through the same generic load.
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  /**
   * Any model object passes through unchecked; choosing how to load it is left to the base.
   */
  @Override
  public final GlideRequest<TranscodeType> load(Object value) {
    return (GlideRequest<TranscodeType>) super.load(value);
  }

  /**
   * The bound ? super TranscodeType lets a transition written for a supertype of the resource
   * class apply to this builder.
   */
  @Override
  public final GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> value) {
    return (GlideRequest<TranscodeType>) super.transition(value);
  }

  /**
   * Typed form of diskCacheStrategy, so callers get a GlideRequest without casting.
   */
  public final GlideRequest<TranscodeType> withStrategy(DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  /**
   * Typed form of placeholder(int), so callers get a GlideRequest without casting.
   */
  public final GlideRequest<TranscodeType> withPlaceholder(int resourceId) {
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  /**
   * The copy must keep the runtime class GlideRequest for this cast to hold.
   */
  @Override
  public final GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  public final GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public final GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    // withStrategy above makes the same base call, so both casts wrap the same kind of result.
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  /**
   * Calls this class's set override with DownsampleStrategy.OPTION instead of the base downsample,
   * so the strategy is stored as a plain option value.
   */
  @Override
  public final GlideRequest<TranscodeType> downsample(DownsampleStrategy value) {
    return (GlideRequest<TranscodeType>) set(DownsampleStrategy.OPTION, value);
  }

  @Override
  public final GlideRequest<TranscodeType> placeholder(Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  @Override
  public final GlideRequest<TranscodeType> lock() {
    return (GlideRequest<TranscodeType>) super.lock();
  }

  @Override
  public final GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public final GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  @Override
  public final GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  @Override
  public final GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  /**
   * withPlaceholder above makes the same base call with the same resource id.
   */
  @Override
  public final GlideRequest<TranscodeType> placeholder(int resourceId) {
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  @Override
  public final GlideRequest<TranscodeType> dontTransform() {
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  @Override
  public final <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @Override
  public final GlideRequest<TranscodeType> signature(Key value) {
    return (GlideRequest<TranscodeType>) super.signature(value);
  }

  @Override
  public final GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public final GlideRequest<TranscodeType> transform(Transformation<Bitmap> value) {
    return (GlideRequest<TranscodeType>) super.transform(value);
  }

  /**
   * Forwards all four arguments to RequestBuilder unchanged; the class keeps no state of its own.
   */
  public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }
}
