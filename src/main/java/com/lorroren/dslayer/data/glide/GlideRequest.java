package com.lorroren.dslayer.data.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import c4.e_2;
import c4.n_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import d4.d_2;

import i4.a;

import l4.b_2;

import t3.l_2;

/**
 * Same pattern as GlideOptions: each override casts the superclass result back to GlideRequest so
 * a chain of calls keeps the builder type.
 */
public final class GlideRequest<TranscodeType> extends RequestBuilder {
  @Override
  public final a B() {
    return (GlideRequest) super.B();
  }

  @Override
  public final RequestBuilder C() {
    return (GlideRequest) super.C();
  }

  @Override
  public final RequestBuilder D_2(a options) {
    return (GlideRequest) super.D_2(options);
  }

  @Override
  public final RequestBuilder F_2() {
    return (GlideRequest) super.F_2();
  }

  @Override
  public final RequestBuilder I(String string) {
    // String loads and r3.a loads both go through K.
    return (GlideRequest) K(string);
  }

  @Override
  public final RequestBuilder J(r3.a value) {
    return (GlideRequest) K(value);
  }

  @Override
  public final RequestBuilder L(d_2 value) {
    return (GlideRequest) super.L(value);
  }

  /**
   * Typed form of f, so callers get a GlideRequest without casting.
   */
  public final GlideRequest withStrategy(v3.o_2 strategy) {
    return (GlideRequest) super.f(strategy);
  }

  /**
   * Typed form of q, so callers get a GlideRequest without casting.
   */
  public final GlideRequest withIntValue(int value) {
    return (GlideRequest) super.q(value);
  }

  @Override
  public final a a(a options) {
    // Takes the same path as D_2(options), so both methods give the same result for the same
    // options.
    return (GlideRequest) super.D_2(options);
  }

  @Override
  public final Object clone() {
    // clone, d_3 and F_2 all end in super.F_2.
    return (GlideRequest) super.F_2();
  }

  @Override
  public final a d_3() {
    return (GlideRequest) super.F_2();
  }

  @Override
  public final a e(Class resourceClass) {
    return (GlideRequest) super.e(resourceClass);
  }

  @Override
  public final a f(v3.o_2 strategy) {
    return (GlideRequest) super.f(strategy);
  }

  @Override
  public final a g(n_2 value) {
    return (GlideRequest) t(c4.o_2.f, value);
  }

  @Override
  public final a h(Drawable drawable) {
    return (GlideRequest) super.h(drawable);
  }

  @Override
  public final a k() {
    // Same as GlideOptions.k: sets A directly and returns this.
    A = true;
    return this;
  }

  @Override
  public final a l() {
    return (GlideRequest) super.l();
  }

  @Override
  public final a m() {
    return (GlideRequest) super.m();
  }

  @Override
  public final a n() {
    return (GlideRequest) super.n();
  }

  @Override
  public final a p(int first, int second) {
    return (GlideRequest) super.p(first, second);
  }

  @Override
  public final a q(int value) {
    return (GlideRequest) super.q(value);
  }

  @Override
  public final a r() {
    return (GlideRequest) super.r();
  }

  @Override
  public final a t(l_2 option, Object value) {
    return (GlideRequest) super.t(option, value);
  }

  @Override
  public final a u(b_2 value) {
    return (GlideRequest) super.u(value);
  }

  @Override
  public final a v() {
    return (GlideRequest) super.v();
  }

  @Override
  public final a x(e_2 value) {
    return (GlideRequest) A(value, true);
  }

  /**
   * Arguments pass to RequestBuilder unchanged and in the same order.
   */
  public GlideRequest(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }
}
