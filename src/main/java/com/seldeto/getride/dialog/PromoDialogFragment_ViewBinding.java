/*
 * Binds the promo dialog's views: it looks up the code field and OK button, assigns both to the
 * fragment and sends debounced OK clicks to onAcceptClick. unbind clears both fields and the click
 * listener, and throws if the bindings were already cleared, so the fragment must unbind exactly
 * once per view.
 */
package com.seldeto.getride.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeto.getride.R;

public class PromoDialogFragment_ViewBinding implements Unbinder {
  private PromoDialogFragment target;

  private View btnOkView;

  @UiThread
  public PromoDialogFragment_ViewBinding(PromoDialogFragment target, View view) {
    this.target = target;

    target.txtCode = Utils.findRequiredViewAsType(view, R.id.edtPromoCode, "field 'txtCode'", AppCompatEditText.class);
    // The OK button is found once as a View and then cast to Button for the field; the raw view is
    // also kept so unbind can detach its listener.
    View view1 = Utils.findRequiredView(view, R.id.btnOK, "field 'btOk' and method 'onAcceptClick'");
    target.btOk = Utils.castView(view1, R.id.btnOK, "field 'btOk'", Button.class);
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
    PromoDialogFragment target = this.target;
    if (target == null) {
      // A second unbind is rejected with an exception.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txtCode = null;
    target.btOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
