package com.seldeto.getride.ui.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldeto.getride.R;

/**
 * Binds the activity's three stacked frames by id, and unbind clears them. Written in the shape
 * of the generated bindings, matching the @BindView fields of MainActivity.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a frame is missing or is not a FrameLayout.
    target.mainFrame = Utils.findRequiredViewAsType(source, R.id.main_frame, "field 'mainFrame'", FrameLayout.class);
    target.subFrame = Utils.findRequiredViewAsType(source, R.id.sub_frame, "field 'subFrame'", FrameLayout.class);
    target.pickUpFrame = Utils.findRequiredViewAsType(source, R.id.pickup_frame, "field 'pickUpFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainFrame = null;
    target.subFrame = null;
    target.pickUpFrame = null;
  }
}
