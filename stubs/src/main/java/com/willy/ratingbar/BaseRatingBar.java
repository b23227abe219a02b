// Stand-in for com.willy.ratingbar.BaseRatingBar (SimpleRatingBar, not served): a row of stars, drawn in code,
// filled up to the rating. Tapping or dragging across it sets the rating in steps, unless it is an indicator.
// The star count, rating, step and indicator flag come from the layout attributes numStars, rating, stepSize
// and isIndicator (android: or srb_ names), by default 5, 0, 1 and false. The change listener hears every new
// rating.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private int numStars = 5;
    private float stepSize = 1f;
    private boolean indicator;
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        float initialRating = 0f;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i).replace("srb_", "");
                String value = attrs.getAttributeValue(i);
                try {
                    switch (name) {
                        case "numStars":
                            numStars = Math.max(1, Integer.parseInt(value));
                            break;
                        case "rating":
                            initialRating = Float.parseFloat(value);
                            break;
                        case "stepSize":
                            stepSize = Float.parseFloat(value);
                            break;
                        case "isIndicator":
                            indicator = Boolean.parseBoolean(value);
                            break;
                        default:
                            break;
                    }
                } catch (NumberFormatException ignored) {
                    // a value given as a resource reference keeps the default
                }
            }
        }
        if (stepSize <= 0) {
            stepSize = 1f;
        }
        for (int i = 0; i < numStars; i++) {
            addView(new StarView(context), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setRating(initialRating);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        float value = Math.max(0f, Math.min(numStars, rating));
        for (int i = 0; i < getChildCount(); i++) {
            ((StarView) getChildAt(i)).setFill(Math.max(0f, Math.min(1f, value - i)));
        }
        if (value != this.rating) {
            this.rating = value;
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(this, value);
            }
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled() || getWidth() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float stars = Math.max(0f, Math.min(numStars, event.getX() / getWidth() * numStars));
                float stepped = (float) Math.ceil(stars / stepSize) * stepSize;
                setRating(Math.max(stepSize, stepped));
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /** One star: outlined, filled from the left by a fraction. */
    private static final class StarView extends View {
        private static final int SIZE_DP = 32;
        private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path star = new Path();
        private float fill;

        StarView(Context context) {
            super(context);
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeWidth(context.getResources().getDisplayMetrics().density);
            outline.setColor(Color.LTGRAY);
            fillPaint.setColor(0xFFFFC107);
        }

        void setFill(float fill) {
            this.fill = fill;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = Math.round(SIZE_DP * getResources().getDisplayMetrics().density);
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            star.reset();
            float cx = w / 2f;
            float cy = h / 2f;
            float outer = Math.min(w, h) / 2f * 0.9f;
            float inner = outer * 0.4f;
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(0, 0, getWidth() * fill, getHeight());
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(star, outline);
        }
    }
}
