/*
 * Connects OrderStatusActivity's view fields and its history click handler to the inflated layout.
 * The constructor looks up each view by id in the source view, checks its type and stores it on
 * the target. unbind clears the same fields and removes the button's listener. The target
 * reference is the only state: it holds the activity while bound, and unbind uses it to reject a
 * second call.
 */
package com.seldeto.getride.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getride.customer.R;

public class OrderStatusActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private OrderStatusActivity target;

  /**
   * Kept apart from the target field so unbind can still detach the click listener after it has
   * nulled the target's fields.
   */
  private View btnOrderHistoryView;

  @UiThread
  public OrderStatusActivity_ViewBinding(OrderStatusActivity target) {
    // The decor view is the window's root, so any id in the activity's layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderStatusActivity_ViewBinding(final OrderStatusActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has another type, with
    // the description naming the field. A layout that lacks any of these views therefore fails at
    // bind time, not later at first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lSuccess = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.lSuccess, "field 'lSuccess'", RelativeLayout.class);
    target.lFail = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.lFail, "field 'lFail'", RelativeLayout.class);
    target.tvPickUp = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.tvPickUp, "field 'tvPickUp'", TextView.class);
    target.tvPickUpName = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.tvPickUpName, "field 'tvPickUpName'", TextView.class);
    target.tvDropOff = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.tvDropOff, "field 'tvDropOff'", TextView.class);
    target.tvDropOffName = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.tvDropOffName, "field 'tvDropOffName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvFare = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.tvFare, "field 'tvFare'", TextView.class);
    target.tvPromoFare = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.tvPromoFare, "field 'tvPromoFare'", TextView.class);
    // The button is first found untyped because the same view also gets the click listener; the
    // description names both the field and the handler method.
    view = Utils.findRequiredView(source, com.seldeto.getride.R.id.btnOrderHistory, "field 'btnOrderHistory' and method 'onOrderHistoryClick'");
    target.btnOrderHistory = Utils.castView(view, com.seldeto.getride.R.id.btnOrderHistory, "field 'btnOrderHistory'", Button.class);
    btnOrderHistoryView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a burst of
    // taps calls onOrderHistoryClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderHistoryClick();
      }
    });
    target.tvReason = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.tvReason, "field 'tvReason'", TextView.class);
    target.tvNoCourier = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.tvMessage, "field 'tvNoCourier'", TextView.class);
    target.pickUpTitle = Utils.findRequiredViewAsType(source, R.id.pickUpTitle, "field 'pickUpTitle'", TextView.class);
    target.dropOffTitle = Utils.findRequiredViewAsType(source, R.id.dropOffTitle, "field 'dropOffTitle'", TextView.class);
    target.rentalMoneyLayout = Utils.findRequiredViewAsType(source, R.id.rentalMoneyLayout, "field 'rentalMoneyLayout'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvMoneyWithPromoCode = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.tvMoneyWithPromoCode, "field 'tvMoneyWithPromoCode'", TextView.class);
    target.lDistance = Utils.findRequiredViewAsType(source, com.seldeto.getride.R.id.lDistance, "field 'lDistance'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStatusActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lSuccess = null;
    target.lFail = null;
    target.tvPickUp = null;
    target.tvPickUpName = null;
    target.tvDropOff = null;
    target.tvDropOffName = null;
    target.tvDistance = null;
    target.tvFare = null;
    target.tvPromoFare = null;
    target.btnOrderHistory = null;
    target.tvReason = null;
    target.tvNoCourier = null;
    target.pickUpTitle = null;
    target.dropOffTitle = null;
    target.rentalMoneyLayout = null;
    target.tvMoney = null;
    target.tvMoneyWithPromoCode = null;
    target.lDistance = null;

    // Removing the listener drops the anonymous class, and with it its reference to the activity.
    btnOrderHistoryView.setOnClickListener(null);
    btnOrderHistoryView = null;
  }
}
