package com.seldeto.getride.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * ProgressDialogLoading held by a DialogFragment, so it can be shown through a FragmentManager.
 * The title becomes the window title; the loading layout itself shows no text.
 */
public class LoadingDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";

    public static LoadingDialog newInstance(String title) {
        LoadingDialog fragment = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialogLoading dialog = new ProgressDialogLoading(requireActivity());
        dialog.setTitle(requireArguments().getString(ARG_TITLE));
        return dialog;
    }
}
