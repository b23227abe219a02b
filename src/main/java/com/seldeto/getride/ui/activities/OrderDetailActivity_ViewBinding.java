/*
 * Connects OrderDetailActivity to its layout. The constructor looks up each view by id in the
 * source hierarchy, checks it against the expected type and stores it in the matching field of the
 * activity, then attaches a click listener to the menu button that calls onMenuClick. unbind
 * reverses this by clearing every stored field and detaching the listener. It can run only once
 * per binding, since it clears the target first and throws if it is already cleared.
 */
package com.seldeto.getride.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeto.getride.R;
import com.willy.ratingbar.BaseRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null as "already cleared".
   */
  private OrderDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View btnMenu;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With no explicit root, the activity window's decor view is searched, which holds the whole
    // content view set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description when the id is missing or the view has a
    // different type. The layout must therefore contain every one of these ids before any field is
    // used.
    target.tvPickUp = Utils.findRequiredViewAsType(source, R.id.tvPickUp, "field 'tvPickUp'", TextView.class);
    target.tvPickUpName = Utils.findRequiredViewAsType(source, R.id.tvPickUpName, "field 'tvPickUpName'", TextView.class);
    target.tvDropOff = Utils.findRequiredViewAsType(source, R.id.tvDropOff, "field 'tvDropOff'", TextView.class);
    target.tvDropOffName = Utils.findRequiredViewAsType(source, R.id.tvDropOffName, "field 'tvDropOffName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvFare = Utils.findRequiredViewAsType(source, R.id.tvFare, "field 'tvFare'", TextView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgDriverAvatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvVehicleNumber = Utils.findRequiredViewAsType(source, R.id.tvVehicleNumber, "field 'tvVehicleNumber'", TextView.class);
    target.tvYouRated = Utils.findRequiredViewAsType(source, R.id.tvYouRated, "field 'tvYouRated'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.averateRating, "field 'ratingBar'", BaseRatingBar.class);
    target.tvPromoFare = Utils.findRequiredViewAsType(source, R.id.tvPromoFare, "field 'tvPromoFare'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tvCarNo, "field 'tvCarNo'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    // The drop-off title and the rental money layout take their ids from the com.getride.customer
    // R class, not from the activity's own package.
    target.dropOffTitle = Utils.findRequiredViewAsType(source, com.getride.customer.R.id.dropOffTitle, "field 'dropOffTitle'", TextView.class);
    target.tvRentalMoney = Utils.findRequiredViewAsType(source, R.id.tvRentalMoney, "field 'tvRentalMoney'", TextView.class);
    target.tvRentalMoneyWithPromoCode = Utils.findRequiredViewAsType(source, R.id.tvRentalMoneyWithPromoCode, "field 'tvRentalMoneyWithPromoCode'", TextView.class);
    target.rentalMoneyLayout = Utils.findRequiredViewAsType(source, com.getride.customer.R.id.rentalMoneyLayout, "field 'rentalMoneyLayout'", LinearLayout.class);
    target.promoLayout = Utils.findRequiredViewAsType(source, R.id.promoLayout, "field 'promoLayout'", RelativeLayout.class);
    target.tvPromo = Utils.findRequiredViewAsType(source, R.id.tvPromo, "field 'tvPromo'", TextView.class);
    target.layoutRental = Utils.findRequiredViewAsType(source, R.id.layoutRental, "field 'layoutRental'", LinearLayout.class);
    target.tvRentalPromo = Utils.findRequiredViewAsType(source, R.id.tvRentalPromo, "field 'tvRentalPromo'", TextView.class);
    target.layoutFare = Utils.findRequiredViewAsType(source, R.id.layoutFare, "field 'layoutFare'", LinearLayout.class);
    target.layoutDistance = Utils.findRequiredViewAsType(source, R.id.layoutDistance, "field 'layoutDistance'", LinearLayout.class);
    target.lDistance = Utils.findRequiredViewAsType(source, R.id.lDistance, "field 'lDistance'", RelativeLayout.class);
    target.tvTitleFare = Utils.findRequiredViewAsType(source, R.id.tvTitleFare, "field 'tvTitleFare'", TextView.class);
    // The divider is kept as a plain View, so no type check applies to it.
    target.dividerFare = Utils.findRequiredView(source, R.id.dividerFare, "field 'dividerFare'");
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'onMenuClick'");
    btnMenu = view;
    // The debouncing listener drops taps that arrive while a previous click is still being
    // handled, so a double tap does not run onMenuClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are, so a second
    // call hits the guard instead of clearing twice.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null; anything that touches them later would
    // throw a NullPointerException.
    target.tvPickUp = null;
    target.tvPickUpName = null;
    target.tvDropOff = null;
    target.tvDropOffName = null;
    target.tvDistance = null;
    target.tvFare = null;
    target.tvDriverName = null;
    target.imgAvatar = null;
    target.tvVehicleNumber = null;
    target.tvYouRated = null;
    target.ratingBar = null;
    target.tvPromoFare = null;
    target.tvCarNo = null;
    target.tvOrderId = null;
    target.dropOffTitle = null;
    target.tvRentalMoney = null;
    target.tvRentalMoneyWithPromoCode = null;
    target.rentalMoneyLayout = null;
    target.promoLayout = null;
    target.tvPromo = null;
    target.layoutRental = null;
    target.tvRentalPromo = null;
    target.layoutFare = null;
    target.layoutDistance = null;
    target.lDistance = null;
    target.tvTitleFare = null;
    target.dividerFare = null;

    // Detaching the listener keeps the button from calling onMenuClick on an activity that is no
    // longer bound.
    btnMenu.setOnClickListener(null);
    btnMenu = null;
  }
}
