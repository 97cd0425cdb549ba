package com.lorroren.dslayer.util.view

import c4.j_2
import c4.o_2
import com.lorroren.dslayer.R
import com.lorroren.dslayer.widget.image.SlayerAvatar
import com.bumptech.glide.Glide
import d4.d_2
import i4.e_2
import k4.a

fun SlayerAvatar.loadAvatar(image: String?) {
    // A null image loads nothing and leaves the current drawable.
    if (image == null) return
    val request = Glide.with(context)
        .load(image)
    // Shared options are created once and cached in static fields
    if (e_2.H == null) {
        e_2.H = e_2().c().b()
    }
    val withPlaceholder = request
        .apply(e_2.H)
        .apply(e_2().q(R.drawable.ic_notification))
    val transition = d_2()
    transition.a = a(150, false)
    val withTransition = withPlaceholder.transition(transition)
    // Cached the same way as the first shared option set.
    if (e_2.I == null) {
        e_2.I = e_2().y(o_2.b, j_2()).b()
    }
    withTransition
        .apply(e_2.I)
        .into(this)
}
