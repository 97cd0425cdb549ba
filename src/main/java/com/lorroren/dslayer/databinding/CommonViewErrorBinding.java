package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import m2.a;

public final class CommonViewErrorBinding implements a {
    public final LinearLayout rootView;

    public final Button button;

    public final ImageView imageView;

    public final TextView messageText;

    public final TextView titleText;

    /**
     * Arguments bind by position. The first TextView becomes titleText and the second becomes
     * messageText, so swapping them at a call site still compiles.
     */
    public CommonViewErrorBinding(
        LinearLayout linearLayout,
        Button button,
        ImageView imageView,
        TextView textView,
        TextView textView2
    ) {
        this.rootView = linearLayout;
        this.button = button;
        this.imageView = imageView;
        this.titleText = textView;
        this.messageText = textView2;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
