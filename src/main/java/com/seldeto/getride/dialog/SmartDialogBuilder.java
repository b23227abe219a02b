/*
 * Keeps the settings in fields until build(), which passes them to SmartDialog in the
 * constructor's parameter order. Each setter returns the builder, so calls can be chained. By
 * default the dialog is cancelable, shows the negative button and has null texts and listener,
 * which yields an OK button that dismisses. Every build() call makes a new dialog from the current
 * values.
 */
package com.seldeto.getride.dialog;

import android.content.Context;

/**
 * Collects the texts and the positive action of a SmartDialog; build() makes the dialog without
 * showing it.
 */
public class SmartDialogBuilder {

    private final Context context;
    private String title;
    private String subTitle;
    private boolean cancelable = true;
    private boolean negativeButtonHide;
    private String positiveButtonText;
    private SmartDialogClickListener positiveListener;

    public SmartDialogBuilder(Context context) {
        this.context = context;
    }

    public SmartDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public SmartDialogBuilder setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public SmartDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public SmartDialogBuilder setNegativeButtonHide(boolean negativeButtonHide) {
        this.negativeButtonHide = negativeButtonHide;
        return this;
    }

    public SmartDialogBuilder setPositiveButton(String text, SmartDialogClickListener listener) {
        this.positiveButtonText = text;
        this.positiveListener = listener;
        return this;
    }

    public SmartDialog build() {
        return new SmartDialog(context, title, subTitle, cancelable, negativeButtonHide, positiveButtonText, positiveListener);
    }
}
