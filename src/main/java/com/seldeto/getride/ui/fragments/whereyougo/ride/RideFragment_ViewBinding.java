/*
 * Binds a RideFragment's view fields and click handlers to views found under a given root view,
 * and releases them in unbind. The constructor looks up each required view by id and casts it to
 * the field's type. Ids come from both the com.seldeto.getride and com.getride.customer R classes.
 * For the three clickable layouts it also keeps the view itself, so that unbind can remove the
 * listener it attached. Two colors are resolved from the root's context. Call unbind at most once
 * per instance, because a second call throws.
 */
package com.seldeto.getride.ui.fragments.whereyougo.ride;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.seldeto.getride.R;

/**
 * One instance serves one fragment and one root view, from construction until unbind.
 */
public class RideFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, so a null value means the bindings are already
   * cleared.
   */
  private RideFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment's own field for this view is
   * cleared separately.
   */
  private View noteDriverLayoutView;

  private View promoCodeLayoutView;

  private View backLayoutView;

  /**
   * Every id looked up here must exist in source with a compatible type. The quoted description
   * names the field or method that needs it, for the error raised when a lookup or cast fails.
   */
  @UiThread
  public RideFragment_ViewBinding(final RideFragment target, View source) {
    this.target = target;

    View view;
    target.mapHome = Utils.findRequiredViewAsType(source, R.id.mapHome, "field 'mapHome'", FrameLayout.class);
    target.vehicleTab = Utils.findRequiredViewAsType(source, com.getride.customer.R.id.vehicleTab, "field 'vehicleTab'", TabLayout.class);
    target.pickUpText = Utils.findRequiredViewAsType(source, R.id.pickUpText, "field 'pickUpText'", TextInputEditText.class);
    target.dropOffText = Utils.findRequiredViewAsType(source, R.id.dropOffText, "field 'dropOffText'", TextInputEditText.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, com.getride.customer.R.id.noteDriverLayout, "field 'noteDriverLayout' and method 'onNoteDriverClick'");
    target.noteDriverLayout = Utils.castView(view, com.getride.customer.R.id.noteDriverLayout, "field 'noteDriverLayout'", LinearLayout.class);
    noteDriverLayoutView = view;
    // The debouncing listener drops a click that arrives before the previous one has been reset,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoteDriverClick();
      }
    });
    view = Utils.findRequiredView(source, com.getride.customer.R.id.promoCodeLayout, "field 'promoCodeLayout' and method 'onPromoCodeClick'");
    target.promoCodeLayout = Utils.castView(view, com.getride.customer.R.id.promoCodeLayout, "field 'promoCodeLayout'", LinearLayout.class);
    promoCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromoCodeClick();
      }
    });
    target.paymentLayout = Utils.findRequiredViewAsType(source, R.id.paymentLayout, "field 'paymentLayout'", LinearLayout.class);
    target.moneyText = Utils.findRequiredViewAsType(source, com.getride.customer.R.id.moneyText, "field 'moneyText'", TextView.class);
    target.moneyBeforePromoCodeText = Utils.findRequiredViewAsType(source, com.getride.customer.R.id.moneyBeforePromoCodeText, "field 'moneyBeforePromoCodeText'", TextView.class);
    target.chosenVehicleLayout = Utils.findRequiredViewAsType(source, com.getride.customer.R.id.chosenVehicleLayout, "field 'chosenVehicleLayout'", CardView.class);
    target.chooseLocationLayout = Utils.findRequiredViewAsType(source, R.id.chooseLocationLayout, "field 'chooseLocationLayout'", ConstraintLayout.class);
    target.bookInfoLayout = Utils.findRequiredViewAsType(source, R.id.bookInfoLayout, "field 'bookInfoLayout'", ConstraintLayout.class);
    target.book = Utils.findRequiredViewAsType(source, com.getride.customer.R.id.book, "field 'book'", Button.class);
    target.pinIcon = Utils.findRequiredViewAsType(source, R.id.pinIcon, "field 'pinIcon'", ImageView.class);
    target.noteDriverIcon = Utils.findRequiredViewAsType(source, com.getride.customer.R.id.noteDriverIcon, "field 'noteDriverIcon'", ImageView.class);
    target.promoCodeIcon = Utils.findRequiredViewAsType(source, com.getride.customer.R.id.promoCodeIcon, "field 'promoCodeIcon'", ImageView.class);
    target.paymentIcon = Utils.findRequiredViewAsType(source, com.getride.customer.R.id.paymentIcon, "field 'paymentIcon'", ImageView.class);
    view = Utils.findRequiredView(source, com.getride.customer.R.id.backLayout, "field 'backLayout' and method 'onIconBackClick'");
    target.backLayout = Utils.castView(view, com.getride.customer.R.id.backLayout, "field 'backLayout'", CardView.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconBackClick();
      }
    });
    target.promoCodeText = Utils.findRequiredViewAsType(source, com.getride.customer.R.id.promoCodeText, "field 'promoCodeText'", TextView.class);
    target.currentLocationIcon = Utils.findRequiredViewAsType(source, R.id.currentLocationIcon, "field 'currentLocationIcon'", ImageView.class);
    target.progressPin = Utils.findRequiredViewAsType(source, R.id.progressPin, "field 'progressPin'", ProgressBar.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.searchIcon, "field 'searchIcon'", ImageView.class);
    target.frameLoading = Utils.findRequiredViewAsType(source, R.id.frameLoading, "field 'frameLoading'", FrameLayout.class);
    // These are plain color ints from the source view's context, not view references, so unbind
    // leaves them in place.
    Context context = source.getContext();
    target.tabColorSelected = ContextCompat.getColor(context, R.color.colorPrimary);
    target.tabColorUnselected = ContextCompat.getColor(context, R.color.colorTextNormal);
  }

  /**
   * Clears the bindings in a fixed order: it marks this binding cleared, nulls every view field on
   * the fragment, and then detaches the three click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    RideFragment target = this.target;
    // Null here means unbind already ran once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a failure later in this method still marks the binding as
    // cleared.
    this.target = null;

    target.mapHome = null;
    target.vehicleTab = null;
    target.pickUpText = null;
    target.dropOffText = null;
    target.noteDriverLayout = null;
    target.promoCodeLayout = null;
    target.paymentLayout = null;
    target.moneyText = null;
    target.moneyBeforePromoCodeText = null;
    target.chosenVehicleLayout = null;
    target.chooseLocationLayout = null;
    target.bookInfoLayout = null;
    target.book = null;
    target.pinIcon = null;
    target.noteDriverIcon = null;
    target.promoCodeIcon = null;
    target.paymentIcon = null;
    target.backLayout = null;
    target.promoCodeText = null;
    target.currentLocationIcon = null;
    target.progressPin = null;
    target.searchIcon = null;
    target.frameLoading = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the view
    // no longer holds the fragment through it.
    noteDriverLayoutView.setOnClickListener(null);
    noteDriverLayoutView = null;
    promoCodeLayoutView.setOnClickListener(null);
    promoCodeLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
