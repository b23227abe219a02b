/*
 * Binds the note dialog's views: the constructor finds the note field and OK button in the
 * inflated view, assigns the field to the fragment and sends debounced OK clicks to onAcceptClick.
 * unbind clears the field and the click listener, and throws if it is called twice.
 */
package com.seldeto.getride.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeto.getride.R;
import com.seldeto.getride.ui.views.MMCustomTextInputEditText;

public class NoteDriverDialogFragment_ViewBinding implements Unbinder {
  private NoteDriverDialogFragment target;

  private View btnOkView;

  @UiThread
  public NoteDriverDialogFragment_ViewBinding(NoteDriverDialogFragment target, View view) {
    this.target = target;

    target.txtNote = Utils.findRequiredViewAsType(view, R.id.txtNote, "field 'txtNote'", MMCustomTextInputEditText.class);
    // The button is not stored on the fragment; it is kept here only so unbind can remove its
    // listener.
    View view1 = Utils.findRequiredView(view, R.id.btnOK, "method 'onAcceptClick'");
    btnOkView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteDriverDialogFragment target = this.target;
    // A second unbind fails here instead of silently running twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txtNote = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
