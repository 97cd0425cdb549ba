/*
 * Loads an image string into an avatar view with Glide. The image gets a circle crop, a
 * notification-icon placeholder and a 150 ms fade-in, then the request targets the view itself.
 */
package com.lorroren.dslayer.util.view

import com.lorroren.dslayer.R
import com.lorroren.dslayer.widget.image.SlayerAvatar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

fun SlayerAvatar.loadAvatar(image: String?) {
    // A null image starts no request and sets no placeholder, so whatever the view already shows
    // stays.
    if (image == null) return
    val request = Glide.with(context)
        .load(image)
    // Shared options are created once and cached in static fields
    val withPlaceholder = request
        .apply(RequestOptions.circleCropTransform())
        .apply(RequestOptions().placeholder(R.drawable.ic_notification))
    // With cross-fade disabled, the new image fades in over 150 ms on top of the placeholder
    // instead of blending the two.
    val transition = DrawableTransitionOptions()
        .crossFade(DrawableCrossFadeFactory.Builder(150).setCrossFadeEnabled(false).build())
    val withTransition = withPlaceholder.transition(transition)
    withTransition
        .apply(RequestOptions.centerCropTransform())
        .into(this)
}
