/*
 * A full-screen, titleless, non-cancelable dialog that shows the custom progress layout, used to
 * block input while a request runs.
 */
package com.seldeto.getride.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

import com.seldeto.getride.R;

public class ProgressDialogLoading extends Dialog {

    public ProgressDialogLoading(@NonNull Context context) {
        super(context, R.style.dialogFullScreen);
        // The no-title feature must be requested before setContentView; requesting it afterwards
        // throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_progress_dialog);
        setCancelable(false);
    }
}
