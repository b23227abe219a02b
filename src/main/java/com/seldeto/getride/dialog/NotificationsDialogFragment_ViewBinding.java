/*
 * Binds the notifications dialog's views: it finds the title, content and list-link views, assigns
 * them to the fragment and sends debounced list-link clicks to moveListNotifications. unbind nulls
 * the three fields, detaches the click listener, and throws if run a second time.
 */
package com.seldeto.getride.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeto.getride.R;

public class NotificationsDialogFragment_ViewBinding implements Unbinder {
  private NotificationsDialogFragment target;

  private View tvListNotificationsView;

  @UiThread
  public NotificationsDialogFragment_ViewBinding(NotificationsDialogFragment target, View view) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The list link is both a field and a click target, so it is found once as a View and then
    // cast to TextView. The cast fails with an error naming the field if the layout uses another
    // type.
    View view1 = Utils.findRequiredView(view, R.id.tv_list_notifications, "field 'tvListNotifications' and method 'moveListNotifications'");
    target.tvListNotifications = Utils.castView(view1, R.id.tv_list_notifications, "field 'tvListNotifications'", TextView.class);
    // Kept only so unbind can detach the click listener.
    tvListNotificationsView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveListNotifications();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsDialogFragment target = this.target;
    // A second unbind is rejected with an exception.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvListNotifications = null;

    tvListNotificationsView.setOnClickListener(null);
    tvListNotificationsView = null;
  }
}
