// Stand-in for com.nguyenhoanglam:progresslayout's ProgressLayout (served by no registry): a
// RelativeLayout whose own children are the content, and which swaps them for a centred loading
// spinner, an empty message, or an error message with a retry button.
package com.nguyenhoanglam.progresslayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Records every child added through addView as content, except the spinner and the state panel,
 * which are assigned to their fields before being added. Each show method hides the content and
 * the other built view. The spinner and panel are built on first use and then reused. In the
 * panel, a null drawable hides the image, a null description hides its text, and a null listener
 * hides the button.
 */
public class ProgressLayout extends RelativeLayout {

    private final List<View> contentViews = new ArrayList<>();
    private ProgressBar loadingView;
    private LinearLayout stateView;
    private ImageView stateImage;
    private TextView stateTitle;
    private TextView stateDescription;
    private Button stateButton;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != loadingView && child != stateView) contentViews.add(child);
    }

    public void showContent() {
        setContentVisible(true);
        if (loadingView != null) loadingView.setVisibility(GONE);
        if (stateView != null) stateView.setVisibility(GONE);
    }

    public void showLoading() {
        setContentVisible(false);
        if (stateView != null) stateView.setVisibility(GONE);
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(loadingView, params);
        }
        loadingView.setVisibility(VISIBLE);
    }

    public void showEmpty(Drawable drawable, String title, String description) {
        showState(drawable, title, description, null, null);
    }

    public void showError(Drawable drawable, String errorText, String buttonText,
            View.OnClickListener onClickListener) {
        showState(drawable, errorText, null, buttonText, onClickListener);
    }

    private void showState(Drawable drawable, String title, String description, String buttonText,
            View.OnClickListener onClickListener) {
        setContentVisible(false);
        if (loadingView != null) loadingView.setVisibility(GONE);
        if (stateView == null) {
            stateView = new LinearLayout(getContext());
            stateView.setOrientation(LinearLayout.VERTICAL);
            stateView.setGravity(Gravity.CENTER_HORIZONTAL);
            stateImage = new ImageView(getContext());
            stateTitle = new TextView(getContext());
            stateTitle.setGravity(Gravity.CENTER);
            stateDescription = new TextView(getContext());
            stateDescription.setGravity(Gravity.CENTER);
            stateButton = new Button(getContext());
            stateView.addView(stateImage);
            stateView.addView(stateTitle);
            stateView.addView(stateDescription);
            stateView.addView(stateButton);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(stateView, params);
        }
        stateImage.setImageDrawable(drawable);
        stateImage.setVisibility(drawable != null ? VISIBLE : GONE);
        stateTitle.setText(title);
        stateDescription.setText(description);
        stateDescription.setVisibility(description != null ? VISIBLE : GONE);
        stateButton.setText(buttonText);
        stateButton.setOnClickListener(onClickListener);
        stateButton.setVisibility(onClickListener != null ? VISIBLE : GONE);
        stateView.setVisibility(VISIBLE);
    }

    private void setContentVisible(boolean visible) {
        for (View view : contentViews) view.setVisibility(visible ? VISIBLE : GONE);
    }
}
