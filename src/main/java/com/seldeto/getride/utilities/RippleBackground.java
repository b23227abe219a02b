/*
 * The constructor adds four full-size ring views as the layout's first children and builds one
 * AnimatorSet that scales each ring from 0 to 1 while fading it from 0.6 to 0 alpha.
 * startRippleAnimation and stopRippleAnimation switch the rings' visibility and that set together.
 * A running flag makes a repeated call in the same state do nothing.
 */
package com.seldeto.getride.utilities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.seldeto.getride.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that draws rings growing and fading out from its centre behind its children while the
 * ripple animation runs.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLE_COUNT = 4;
    private static final int RIPPLE_DURATION = 3000;

    private final List<View> rippleViews = new ArrayList<>();
    private AnimatorSet animatorSet;
    private boolean animationRunning = false;

    public RippleBackground(Context context) {
        super(context);
        init(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));

        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleView rippleView = new RippleView(context, paint);
            rippleView.setVisibility(INVISIBLE);
            // The rings are added in the constructor, so they come before any children inflated
            // from XML and are drawn underneath them.
            addView(rippleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rippleViews.add(rippleView);

            // Each ring starts a quarter of the cycle after the one before
            long delay = (long) i * RIPPLE_DURATION / RIPPLE_COUNT;
            // With a 3000 ms cycle the four rings start at 0, 750, 1500 and 2250 ms. Each has
            // separate X-scale, Y-scale and alpha animators sharing that delay.
            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, View.SCALE_X, 0f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, View.SCALE_Y, 0f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, View.ALPHA, 0.6f, 0f), delay));
        }
        animatorSet = new AnimatorSet();
        // The interpolator set on the AnimatorSet is applied to every child animator, easing each
        // ring's growth and fade.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    private ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        // A start delay applies only before the first run, not between repeats, so the offsets
        // between rings persist across every cycle.
        animator.setStartDelay(delay);
        animator.setDuration(RIPPLE_DURATION);
        return animator;
    }

    public void startRippleAnimation() {
        if (!animationRunning) {
            for (View rippleView : rippleViews) {
                rippleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animationRunning = true;
        }
    }

    public void stopRippleAnimation() {
        if (animationRunning) {
            // end() stops the infinitely repeating animators instead of leaving them cycling on
            // hidden views. A later start replays the staggered delays.
            animatorSet.end();
            for (View rippleView : rippleViews) {
                rippleView.setVisibility(INVISIBLE);
            }
            animationRunning = false;
        }
    }

    /**
     * One ring: a filled circle as large as the layout allows.
     */
    private static class RippleView extends View {

        private final Paint paint;

        RippleView(Context context, Paint paint) {
            super(context);
            this.paint = paint;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Radius is half the smaller side, so in a 400×300 view the circle has radius 150
            // centred at (200, 150). Scaling about the default centre pivot makes it grow from the
            // middle.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
