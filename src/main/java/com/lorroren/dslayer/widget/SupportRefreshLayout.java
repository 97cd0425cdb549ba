/*
 * Pull-to-refresh and pull-to-load container that wraps one content view and two circular progress
 * indicators: index 0 slides down from above the top edge and index 1 rises from below the bottom
 * edge. Drags reach moveSpinner through the touch path (onInterceptTouchEvent, then onTouchEvent)
 * or through nested scrolling (onNestedPreScroll, onNestedScroll), and each release goes through
 * finishSwipe. A release past totalDragDistance animates the circle to its resting spot, where a
 * listener starts the spinner and the callback; a shorter release animates the circle back and
 * hides it. Both circles share currentOffset, which offsetCircle keeps in step with every shift
 * and onLayout uses to place them.
 */
package com.lorroren.dslayer.widget;

import com.google.android.material.math.MathUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;

import progress.CircleView;
import progress.ProgressDrawable;
import progress.ProgressSettings;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

public class SupportRefreshLayout extends ViewGroup implements NestedScrollingParent, NestedScrollingChild {

    /**
     * Callbacks fire when a drag-triggered refresh or load reaches its resting position: onRefresh
     * for the top circle and onLoadMore for the bottom one. Neither fires for setRefreshing(true)
     * or setLoading(true), because those calls clear notifyListener.
     */
    public interface OnRefreshAndLoadListener {
        void onLoadMore();

        void onRefresh();
    }

    /**
     * Attribute set read in the constructor, so index 0 of the obtained TypedArray is
     * android:enabled.
     */
    public static final int[] ATTRS = {android.R.attr.enabled};

    /**
     * This is the first child that is not one of the two circles, found lazily by findContentView;
     * any later content children are ignored.
     */
    public View contentView; // 支持頂部刷新與底部加載的View

    /**
     * Slot of the top (pull-down) circle in every two-element array here, with 1 being the bottom
     * circle; both are compile-time constants, so they can serve as switch labels.
     */
    private final int pullDownIndex = 0;
    private final int pullUpIndex = 1;

    public OnRefreshAndLoadListener listener;  // 監聽器
    public final CircleView[] circleViews;     // 圈圈View
    public final ProgressDrawable[] progressDrawables;
    /**
     * Set as soon as a refresh is requested, before its slide-in ends; while this or isLoading is
     * true, touches, nested scrolls and a second request to start are refused.
     */
    public boolean isRefreshing = false;       // 是否正在刷新
    public boolean isLoading = false;       // 是否正在加載
    /**
     * Copied from the notify argument of setRefreshingState and setLoadingState, and cleared by
     * setRefreshing and setLoading; the two refresh listeners read it when their animation ends.
     */
    public boolean notifyListener;         // 是否進行刷新回調
    public final int circleWidth, circleHeight;
    /**
     * Shared by both circles. A positive value is how far the top circle has moved down from its
     * hidden spot, and a negative value is how far the bottom circle has moved up. offsetCircle is
     * the only place that adds to it, while reset, ACTION_DOWN, the first onMeasure and the
     * refresh listeners assign it directly.
     */
    public int currentOffset;          // 當前圈圈偏移位置

    /**
     * Consulted when a touch or nested drag starts pulling; setRefreshing and setLoading do not
     * check these flags.
     */
    public boolean pullDownEnabled = true;     // 是否支持下拉刷新
    public boolean pullUpEnabled = true;       // 是否支持上拉加載
    public boolean isDragging;         // 是否正在拖拽
    /**
     * 觸碰前滑下滑動布局多遠就可以觸發刷新
     * 下標0:totalDownDragDistance         觸碰前滑下滑動布局多遠就可以觸發刷新
     * 下標1:totalUpDragDistance         觸碰前滑上滑動布局多遠就可以觸發加載
     */
    public final float[] totalDragDistance = {-1f, -1f};
    /**
     * Platform medium animation time, used only for the scale-up in animateCircleShow.
     */
    public final int animDuration;

    public final int touchSlop;
    /**
     * Recorded on ACTION_DOWN in onInterceptTouchEvent, which sees each down first; onTouchEvent
     * measures its drags from it.
     */
    public float initialTouchY;

    /**
     * Net pull gathered from nested scrolls: a positive value drives the top circle and a negative
     * one the bottom circle. It is zeroed when a nested scroll is accepted and again when it
     * stops.
     */
    public float pendingDistance;  // 滑動距離

    /**
     * Scratch arrays reused across nested-scroll calls: one holds what the parent consumed in
     * pre-scroll, the other how far dispatchNestedScroll reports this view moved in its window.
     */
    public final int[] parentConsumed = new int[2];    // 父布局消耗
    public final int[] parentOffsetInWindow = new int[2];  // 父布局窗口內偏移
    // 嵌套滾動幫助類
    public final NestedScrollingParentHelper nestedScrollParentHelper;
    public final NestedScrollingChildHelper nestedScrollChildHelper;
    /**
     * True between onNestedScrollAccepted and onStopNestedScroll; while it is set, both touch
     * handlers return false.
     */
    public boolean isNestedScrollActive;

