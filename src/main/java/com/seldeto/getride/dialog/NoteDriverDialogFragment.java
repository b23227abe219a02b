/*
 * Lets the user edit a note for the driver in a titleless dialog and hands the text back through a
 * listener. newInstance puts the starting note into the arguments, onCreateView binds the views
 * with ButterKnife, and onViewCreated copies the note into the text field. The OK button then
 * passes the field's text to the listener and dismisses. The listener is a plain field set by
 * setListener, so a fragment recreated by the framework has none until the host sets it again.
 */
package com.seldeto.getride.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeto.getride.R;
import com.seldeto.getride.ui.views.MMCustomTextInputEditText;

public class NoteDriverDialogFragment extends DialogFragment {

    private static final String NOTE_DRIVER_KEY = "note.driver.key";

    @BindView(R.id.txtNote)
    MMCustomTextInputEditText txtNote;

    Unbinder unbinder;

    private NoteDriverListener listener;

    public interface NoteDriverListener {
        void onAccept(String note);
    }

    public static final String TAG = "NoteDriverDialogFragment";

    /**
     * Keeping the note in the arguments lets the fragment manager restore it when it recreates the
     * fragment.
     */
    public static NoteDriverDialogFragment newInstance(String note) {
        Bundle args = new Bundle();
        args.putString(NOTE_DRIVER_KEY, note);
        NoteDriverDialogFragment fragment = new NoteDriverDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_note_driver, container, false);
        // The unbinder is kept so onDestroyView can release the views that the binding assigned.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, txtNote is null, so nothing may touch it once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // The note goes through the custom field's setTextUnicode, matching the getTextUnicode
            // read in onAcceptClick.
            txtNote.setTextUnicode(getArguments().getString(NOTE_DRIVER_KEY));
        }
    }

    @OnClick(R.id.btnOK)
    public void onAcceptClick() {
        // Without a listener the typed text is dropped, but the dialog still closes.
        if (listener != null) {
            listener.onAccept(txtNote.getTextUnicode());
        }
        dismiss();
    }

    public void setListener(NoteDriverListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the fragment and commits with state loss allowed, so showing it after the activity
     * saved its state does not throw; the dialog may then be absent after a restore. Any
     * IllegalStateException raised here is only logged, and the dialog is not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.e("error: ", e.getMessage());
        }
    }
}
