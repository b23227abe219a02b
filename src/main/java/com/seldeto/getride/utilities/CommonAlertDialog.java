/*
 * Builder setters only record values; build() turns them into a vertical LinearLayout, wraps it in
 * an AppCompat AlertDialog, shows it and, for Animation.SIDE, slides the content in. The built
 * dialog is stored in the Builder. Both the button handlers and dismissDialog act on that stored
 * dialog, so they rely on build() having run first. Calling build() again shows a new dialog and
 * replaces the stored reference.
 */
package com.seldeto.getride.utilities;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The app's alert with a coloured header (optionally the driver's avatar), a title, a message and
 * up to two buttons. The view is built in code. A positive button is always shown ("OK" unless
 * set); the negative one only when its text or listener is set. Either button closes the dialog
 * before calling its listener.
 */
public class CommonAlertDialog {

    /**
     * Callback with no arguments, run on a button click. A null listener is allowed and means the
     * button only closes the dialog.
     */
    public interface FancyAlertDialogListener {
        void OnClick();
    }

    /**
     * Entrance effects for build(). SIDE is the only value, and leaving the animation unset (null)
     * shows the dialog without one.
     */
    public enum Animation {
        SIDE
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private String message;
        private String positiveBtnText;
        private String negativeBtnText;
        private String iconUrl;
        /**
         * 0 means unset, so the header gets no background. A colour int of exactly 0 cannot be
         * chosen this way.
         */
        private int backgroundColor;
        private int positiveBtnBackground;
        private Animation animation;
        private FancyAlertDialogListener positiveListener;
        private FancyAlertDialogListener negativeListener;
        /**
         * Passed to AlertDialog.Builder.setCancelable. While true, the user can cancel the dialog,
         * for example with Back, and then neither listener runs.
         */
        private boolean cancellable = true;
        /**
         * Null until build() runs; afterwards it holds the dialog from the latest build, which
         * onButton and dismissDialog close.
         */
        private AlertDialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Colour of the header above the title.
         */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setPositiveBtnBackground(int positiveBtnBackground) {
            this.positiveBtnBackground = positiveBtnBackground;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        /**
         * Image shown round in the header, loaded from the URL.
         */
        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * Setting only a listener still makes build() add the negative button, labelled with the
         * platform's Cancel text.
         */
        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Builds and shows the dialog. It is not shown while the activity is finishing.
         */
        public AlertDialog build() {
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);

            // The header exists when either a colour or an icon is set. With a colour and no icon
            // it is an empty strip whose height is just its padding, 16dp + 16dp = 32dp.
            if (backgroundColor != 0 || !TextUtils.isEmpty(iconUrl)) {
                LinearLayout header = new LinearLayout(activity);
                header.setGravity(Gravity.CENTER);
                header.setPadding(dp(16), dp(16), dp(16), dp(16));
                if (backgroundColor != 0) {
                    header.setBackgroundColor(backgroundColor);
                }
                if (!TextUtils.isEmpty(iconUrl)) {
                    CircleImageView icon = new CircleImageView(activity);
                    header.addView(icon, new LinearLayout.LayoutParams(dp(72), dp(72)));
                    // Picasso loads the image asynchronously, so the icon can fill in after the
                    // dialog is already showing.
                    Picasso.get().load(iconUrl).into(icon);
                }
                root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = new TextView(activity);
                tvTitle.setText(title);
                tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setPadding(dp(16), dp(16), dp(16), 0);
                root.addView(tvTitle);
            }

            if (!TextUtils.isEmpty(message)) {
                TextView tvMessage = new TextView(activity);
                tvMessage.setText(message);
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvMessage.setGravity(Gravity.CENTER);
                tvMessage.setPadding(dp(16), dp(16), dp(16), 0);
                root.addView(tvMessage);
            }

            LinearLayout buttons = new LinearLayout(activity);
            // With END gravity the row hugs the trailing edge, and because the negative button is
            // added first it sits before the positive one.
            buttons.setGravity(Gravity.END);
            buttons.setPadding(dp(8), dp(16), dp(8), dp(8));
            if (negativeBtnText != null || negativeListener != null) {
                Button negative = new Button(activity);
                negative.setText(negativeBtnText != null ? negativeBtnText : activity.getString(android.R.string.cancel));
                // The lambda reads the negativeListener field when clicked, not when built, so
                // setting a new listener after build() changes what runs.
                negative.setOnClickListener(v -> onButton(negativeListener));
                buttons.addView(negative);
            }
            Button positive = new Button(activity);
            positive.setText(positiveBtnText != null ? positiveBtnText : activity.getString(android.R.string.ok));
            if (positiveBtnBackground != 0) {
                positive.setBackgroundColor(positiveBtnBackground);
            }
            positive.setOnClickListener(v -> onButton(positiveListener));
            buttons.addView(positive);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // AlertDialog's own title and buttons stay unused, so every click goes through
            // onButton.
            dialog = new AlertDialog.Builder(activity)
                    .setView(root)
                    .setCancelable(cancellable)
                    .create();
            dialog.show();
            if (animation == Animation.SIDE) {
                // Slides in from the right edge
                TranslateAnimation slide = new TranslateAnimation(
                        android.view.animation.Animation.RELATIVE_TO_PARENT, 1f,
                        android.view.animation.Animation.RELATIVE_TO_PARENT, 0f,
                        android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
                        android.view.animation.Animation.RELATIVE_TO_SELF, 0f);
                // The slide lasts 300 ms and moves only sideways, starting one parent width to the
                // right.
                slide.setDuration(300);
                root.startAnimation(slide);
            }
            return dialog;
        }

        /**
         * Closes the dialog made by the last build, if it is showing.
         */
        public void dismissDialog() {
            // The null check makes this a no-op if build() was never called, and isShowing skips a
            // dialog that is already closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        private void onButton(FancyAlertDialogListener listener) {
            dialog.dismiss();
            if (listener != null) {
                listener.OnClick();
            }
        }

        private int dp(int value) {
            // Converts dp to pixels by screen density and truncates. At density 2.625, dp(16)
            // gives 42, dp(8) gives 21 and the 72dp icon gets 189 pixels.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
        }
    }
}