    /**
     * Lets only the first onMeasure zero currentOffset.
     */
    public boolean measured = false;

    // 圈圈顯示縮放動畫
    public Animation scaleUpAnimation;
    // 圈圈消失縮放動畫
    public Animation scaleDownAnimation;

    /**
     * Last fades started by moveSpinner toward alpha 76 and toward 255, kept so that a fade
     * already running is not restarted on every move.
     */
    public Animation alphaDownAnimation;
    public Animation alphaUpAnimation;

    // 開始偏移位置
    public int animStartOffset;
    /**
     * Moves the top circle from animStartOffset to totalDragDistance[0]. Each frame computes the
     * target and shifts the circle by its difference from currentOffset, so the shared counter
     * stays exact. E.g. start 96 and target 128 give 112 at interpolated time 0.5, and the circle
     * moves by 112 minus currentOffset; the arrow shrinks from 1 to 0 over the run.
     */
    public final Animation topOffsetAnimation = new Animation() {
        @Override
        public final void applyTransformation(float interpolatedTime, Transformation t) {
            // 目標偏移位置
            int offset = (int) (MathUtils.lerp(animStartOffset, totalDragDistance[pullDownIndex],
                    interpolatedTime) - currentOffset);
            offsetCircle(pullDownIndex, offset);
            // 設置箭頭縮放
            ProgressSettings settings = progressDrawables[pullDownIndex].progressSettings;
            float arrowScale = 1 - interpolatedTime;
            if (arrowScale != settings.arrowScale) {
                settings.arrowScale = arrowScale;
                settings.invalidate();
            }
        }
    };
    /**
     * Same as topOffsetAnimation but for the bottom circle, aiming at minus totalDragDistance[1]
     * because that circle moves up.
     */
    public final Animation bottomOffsetAnimation = new Animation() {
        @Override
        public final void applyTransformation(float interpolatedTime, Transformation t) {
            int offset = (int) (MathUtils.lerp(animStartOffset, -totalDragDistance[pullUpIndex],
                    interpolatedTime) - currentOffset);
            offsetCircle(pullUpIndex, offset);
            // 設置箭頭縮放
            ProgressSettings settings = progressDrawables[pullUpIndex].progressSettings;
            float arrowScale = 1 - interpolatedTime;
            if (arrowScale != settings.arrowScale) {
                settings.arrowScale = arrowScale;
                settings.invalidate();
            }
        }
    };
    // 重置偏移位置動畫
    public final Animation topResetAnimation = new Animation() {
        @Override
        public final void applyTransformation(float interpolatedTime, Transformation t) {
            // The target is recomputed from animStartOffset on every frame, so the circle lands
            // exactly at 0 when interpolatedTime reaches 1.
            moveTowardStart(SupportRefreshLayout.this, pullDownIndex, interpolatedTime);
        }
    };
    // 重置偏移位置動畫
    public final Animation bottomResetAnimation = new Animation() {
        @Override
        public final void applyTransformation(float interpolatedTime, Transformation t) {
            moveTowardStart(SupportRefreshLayout.this, pullUpIndex, interpolatedTime);
        }
    };
    // 頂刷執行動畫監聽器
    public final Animation.AnimationListener topRefreshListener = new Animation.AnimationListener() {

        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            // isRefreshing is checked at the end because this listener is passed both to the
            // slide-in and to the hide started by setRefreshingState(false); in the second case
            // the flag is false and the listener calls reset().
            if (isRefreshing) {
                // 開始刷新
                ProgressSettings settings = progressDrawables[pullDownIndex].progressSettings;
                settings.alpha = 255;
                progressDrawables[pullDownIndex].start();
                if (notifyListener && listener != null) {
                    // 執行刷新回調
                    listener.onRefresh();
                }
                // 重置當前偏移位置
                currentOffset = (int) totalDragDistance[pullDownIndex];
            } else {
                reset();
            }
        }
    };
    // 底刷執行動畫監聽器
    public final Animation.AnimationListener bottomRefreshListener = new Animation.AnimationListener() {
        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            // Mirror of topRefreshListener for the bottom circle, with the resting offset negated.
            if (isLoading) {
                // 開始加載
                ProgressSettings settings = progressDrawables[pullUpIndex].progressSettings;
                settings.alpha = 255;
                progressDrawables[pullUpIndex].start();
                if (notifyListener && listener != null) {
                    // 執行加載回調
                    listener.onLoadMore();
                }
                // 重置當前偏移位置  取反
                currentOffset = (int) -totalDragDistance[pullUpIndex];
            } else {
                reset();
            }
        }
    };
    /**
     * With factor 2, motion slows harder toward the end than with the default curve; the offset
     * and reset animations share this interpolator.
     */
    public final DecelerateInterpolator decelerateInterpolator;

    public SupportRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();    // 最小觸碰距離

        // 系統中時長動畫時間
        animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);


        // 是否需要繪制 true:不需要
        setWillNotDraw(false);

        decelerateInterpolator = new DecelerateInterpolator(2f);

        // 獲取屏幕密度
        float density = getResources().getDisplayMetrics().density;
        // Circle size and trigger distance both scale with density: at density 2 the circle is 80
        // px square and a pull must pass 128 px.
        circleWidth = (int) (40 * density);
        circleHeight = circleWidth;
        // 觸碰前滑下滑動布局多遠就可以觸發刷新
        totalDragDistance[pullDownIndex] = 64 * density;
        // 觸碰前滑上滑動布局多遠就可以觸發加載
        totalDragDistance[pullUpIndex] = 64 * density;
        // 實例化圈圈布局
        circleViews = new CircleView[2];
        // 實例化進度條Drawable
        progressDrawables = new ProgressDrawable[2];
        // The circles are added in the constructor, before any XML children are inflated, so they
        // take child slots 0 and 1, and findContentView skips them by identity.
        for (int i = 0; i < 2; i++) {
            // 實例化圈圈視圖
            circleViews[i] = new CircleView(getContext());
            // 實例化進度條繪圖對象
            progressDrawables[i] = new ProgressDrawable(getContext(), this);
            // 設置進度條背景
            progressDrawables[i].progressSettings.backgroundColor = 0xFFFAFAFA;
            // 設置加載圖片
            circleViews[i].setImageDrawable(progressDrawables[i]);
            // 默認圈圈隱藏
            circleViews[i].setVisibility(View.GONE);
            // 將圈圈視圖加入容器
            addView(circleViews[i]);
        }
        // 開啟子View繪圖順序
        setChildrenDrawingOrderEnabled(true);
        // 嵌套滾動幫助類
        nestedScrollParentHelper = new NestedScrollingParentHelper(this);
        nestedScrollChildHelper = new NestedScrollingChildHelper(this);
        // 開啟嵌套滾動
        setNestedScrollingEnabled(true);

        // 獲取是否開啟頂部布局自定屬性
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // 設置是否開啟刷新
        setEnabled(a.getBoolean(0, true));
        // Index 0 read above matches android:enabled in ATTRS, so the layout is enabled unless the
        // XML says otherwise; the array is recycled right after that one read.
        a.recycle();
    }

    /**
     * 開始上下滑動偏移動畫
     *
     * @param index                             下標
     * @param from                              開始位置
     * @param animationListener                 監聽器
     */
    public final void startOffsetAnimation(int index, int from, Animation.AnimationListener animationListener) {
        // The offset animations read the shared animStartOffset on every frame, so it has to be
        // set before either animation starts.
        animStartOffset = from;

        // The animation object is reset and re-timed on each call, so the reused instance restarts
        // from time 0 with 200 ms and the decelerate curve; index must be 0 or 1.
        switch (index) {
            case pullDownIndex:
                // 開始回縮動畫
                topOffsetAnimation.reset();
                topOffsetAnimation.setDuration(200);
                topOffsetAnimation.setInterpolator(decelerateInterpolator);
                break;
            case pullUpIndex:
                bottomOffsetAnimation.reset();
                bottomOffsetAnimation.setDuration(200);
                bottomOffsetAnimation.setInterpolator(decelerateInterpolator);
                break;
        }

        // A null listener keeps whatever listener the circle already holds instead of clearing it.
        if (animationListener != null) {
            circleViews[index].animationListener = animationListener;
        }
        // Stops any fade or scale running on this circle before the new animation replaces it.
        circleViews[index].clearAnimation();
        circleViews[index].startAnimation(index == pullDownIndex ? topOffsetAnimation : bottomOffsetAnimation);
    }

    /**
     * 設置圈圈縮放
     *
     * @param progress
     */
    public final void setCircleScale(float progress, int index) {
        // Uses the same factor on both axes; 1 is full size.
        circleViews[index].setScaleX(progress);
        circleViews[index].setScaleY(progress);
    }

    /**
     * The NestedScrollingChild overrides forward to nestedScrollChildHelper, which passes each
     * call to whichever ancestor accepted startNestedScroll.
     */
    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // 滾動分派
        return nestedScrollChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // 慣性滑動預分派
        return nestedScrollChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // 慣性滑動分派
        return nestedScrollChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // 滾動預分派
        return nestedScrollChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /**
     * 檢測內部滾動布局
     */
    public final void findContentView() {
        // The search runs only while nothing is cached; after that the found view is kept for
        // good.
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // View does not override equals, so this is an identity test that skips the two
                // circles.
                if (!child.equals(circleViews[pullDownIndex]) && !child.equals(circleViews[pullUpIndex])) {
                    contentView = child;
                    break;
                }
            }
        }
    }

    /**
     * Returns the axes recorded by onNestedScrollAccepted.
     */
    @Override
    public final int getNestedScrollAxes() {
        // 嵌套滾動軸
        return nestedScrollParentHelper.getNestedScrollAxes();
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        // 嵌套滾動父布局
        return nestedScrollChildHelper.hasNestedScrollingParent();
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        // 是否開啟嵌套滾動
        return nestedScrollChildHelper.isNestedScrollingEnabled();
    }

    /**
     * 根據是否滑出刷新距離來決定是否繼續刷新
     *
     * @param deltaY    垂直移動距離
     * @param index     下標
     */
    public final void finishSwipe(float deltaY, int index) {
        // The test is strictly greater, so a release at exactly totalDragDistance takes the
        // spring-back branch. With 128 px, a release at 130 starts the action and a release at 128
        // springs back.
        if (Math.abs(deltaY) > totalDragDistance[index]) {
            // 越過了系統定義的刷新偏移位置 開始刷新或加載
            if (index == pullDownIndex) {
                // notify is true here, so the refresh callback can fire once the slide to the
                // resting position ends.
                setRefreshingState(true, true);
            } else {
                setLoadingState(true, true);
            }
        } else {
            // 沒有超過定義的刷新偏移位置 停止操作
            if (index == pullDownIndex) {
                isRefreshing = false;
            } else {
                isLoading = false;
            }

            // Both trims are zeroed, undoing the endTrim that moveSpinner set during the drag.
            ProgressSettings settings = progressDrawables[index].progressSettings;
            settings.startTrim = 0f;
            settings.invalidate();
            settings.endTrim = 0f;
            settings.invalidate();

            // 回彈動畫結束 執行圈圈隱藏過度動畫
            Animation.AnimationListener listener = new CircleHideListener(this, index);
            // 開始回彈動畫
            animStartOffset = currentOffset;
            // Reset animations run from the current offset back to 0 over 200ms. When one ends,
            // CircleHideListener scales the circle away.
            if (index == pullDownIndex) {
                topResetAnimation.reset();
                topResetAnimation.setDuration(200);
                topResetAnimation.setInterpolator(decelerateInterpolator);
            } else {
                bottomResetAnimation.reset();
                bottomResetAnimation.setDuration(200);
                bottomResetAnimation.setInterpolator(decelerateInterpolator);
            }
            // The listener is set unconditionally and replaces any earlier one before the
            // animation starts.
            circleViews[index].animationListener = listener;
            circleViews[index].clearAnimation();
            circleViews[index].startAnimation(index == pullDownIndex ? topResetAnimation : bottomResetAnimation);

            // The arrow is switched off here; moveSpinner turns it back on at the next drag.
            if (settings.showArrow) {
                settings.showArrow = false;
                settings.invalidate();
            }
        }
    }

    /**
     * 根據當前偏移位置讓圈圈橫向伸縮 同時設置弧度漸變色
     *
     * @param deltaY 當前偏移位置
     * @param index  下標
     */
    public final void moveSpinner(float deltaY, int index) {
        ProgressSettings settings = progressDrawables[index].progressSettings;   // 獲取進度條繪圖設置

        // 允許繪制箭頭
        if (!settings.showArrow) {
            settings.showArrow = true;
            settings.invalidate();
        }

        // 最多為總偏移距離
        // 計算偏移百分比 範圍 0-1
        float originalDragPercent = Math.abs(deltaY) / totalDragDistance[index];
        // dragPercent is the fraction of the trigger distance, capped at 1. extraOS stays at 0 up
        // to 40 % and climbs to 1 at 100 %, since 0.6 × 5/3 = 1.
        float dragPercent = Math.min(1f, originalDragPercent);
        float extraOS = (float) Math.max(dragPercent - 0.4, 0f) * 5 / 3;

        float slingshotDist = totalDragDistance[index];
        // p measures the pull beyond the trigger distance, as 0..2 trigger distances.
        // tensionPercent = (p/4 − (p/4)²)·2 then rises from 0 to 0.5 at p = 2.
        double tensionSlingshotPercent = Math.max(0, Math.min(Math.abs(deltaY) - slingshotDist, slingshotDist * 2) / slingshotDist);
        float tensionPercent = (float) (tensionSlingshotPercent / 4 - Math.pow(tensionSlingshotPercent / 4, 2)) * 2;

        // Worked example with a trigger distance of 128. deltaY 96 gives dragPercent 0.75, no
        // tension and a target of 96. deltaY 256 gives p 1, tensionPercent 0.375, extraMove 96 and
        // a target of 224. From 384 on, the target stays at 256, twice the trigger distance.
        float extraMove = slingshotDist * tensionPercent * 2;
        // 計算偏移位置
        int targetY = (int) ((slingshotDist * dragPercent) + extraMove) * (index == pullDownIndex ? 1 : -1);

        if (circleViews[index].getVisibility() != View.VISIBLE) {
            circleViews[index].setVisibility(View.VISIBLE);
        }

        // Full scale on every move, so a drag always shows the circle at full size.
        circleViews[index].setScaleX(1f);
        circleViews[index].setScaleY(1f);

        // Below the trigger distance the circle dims to alpha 76, and past it the circle brightens
        // to 255, each over 300 ms. The hasStarted/hasEnded test lets a fade that is already
        // running finish instead of restarting it on every move event.
        if (Math.abs(deltaY) < totalDragDistance[index]) {
            // 越過完全顯示界限時 漸現
            if (progressDrawables[index].progressSettings.alpha > 76
                    && (alphaDownAnimation == null || !alphaDownAnimation.hasStarted() || alphaDownAnimation.hasEnded())) {
                int startAlpha = progressDrawables[index].progressSettings.alpha;
                int endAlpha = 76;
                Animation alpha = new CircleAlphaAnimation(this, index, startAlpha, endAlpha);
                alpha.setDuration(300);
                // The fade carries no listener, and starting it cancels whatever animation the
                // circle was running.
                circleViews[index].animationListener = null;
                circleViews[index].clearAnimation();
                circleViews[index].startAnimation(alpha);
                alphaDownAnimation = alpha;
            }
        } else {
            if (progressDrawables[index].progressSettings.alpha < 255
                    && (alphaUpAnimation == null || !alphaUpAnimation.hasStarted() || alphaUpAnimation.hasEnded())) {
                int startAlpha = progressDrawables[index].progressSettings.alpha;
                int endAlpha = 255;
                Animation alpha = new CircleAlphaAnimation(this, index, startAlpha, endAlpha);
                alpha.setDuration(300);
                circleViews[index].animationListener = null;
                circleViews[index].clearAnimation();
                circleViews[index].startAnimation(alpha);
                alphaUpAnimation = alpha;
            }
        }

        // Continuing the deltaY 96 example: extraOS 0.583 gives rotation (−0.25 + 0.233)·0.5 ≈
        // −0.008, arrowScale 0.583 and endTrim 0.467.
        float rotation = (-0.25f + 0.4f * extraOS + tensionPercent * 2) * 0.5f;
        // 設置箭頭尾部長度
        float arrowScale = Math.min(1f, extraOS);
        if (arrowScale != settings.arrowScale) {
            settings.arrowScale = arrowScale;
            settings.invalidate();
        }
        // 設置弧度結束偏移位置
        settings.startTrim = 0f;
        settings.invalidate();
        settings.endTrim = Math.min(0.8f, extraOS * 0.8f);
        settings.invalidate();
        // 設置箭頭旋轉
        settings.rotation = rotation;
        settings.invalidate();
        // 設置移動
        offsetCircle(index, targetY - currentOffset);
    }

    /**
     * 重置數據
     */
    public final void reset() {
        // The offset is read once before the loop because each offsetCircle call changes
        // currentOffset. Both circles move back by this same amount, which would leave the counter
        // at −offset (96 becomes −96); hence the zeroing after the loop.
        int offset = currentOffset;
        for (int i = 0; i < 2; i++) {
            // Clearing the animation first stops a running slide or reset from calling
            // offsetCircle again after the circle is hidden.
            circleViews[i].clearAnimation();
            progressDrawables[i].stop();
            circleViews[i].setVisibility(View.GONE);
            circleViews[i].getBackground().setAlpha(255);
            progressDrawables[i].progressSettings.alpha = 255;
            // 設置圈圈偏移
            offsetCircle(i, -offset);
        }
        currentOffset = 0;
    }

    /**
     * 設置圈圈偏移位置
     *
     * @param index  下標
     * @param offset 偏移距離
     */
    public final void offsetCircle(int index, int offset) {
        // bringToFront puts the circle last among the children so it is drawn over the content.
        // offsetTopAndBottom shifts the circle in place, and currentOffset records the shift so
        // that onLayout can recreate it.
        circleViews[index].bringToFront();
        circleViews[index].offsetTopAndBottom(offset);
        currentOffset += offset;
    }

    /**
     * 回彈動畫
     *
     * @param index
     * @param listener
     */
    public final void animateCircleHide(final int index, Animation.AnimationListener listener) {
        // Builds a new 150 ms scale-down on each call. Unlike animateCircleShow, the listener is
        // always stored, so passing null, as CircleHideListener does, clears the previous
        // listener.
        this.scaleDownAnimation = new CircleScaleDownAnimation(this, index);
        this.scaleDownAnimation.setDuration(150);
        circleViews[index].animationListener = listener;
        circleViews[index].clearAnimation();
        circleViews[index].startAnimation(scaleDownAnimation);
    }

    /**
     * 顯示圈圈動畫
     *
     * @param index
     * @param listener 動畫結束監聽器
     */
    public final void animateCircleShow(final int index, Animation.AnimationListener listener) {
        circleViews[index].setVisibility(View.VISIBLE);     // 設置可見
        progressDrawables[index].progressSettings.alpha = 255;
        this.scaleUpAnimation = new CircleScaleUpAnimation(this, index);

        // Uses the platform medium duration, whereas the other animations here use fixed 150, 200
        // or 300 ms.
        this.scaleUpAnimation.setDuration(animDuration);

        if (listener != null) {
            circleViews[index].animationListener = listener;
        }

        circleViews[index].clearAnimation();
        circleViews[index].startAnimation(scaleUpAnimation);
    }

    /**
     * 移動到開始位置
     *
     * @param layout
     * @param index
     * @param interpolatedTime
     */
    public static void moveTowardStart(SupportRefreshLayout layout, int index, float interpolatedTime) {
        // Moves linearly in interpolated time from animStartOffset to 0: a start of 96 targets 48
        // at time 0.5, and a start of −96 targets −48. The shift applied is the difference from
        // currentOffset.
        int targetTop = (int) (layout.animStartOffset
                * (1 - interpolatedTime));
        layout.offsetCircle(index, targetTop - layout.currentOffset);
    }

    /**
     * 直接顯示刷新圈圈 不觸發刷新回調
     *
     * @param refreshing true-刷新
     */
    public final void setRefreshing(boolean refreshing) {
        // && binds tighter than ||, so turning off always proceeds, while turning on proceeds only
        // when neither a refresh nor a load is active.
        if (!refreshing || !isRefreshing && !isLoading) {
            if (refreshing) {
                // 重置底刷圈圈
                circleViews[pullUpIndex].setVisibility(View.GONE);
                isRefreshing = true;
                // 顯示在刷新位置
                offsetCircle(pullDownIndex, (int) (totalDragDistance[pullDownIndex] - currentOffset));
                // No callback here: at the end of the scale-up, topRefreshListener sees
                // isRefreshing and starts the spinner silently.
                notifyListener = false;

                // 顯示動畫
                animateCircleShow(
                        pullDownIndex,
                        topRefreshListener);
            } else {
                // 切換刷新
                setRefreshingState(refreshing, false /* notify */);
            }
        }
    }

    /**
     * 設置是否刷新 並觸發刷新回調
     *
     * @param refreshing       預期狀態
     * @param notify 是否觸發刷新回調
     */
    public final void setRefreshingState(boolean refreshing, boolean notify) {
        // Same guard as setRefreshing; on top of it, a call that does not change isRefreshing is
        // ignored.
        if (!refreshing || (!isRefreshing && !isLoading)) {
            // 切換刷新
            if (isRefreshing != refreshing) {
                notifyListener = notify;
                findContentView();
                isRefreshing = refreshing;
                if (isRefreshing) {
                    // Slides the circle from wherever the drag left it to totalDragDistance[0];
                    // topRefreshListener then starts the spinner.
                    startOffsetAnimation(
                            pullDownIndex,
                            currentOffset,
                            topRefreshListener);
                } else {
                    // Hides the circle by scaling it down; topRefreshListener then finds
                    // isRefreshing false and calls reset().
                    animateCircleHide(
                            pullDownIndex,
                            topRefreshListener);
                }
            }
        }
    }

    /**
     * 是否開始嵌套滾動
     *
     * @param nestedScrollAxes 滾動軸
     * @return
     */
    @Override
    public final boolean onStartNestedScroll(View child, View target,
                                       int nestedScrollAxes) {
        // Accepts only vertical nested scrolls, and none while a refresh or load is showing or
        // when both pull directions are off.
        return isEnabled() && !isRefreshing && !isLoading
                && (pullDownEnabled || pullUpEnabled) && (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * 接受嵌套滾動
     *
     * @param nestedScrollAxes 滾動軸
     */
    @Override
    public final void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        nestedScrollParentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);    // 設置嵌套滾動軸
        // Passes the nested scroll up to this layout's own parent, on the vertical axis only.
        startNestedScroll(nestedScrollAxes & View.SCROLL_AXIS_VERTICAL);
        pendingDistance = 0;            // 初始滑動距離為零
        isNestedScrollActive = true;

    }

    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // When the child scrolls back against a pending pull, this layout takes the scroll first
        // to shrink the pull. E.g. with pending 50 and dy 80, 50 is consumed and pending becomes
        // 0; with dy 20, pending becomes 30 and 20 is consumed. The negative branch mirrors this
        // for the bottom circle.
        if (dy > 0 && pendingDistance > 0) {
            // 上拉
            if (dy > pendingDistance) {
                // 表示完全抵消
                consumed[1] = (int) pendingDistance;
                pendingDistance = 0;
            } else {
                pendingDistance -= dy;
                consumed[1] = dy;
            }
            moveSpinner(pendingDistance, pullDownIndex);
        } else if (dy < 0 && pendingDistance < 0) {
            // 下拉
            if (dy < pendingDistance) {
                // 表示完全抵消
                consumed[1] = (int) pendingDistance;
                pendingDistance = 0;
            } else {
                pendingDistance -= dy;
                consumed[1] = dy;
            }
            moveSpinner(pendingDistance, pullUpIndex);
        }

        // Whatever is left after this layout's share goes to its own parent, and the parent's
        // consumption is added to the child's consumed array.
        final int[] parentConsumed = this.parentConsumed;
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            // 將父布局的消耗加入到目前消耗
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        // 進行滾動分派
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentOffsetInWindow);

        // Adjusts dyUnconsumed by how far the parent's scroll moved this layout in its window. A
        // negative result is leftover from a downward pull at the content's top, which makes
        // pendingDistance positive for the top circle; a positive result makes it negative for the
        // bottom circle.
        final int dy = dyUnconsumed + parentOffsetInWindow[1];
        // 當沒有更多需要消耗時，dy將趨近0
        if (dy < 0 && !contentView.canScrollVertically(-1) && !isRefreshing && pullDownEnabled) {
            pendingDistance -= dy;
            moveSpinner(pendingDistance, pullDownIndex);
        } else if (dy > 0 && !contentView.canScrollVertically(1) && !isLoading && pullUpEnabled) {
            pendingDistance -= dy;
            moveSpinner(pendingDistance, pullUpIndex);
        }
    }

    /**
     * Flings are passed straight to the parent; this layout never consumes one itself.
     */
    @Override
    public final boolean onNestedFling(View target, float velocityX, float velocityY,
                                 boolean consumed) {
        // 慣性滑動分派
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // 慣性滑動預分派
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final void onStopNestedScroll(View target) {
        nestedScrollParentHelper.onStopNestedScroll(target);
        isNestedScrollActive = false;
        // The sign of the gathered pull decides which circle finishes; zero means nothing was
        // pulled, so no animation starts.
        if (pendingDistance > 0) {
            finishSwipe(pendingDistance, pullDownIndex);
        } else if (pendingDistance < 0) {
            finishSwipe(pendingDistance, pullUpIndex);
        }
        // 停止所有當前進行中的滾動
        pendingDistance = 0;
        stopNestedScroll();
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        return nestedScrollChildHelper.startNestedScroll(axes);
    }

    @Override
    public final void stopNestedScroll() {
        nestedScrollChildHelper.stopNestedScroll();
    }

    @Override
    public final void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollChildHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * The request is dropped when contentView is not nested-scrolling enabled, or is an AbsListView below
     * API 21. onInterceptTouchEvent then keeps seeing moves.
     */
    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // 內容View不支持嵌套滾動時 忽略請求
        if ((Build.VERSION.SDK_INT < 21 && contentView instanceof AbsListView)
                || (contentView != null && !ViewCompat.isNestedScrollingEnabled(contentView))) {

        } else {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 檢測內部滾動布局
        findContentView();
        final int action = ev.getActionMasked();
        if (!isEnabled() || isNestedScrollActive || isRefreshing || isLoading) {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 其他影響因素復位
                int offset = currentOffset;
                // Every down moves both circles back by the current offset before a new gesture is
                // measured.
                for (int i = 0; i < 2; i++) {
                    offsetCircle(i, -offset);
                }
                // Both calls added to the shared counter; as in reset(), it is back at 0.
                currentOffset = 0;
                isDragging = false;
                final float initialDownY = ev.getY();
                if (initialDownY == -1) {
                    return false;
                }
                initialTouchY = initialDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                final float y = ev.getY();
                float yDiff = y - initialTouchY;
                // A drag starts only past touchSlop, and only toward an edge the content cannot
                // scroll further to; the chosen circle starts dimmed at alpha 76. E.g. with a slop
                // of 16, a 20 px downward move at the top of a list starts a pull-down.
                if (yDiff > touchSlop && !isDragging && !contentView.canScrollVertically(-1)
                        && pullDownEnabled) {
                    isDragging = true;
                    progressDrawables[pullDownIndex].progressSettings.alpha = 76;
                } else if (yDiff < -touchSlop && !isDragging && !contentView.canScrollVertically(1)
                        && pullUpEnabled) {
                    isDragging = true;
                    progressDrawables[pullUpIndex].progressSettings.alpha = 76;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        // Returning true takes the rest of the gesture away from contentView so that onTouchEvent
        // receives it.
        return isDragging;
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        if (!isEnabled() || isNestedScrollActive || isRefreshing || isLoading) {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                final float y = event.getY();
                // Only half the finger travel drives the circle, so a 200 px pull feeds 100 to
                // moveSpinner.
                final float yDiff = (y - initialTouchY) * 0.5f;
                if (isDragging) {
                    if (yDiff > 0 && !contentView.canScrollVertically(-1)) {
                        moveSpinner(yDiff, pullDownIndex);
                    } else if (yDiff < 0 && !contentView.canScrollVertically(1)) {
                        moveSpinner(yDiff, pullUpIndex);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // The release uses the same halved distance, so with a 128 px trigger the finger
                // must travel more than 256 px.
                final float yDiff2 = (event.getY() - initialTouchY) * 0.5f;
                isDragging = false;
                if (yDiff2 > 0 && !contentView.canScrollVertically(-1)) {
                    finishSwipe(yDiff2, pullDownIndex);
                } else if (yDiff2 < 0 && !contentView.canScrollVertically(1)) {
                    finishSwipe(yDiff2, pullUpIndex);
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the gesture without calling finishSwipe.
                return false;
        }
        // Down and move return true so that the rest of the gesture keeps coming here.
        return true;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // reset() stops the spinners and animations and hides both circles when the view leaves
        // the window.
        reset();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 測量方法
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView == null) {
            findContentView();
        }

        if (contentView != null) {
            // The content fills the area inside the padding exactly, and each circle is measured
            // at exactly circleWidth × circleHeight.
            contentView.measure(
                    // 設置寬度
                    MeasureSpec.makeMeasureSpec(
                            getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY
                    ),
                    // 設置高度
                    MeasureSpec.makeMeasureSpec(
                            getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY
                    )
            );
        }

        // 測量圈圈寬高
        for (int i = 0; i < 2; i++) {
            circleViews[i].measure(
                    // 設置圈圈寬高
                    MeasureSpec.makeMeasureSpec(circleWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(circleHeight, MeasureSpec.EXACTLY));
        }
        // 首次測量完成
        if (!measured) {
            measured = true;
            // 設置開始偏移位置為零
            currentOffset = 0;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // 響應布局方法 進行布局

        int width = getMeasuredWidth();     // 父布局測定寬度
        int height = getMeasuredHeight();   // 父布局測定高度
        if (getChildCount() == 0) {
            // 布局中沒有子View
            // 可通過addView(child, layoutParams) 或在xml添加子View解決
            return;
        }

        if (contentView == null) {
            // 檢測內容滾動布局
            findContentView();
        }

        if (contentView != null) {
            int childLeft = getPaddingLeft();                       // 子View左邊
            int childTop = getPaddingTop();                         // 子View頂部
            int childWidth = width - getPaddingLeft() - getPaddingRight();  // 子View寬
            int childHeight = height - getPaddingTop() - getPaddingBottom();// 子View高
            // 布局在父布局中
            contentView.layout(childLeft, childTop, childLeft + childWidth,
                    childTop + childHeight);
        }

        int circleWidth = this.circleWidth;
        int circleHeight = this.circleHeight;

        // Circles are centred horizontally. At offset 0 the top circle sits just above the top
        // edge and the bottom circle just below the bottom edge, both outside the layout's bounds.
        // A positive offset lowers only the top circle, and a negative one raises only the bottom
        // circle. E.g. with height 1000, circle 80 and offset −128, the bottom circle spans 872 to
        // 952.
        if (currentOffset == 0) {
            circleViews[pullDownIndex].layout(
                    (width / 2 - circleWidth / 2), -circleHeight,
                    (width / 2 + circleWidth / 2), 0);
            circleViews[pullUpIndex].layout(
                    (width / 2 - circleWidth / 2), getMeasuredHeight(),
                    (width / 2 + circleWidth / 2), getMeasuredHeight() + circleHeight);
        } else if (currentOffset > 0) {
            circleViews[pullDownIndex].layout(
                    (width / 2 - circleWidth / 2), currentOffset - circleHeight,
                    (width / 2 + circleWidth / 2), currentOffset);
            circleViews[pullUpIndex].layout(
                    (width / 2 - circleWidth / 2), getMeasuredHeight(),
                    (width / 2 + circleWidth / 2), getMeasuredHeight() + circleHeight);
        } else if (currentOffset < 0) {
            circleViews[pullDownIndex].layout(
                    (width / 2 - circleWidth / 2), -circleHeight,
                    (width / 2 + circleWidth / 2), 0);
            circleViews[pullUpIndex].layout(
                    (width / 2 - circleWidth / 2), getMeasuredHeight() + currentOffset,
                    (width / 2 + circleWidth / 2), getMeasuredHeight() + circleHeight + currentOffset);
        }
    }

    /**
     * 設置是否加載 並觸發加載回調
     *
     * @param loading       預期狀態
     * @param notify 是否觸發加載回調
     */
    public final void setLoadingState(boolean loading, boolean notify) {
        // Mirror of setRefreshingState for the bottom circle, using bottomRefreshListener and a
        // resting position at minus totalDragDistance[1].
        if (!loading || (!isRefreshing && !isLoading)) {
            // 切換加載
            if (isLoading != loading) {
                notifyListener = notify;
                findContentView();
                isLoading = loading;
                if (isLoading) {
                    startOffsetAnimation(
                            pullUpIndex,
                            currentOffset,
                            bottomRefreshListener);
                } else {
                    animateCircleHide(
                            pullUpIndex,
                            bottomRefreshListener);
                }
            }
        }
    }

    /**
     * 直接顯示加載圈圈 不觸發加載回調
     * 可用於主動加載數據
     *
     * @param loading true-加載
     */
    public final void setLoading(boolean loading) {
        // Mirror of setRefreshing: hides the top circle, jumps the bottom one to
        // −totalDragDistance[1] and scales it in without a callback.
        if (!loading || (!isRefreshing && !isLoading)) {
            if (loading) {
                // 重置頂刷圈圈
                circleViews[pullDownIndex].setVisibility(View.GONE);
                isLoading = true;
                // 顯示在加載位置
                offsetCircle(pullUpIndex, (int) (-totalDragDistance[pullUpIndex] - currentOffset));
                notifyListener = false;

                // 顯示動畫
                animateCircleShow(
                        pullUpIndex,
                        bottomRefreshListener);
            } else {
                setLoadingState(loading, false /* notify */);
            }
        }
    }
}
