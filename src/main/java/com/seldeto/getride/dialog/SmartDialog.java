/*
 * Builds the whole view tree in the constructor: a vertical LinearLayout holding the title, an
 * optional subtitle and a right-aligned button row, which becomes the content view at the end. The
 * constructor is package-private, so SmartDialogBuilder is the way in. The dialog is not shown
 * here. Every padding goes through dp, which turns density-independent sizes into pixels using the
 * context's display metrics.
 */
package com.seldeto.getride.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a subtitle and two buttons, built in code. The positive button hands the dialog to its
 * listener, which decides whether to dismiss it; the negative button (unless hidden) dismisses.
 */
public class SmartDialog extends Dialog {

    SmartDialog(Context context, String title, String subTitle, boolean cancelable, boolean negativeButtonHide,
                String positiveButtonText, SmartDialogClickListener positiveListener) {
        super(context);
        // Removes the window's own title bar. This must come before setContentView; the visible
        // title is the TextView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(8));

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);

        // A null or empty subtitle adds no view at all, so the button row sits directly under the
        // title.
        if (!TextUtils.isEmpty(subTitle)) {
            TextView tvSubTitle = new TextView(context);
            tvSubTitle.setText(subTitle);
            tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvSubTitle.setGravity(Gravity.CENTER);
            tvSubTitle.setPadding(0, dp(12), 0, 0);
            root.addView(tvSubTitle);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(16), 0, 0);
        // The negative button is added first, so under END gravity it sits to the left of the
        // positive one.
        if (!negativeButtonHide) {
            Button negative = new Button(context);
            negative.setText(android.R.string.cancel);
            negative.setOnClickListener(v -> dismiss());
            buttons.addView(negative);
        }
        Button positive = new Button(context);
        // A null text falls back to the platform OK string.
        positive.setText(positiveButtonText != null ? positiveButtonText : context.getString(android.R.string.ok));
        positive.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(this);
            } else {
                dismiss();
            }
        });
        buttons.addView(positive);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private int dp(int value) {
        // The result is truncated toward zero: 20 dp at density 2.625 gives 52.5, stored as 52 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
