package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lorroren.dslayer.ui.servers.AdBlockerWebView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class WebViewPlayerActivityBinding implements ViewBinding {
    public final RelativeLayout relativeLayout;

    public final RelativeLayout rootView;

    public final AdBlockerWebView webView;

    /**
     * Both arguments are RelativeLayouts. The first becomes rootView, which getRoot returns, and the
     * second becomes relativeLayout, so swapping them compiles silently.
     */
    public WebViewPlayerActivityBinding(RelativeLayout rootView, RelativeLayout relativeLayout, AdBlockerWebView webView) {
        this.rootView = rootView;
        this.relativeLayout = relativeLayout;
        this.webView = webView;
    }

    public static WebViewPlayerActivityBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.web_view_player_activity, null, false));
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static WebViewPlayerActivityBinding bind(View rootView) {
        int id;
        missingId: {
            // The root view carries this id itself, so it needs no lookup.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;
            AdBlockerWebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
            if (webView == null) {
                id = R.id.web_view;
                break missingId;
            }
            return new WebViewPlayerActivityBinding((RelativeLayout) rootView, relativeLayout, webView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
