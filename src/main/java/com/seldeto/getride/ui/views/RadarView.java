/*
 * A FrameLayout that inflates its own child views and spins one image with a rotation animation.
 * Every constructor runs initView, so the image and the animation are ready however the view is
 * created. startAnimation and stopAnimation start and cancel that single shared Animation
 * instance.
 */
package com.seldeto.getride.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeto.getride.R;

public class RadarView extends FrameLayout {
    private ImageView imgClockwise;
    private Animation animRotation;

    public RadarView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RadarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RadarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this view as the root, so the layout's views become its children. The layout
     * must contain imgClockwise for startAnimation to work.
     */
    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.radarview_custom, this);
        imgClockwise = findViewById(R.id.imgClockwise);
        animRotation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_clockwise);
    }

    /**
     * This no-argument method is separate from View.startAnimation(Animation). Each call restarts
     * the same loaded animation on the image.
     */
    public void startAnimation(){
        imgClockwise.startAnimation(animRotation);
    }

    /**
     * Cancels the shared animation object. Because the same instance is used, a later
     * startAnimation can run it again.
     */
    public void stopAnimation(){
        animRotation.cancel();
    }
}
