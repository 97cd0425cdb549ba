/*
 * Holds no state; its private constructor prevents any instance.
 */
package com.lorroren.dslayer.data.glide;

public final class GlideApp {

  private GlideApp() {
  }
}
