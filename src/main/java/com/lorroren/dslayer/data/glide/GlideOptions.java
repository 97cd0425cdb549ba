package com.lorroren.dslayer.data.glide;

import android.graphics.drawable.Drawable;

import c4.n_2;

import i4.a;
import i4.e_2;

import l4.b_2;

import t3.l_2;

import v3.o_2;

/**
 * Every override casts the superclass result back to GlideOptions so chained calls keep this type;
 * a result of any other runtime type throws ClassCastException.
 */
public final class GlideOptions extends e_2 {
  @Override
  public final a B() {
    return (GlideOptions) super.B();
  }

  // Typed variant of a(a), used by GlideRequests to wrap foreign options.
  public final GlideOptions applyOptions(a options) {
    return (GlideOptions) super.a(options);
  }

  @Override
  public final GlideOptions u(b_2 value) {
    return (GlideOptions) super.u(value);
  }

  @Override
  public final a a(a options) {
    return (GlideOptions) super.a(options);
  }

  @Override
  public final a b() {
    return (GlideOptions) super.b();
  }

  @Override
  public final Object clone() {
    // Cloning goes through d_3 rather than Object.clone, so clone and d_3 return the same kind of
    // copy.
    return (GlideOptions) super.d_3();
  }

  @Override
  public final a d_3() {
    return (GlideOptions) super.d_3();
  }

  @Override
  public final a e(Class resourceClass) {
    return (GlideOptions) super.e(resourceClass);
  }

  @Override
  public final a f(o_2 strategy) {
    return (GlideOptions) super.f(strategy);
  }

  @Override
  public final a g(n_2 value) {
    // Routes through t with the fixed key c4.o_2.f instead of calling super.g.
    return (GlideOptions) t(c4.o_2.f, value);
  }

  @Override
  public final a h(Drawable drawable) {
    return (GlideOptions) super.h(drawable);
  }

  @Override
  public final a k() {
    // Sets the flag directly and returns this without calling the superclass.
    A = true;
    return this;
  }

  @Override
  public final a l() {
    return (GlideOptions) super.l();
  }

  @Override
  public final a m() {
    return (GlideOptions) super.m();
  }

  @Override
  public final a n() {
    return (GlideOptions) super.n();
  }

  @Override
  public final a p(int first, int second) {
    return (GlideOptions) super.p(first, second);
  }

  @Override
  public final a q(int value) {
    return (GlideOptions) super.q(value);
  }

  @Override
  public final a r() {
    return (GlideOptions) super.r();
  }

  @Override
  public final a t(l_2 option, Object value) {
    return (GlideOptions) super.t(option, value);
  }

  @Override
  public final a v() {
    return (GlideOptions) super.v();
  }

  @Override
  public final a w() {
    return (GlideOptions) super.w();
  }

  @Override
  public final a x(c4.e_2 value) {
    // Delegates to A with true as the second argument rather than calling super.x.
    return (GlideOptions) A(value, true);
  }

  // Always throws a NullPointerException.
  @Override
  public final a c() {
    throw null;
  }
}
