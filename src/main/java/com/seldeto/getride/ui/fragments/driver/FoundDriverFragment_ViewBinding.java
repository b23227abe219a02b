/*
 * Connects FoundDriverFragment to its inflated layout: the constructor looks up each annotated
 * view by id, including the CircleImageView avatar, stores it in the fragment's matching field,
 * and wires the menu button to onMenuClick. unbind reverses all of it, and the fragment calls it
 * from onDestroyView.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class FoundDriverFragment_ViewBinding implements Unbinder {
    private FoundDriverFragment target;

    /**
     * Held so unbind can detach the menu listener, which keeps a reference to the fragment.
     */
    private View btnMenu;

    @UiThread
    public FoundDriverFragment_ViewBinding(final FoundDriverFragment target,
                                           View source) {
        this.target = target;

        // Each required lookup throws with the quoted field name in its message if the id is
        // absent or the view is not of the given class; for example, imgAvatar must be a
        // CircleImageView.
        target.imgAvatar = Utils.findRequiredViewAsType(source,
                R.id.imgAvatar, "field 'imgAvatar'",
                CircleImageView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source,
                R.id.tvDriverName, "field 'tvDriverName'",
                TextView.class);
        target.tvConfirmDriver = Utils.findRequiredViewAsType(source,
                R.id.tvConfirmDriver, "field 'tvConfirmDriver'",
                TextView.class);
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
        target.btnConfirmDriver = Utils.findRequiredViewAsType(source,
                R.id.btnConfirmDriver, "field 'btnConfirmDriver'",
                Button.class);
        target.btnCancelDriver = Utils.findRequiredViewAsType(source,
                R.id.btnCancelDriver, "field 'btnCancelDriver'",
                Button.class);
        target.tvVehicleNumber = Utils.findRequiredViewAsType(source,
                R.id.tvVehicleNumber, "field 'tvVehicleNumber'",
                TextView.class);

        View view;
        // The description names the method, so a missing btnMenu yields an error that points at
        // onMenuClick.
        view = Utils.findRequiredView(source,
                R.id.btnMenu, "method 'onMenuClick'");
        btnMenu = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread
        // releases the previous one, so a double tap calls onMenuClick once.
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
        FoundDriverFragment target = this.target;
        if (target == null) {
            // A second call finds target already null and throws, so unbind must run only once per
            // binding.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Every bound field is set to null, so code running after onDestroyView, such as the
        // counter's onNext, must check them before use.
        target.imgAvatar = null;
        target.tvDriverName = null;
        target.tvConfirmDriver = null;
        target.pBar = null;
        target.tvPickUp = null;
        target.tvDropOff = null;
        target.tvDistance = null;
        target.tvFare = null;
        target.btnConfirmDriver = null;
        target.btnCancelDriver = null;
        target.tvVehicleNumber = null;

        btnMenu.setOnClickListener(null);
        btnMenu = null;
    }
}
