/*
 * Builds the app's alert popups from one shared layout, and shows short toasts. Each alert method
 * inflates the layout, fills in the title and message, and wraps it in a non-cancelable
 * AlertDialog with a transparent window background. It then wires the OK view, plus a retry view
 * in one variant, and shows the dialog unless the host activity is finishing. The dialog is also
 * written to the static field that dismissDialog and isShowing read, so those two only see alerts
 * created here. The alert methods cast their Context to Activity, so they need an activity
 * context.
 */
package com.seldeto.getride.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.seldeto.getride.R;

/**
 * Holds the app's shared alert helpers. Only the most recently created dialog is kept in the
 * static field, so dismissDialog and isShowing act on that one alone; each dialog's own buttons
 * act on that dialog.
 */
public class DialogUtil {
    public static AlertDialog dialog = null;

    /**
     * With a callback, OK hands the dialog to doPositiveClick and leaves dismissing to the
     * callback. Without one, OK simply dismisses it.
     */
    public static void alertDialog(final Context context, String title, String message, @Nullable final IDialogFragmentListener callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_alert, null);
        TextView tvTitle = view.findViewById(R.id.tv_title_dialog);
        TextView tvMessage = view.findViewById(R.id.tv_message_dialog);
        tvMessage.setText(message);
        tvTitle.setText(title);
        dialog = new AlertDialog.Builder(context)
                .setView(view).create();
        // Back presses and outside taps cannot close it, so the OK view (or retry) is the only way
        // out.
        dialog.setCancelable(false);
        // Clearing the window background leaves only the inflated layout's own background visible
        // around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvOk = view.findViewById(R.id.tv_ok);
        // The lambda keeps this dialog, not the static field, which a later alert overwrites.
        final AlertDialog shown = dialog;
        tvOk.setOnClickListener(v -> {
            if (callback != null) {
                callback.doPositiveClick(shown);
            } else {
                shown.dismiss();
            }
        });
        // On a finishing activity the dialog is still created and stored in the field but never
        // shown.
        if(!((Activity) context).isFinishing())
            dialog.show();
    }

    /**
     * This is a terminal alert: it shows fixed app-name and network texts, and OK ends the
     * process. With a null context it returns before touching the static field.
     */
    public static void alertNetwork(final Context context) {
        if (context == null)
            return;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_alert, null);
        TextView tvTitle = view.findViewById(R.id.tv_title_dialog);
        TextView tvMessage = view.findViewById(R.id.tv_message_dialog);
        tvTitle.setText(context.getString(R.string.app_name));
        tvMessage.setText(context.getString(R.string.dialog_network_not_available_message));
        dialog = new AlertDialog.Builder(context)
                .setView(view).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvOk = view.findViewById(R.id.tv_ok);
        // OK closes the dialog and then ends the whole process with exit status 0.
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            System.exit(0);
        });
        if(context != null) {
            if (!((Activity) context).isFinishing())
                dialog.show();
        }
    }

    /**
     * Same layout as above, but OK is relabelled with the close-app text and exits the process,
     * while a visible retry view hands this dialog to listener.doNegativeClick. The listener is
     * called without a null check, so callers must pass one.
     */
    public static void alertNetwork(final Context context, String title, String message, IDialogFragmentListener listener) {
        if (context == null)
            return;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_alert, null);
        TextView tvTitle = view.findViewById(R.id.tv_title_dialog);
        TextView tvMessage = view.findViewById(R.id.tv_message_dialog);
        tvTitle.setText(title);
        tvMessage.setText(message);
        dialog = new AlertDialog.Builder(context)
                .setView(view).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setText(context.getString(R.string.dialog_close_app_button));
        TextView tvRetry = view.findViewById(R.id.tv_retry);
        // Only this variant makes retry visible; the other alerts leave it as the layout defines
        // it.
        tvRetry.setVisibility(View.VISIBLE);
        final AlertDialog shown = dialog;
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            System.exit(0);
        });
        tvRetry.setOnClickListener(v -> {
            listener.doNegativeClick(shown);
        });
        if(context != null) {
            if (!((Activity) context).isFinishing())
                dialog.show();
        }
    }

    /**
     * Acts on the last alert created by any method here. It does nothing if the activity is null
     * or finishing, or if no alert is on screen.
     */
    public static void dismissDialog(Activity activity) {
        if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * True only when all four checks pass. The activity is only checked, never compared with the
     * dialog's own owner.
     */
    public static boolean isShowing(Activity activity) {
        if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * A null context is ignored without any message.
     */
    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    //Interface implemented for customized callbacks
    public interface IDialogFragmentListener {
        /**
         * doPositiveClick receives OK taps from alertDialog; doNegativeClick receives retry taps
         * from the three-argument alertNetwork.
         */
        void doPositiveClick(AlertDialog alertDialog);
        void doNegativeClick(AlertDialog alertDialog);
    }
}
