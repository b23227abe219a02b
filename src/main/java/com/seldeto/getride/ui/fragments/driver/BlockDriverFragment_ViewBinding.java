/*
 * Connects BlockDriverFragment to its inflated layout: the constructor looks up each annotated
 * view by id, stores it in the fragment's matching field, and wires the menu button to
 * onMenuClick. unbind reverses all of this and can run only once per binding; the fragment calls
 * it from onDestroyView.
 */
package com.seldeto.getride.ui.fragments.driver;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldeto.getride.R;

public class BlockDriverFragment_ViewBinding implements Unbinder {
    private BlockDriverFragment target;

    /**
     * Kept only so unbind can remove the click listener, which holds a reference to the fragment.
     */
    private View btnMenu;

    @UiThread
    public BlockDriverFragment_ViewBinding(final BlockDriverFragment target,
                                           View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing from the
        // layout or the view has another type, so the layout must contain all of these views.
        target.tvRemainTime = Utils.findRequiredViewAsType(source,
                R.id.tvRemainTime, "field 'tvRemainTime'",
                TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source,
                R.id.tvTime, "field 'tvTime'",
                TextView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source,
                R.id.btnRetry, "field 'btnRetry'",
                Button.class);
        target.pBar = Utils.findRequiredViewAsType(source,
                R.id.pBar, "field 'pBar'",
                ProgressBar.class);
        target.tvPickUp = Utils.findRequiredViewAsType(source,
                R.id.tvPickUp, "field 'tvPickUp'",
                TextView.class);
        target.tvDropOff = Utils.findRequiredViewAsType(source,
                R.id.tvDropOff, "field 'tvDropOff'",
                TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source,
                R.id.tvDistance, "field 'tvDistance'",
                TextView.class);
        target.tvFare = Utils.findRequiredViewAsType(source,
                R.id.tvFare, "field 'tvFare'",
                TextView.class);
        target.btnCancelOrder = Utils.findRequiredViewAsType(source,
                R.id.btnCancelOrder, "field 'btnCancelOrder'",
                Button.class);

        View view;
        view = Utils.findRequiredView(source,
                R.id.btnMenu, "method 'onMenuClick'");
        btnMenu = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread
        // releases the previous one, so a quick double tap opens the menu once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BlockDriverFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Nulling the fields keeps the fragment from holding the destroyed view tree; code that
        // runs after this must not touch them without a check.
        target.tvRemainTime = null;
        target.tvTime = null;
        target.btnRetry = null;
        target.pBar = null;
        target.tvPickUp = null;
        target.tvDropOff = null;
        target.tvDistance = null;
        target.tvFare = null;
        target.btnCancelOrder = null;

        btnMenu.setOnClickListener(null);
        btnMenu = null;
    }
}
