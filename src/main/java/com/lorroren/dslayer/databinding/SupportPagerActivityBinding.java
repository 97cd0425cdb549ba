/*
 * Binds a LinearLayout screen made of a ViewPager, a TabLayout and a MaterialToolbar. inflate
 * builds support_pager_activity with no parent and hands it to bind. bind looks up view_pager,
 * tab_layout and toolbar in that order and either builds the binding or throws, naming the first
 * id missing. The constructor takes the children in lookup order, which is the reverse of the
 * field declarations.
 */
package com.lorroren.dslayer.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.lorroren.dslayer.R;

public final class SupportPagerActivityBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final MaterialToolbar toolbar;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    /**
     * The arguments all have different types, so a misordered call is a compile error rather than
     * crossed fields.
     */
    public SupportPagerActivityBinding(
        LinearLayout rootView,
        ViewPager viewPager,
        TabLayout tabLayout,
        MaterialToolbar toolbar
    ) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    public static SupportPagerActivityBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root is not attached and its layout_ attributes are not
        // applied at inflation.
        return bind(inflater.inflate(R.layout.support_pager_activity, null, false));
    }

    // Looks up every required child view by its id; the first missing one is reported by name.
    public static SupportPagerActivityBinding bind(View rootView) {
        int id;
        missingId: {
            // The pager is checked first, so a layout missing both the pager and the toolbar
            // reports view_pager.
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
            if (viewPager == null) {
                id = R.id.view_pager;
                break missingId;
            }
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
            if (tabLayout == null) {
                id = R.id.tab_layout;
                break missingId;
            }
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }
            // The cast requires the root to be a LinearLayout.
            return new SupportPagerActivityBinding((LinearLayout) rootView, viewPager, tabLayout, toolbar);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Example: with pager and tabs present but no toolbar, id is set to toolbar, the block is
        // left, and that name is thrown.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
