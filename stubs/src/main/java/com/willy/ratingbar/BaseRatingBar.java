// Stand-in for com.willy.ratingbar.BaseRatingBar (SimpleRatingBar, not served): a row of stars, each 32dp square,
// that draws nothing. Tapping or dragging across it sets the rating in steps, unless it is an indicator.
// The star count, rating, step and indicator flag come from the layout attributes numStars, rating, stepSize
// and isIndicator (android: or srb_ names), by default 5, 0, 1 and false. The change listener hears every new
// rating.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A plain View with no star children, so nothing is drawn; the library's bar is a LinearLayout
 * holding one image view per star.
 */
public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private static final int STAR_DP = 32;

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
        setRating(initialRating);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        float value = Math.max(0f, Math.min(numStars, rating));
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = Math.round(STAR_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * numStars, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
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
}
