/*
 * Inflates the webview_activity layout and binds its LinearLayout root to a
 * LinearProgressIndicator, a SwipeRefreshLayout, a MaterialToolbar and a WebView. There is no
 * separate bind: inflate does the lookups itself, nesting each one inside the success of the one
 * before. The checks run in the order progressIndicator, swipeRefreshLayout, toolbar, webView. Any
 * null result falls through every branch to the single throw at the end.
 */
package com.lorroren.dslayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorroren.dslayer.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WebviewActivityBinding implements ViewBinding {
    public final LinearProgressIndicator progressIndicator;
    public final LinearLayout rootView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final MaterialToolbar toolbar;
    public final WebView webView;
    public WebviewActivityBinding(
            LinearLayout rootView,
            LinearProgressIndicator progressIndicator,
            SwipeRefreshLayout swipeRefreshLayout,
            MaterialToolbar toolbar,
            WebView webView) {
        this.rootView = rootView;
        this.progressIndicator = progressIndicator;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public static WebviewActivityBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root is not attached and its layout_ attributes are not
        // applied at inflation.
        View root = inflater.inflate(R.layout.webview_activity, null, false);
        // id tracks the last looked-up view so a missing one can be reported by name
        int id = R.id.progressIndicator;
        LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(root,
                R.id.progressIndicator);
        // Before each following lookup, id moves to the id about to be checked, so on a null
        // result it already names the view that failed.
        if (progressIndicator != null) {
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root,
                    R.id.swipeRefreshLayout);
            if (swipeRefreshLayout != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                if (toolbar != null) {
                    id = R.id.webView;
                    WebView webView = (WebView) ViewBindings.findChildViewById(root, R.id.webView);
                    if (webView != null) {
                        // Reached only with all four views non-null; the root must also be a
                        // LinearLayout for the cast.
                        return new WebviewActivityBinding((LinearLayout) root, progressIndicator,
                                swipeRefreshLayout, toolbar, webView);
                    }
                }
            }
        }
        // Example: with progressIndicator and swipeRefreshLayout found but toolbar null, id is
        // toolbar, the nested ifs fall through, and the message names toolbar.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override 
    public final View getRoot() {
        return this.rootView;
    }
}
