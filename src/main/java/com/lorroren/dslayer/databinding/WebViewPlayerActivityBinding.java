package com.lorroren.dslayer.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.lorroren.dslayer.ui.servers.AdBlockerWebView;

import m2.a;

public final class WebViewPlayerActivityBinding implements a {
    public final RelativeLayout relativeLayout;

    public final RelativeLayout rootView;

    public final AdBlockerWebView webView;

    /**
     * Both arguments are RelativeLayouts. The first becomes rootView, which b returns, and the
     * second becomes relativeLayout, so swapping them compiles silently.
     */
    public WebViewPlayerActivityBinding(RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, AdBlockerWebView adBlockerWebView) {
        this.rootView = relativeLayout2;
        this.relativeLayout = relativeLayout3;
        this.webView = adBlockerWebView;
    }

    @Override
    public final View b() {
        return this.rootView;
    }
}
