/*
 * Turns the OK press on the cancel-reason picker into a cancellation. It clears the saved delivery
 * status and reads the list's checked row. When the device is online and a delivery is loaded, it
 * sends that row's reason code through the owning activity, or opens the free-text dialog for the
 * fifth row.
 */
package com.seldeto.getride.ui.fragments.order

import android.content.DialogInterface
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.seldeto.getride.utilities.AppUtils
import com.seldeto.getride.utilities.FastSave

/** Handles user choosing a cancellation reason: maps the checked item to a reason code. */
internal class CancelReasonListener(
    private val owner: TrackingOrderActivity
) :    DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, position: Int) {
        FastSave
            .getInstance()
            .saveString("delivery_status", "")

        // The position argument is the button code, not a list row, so the chosen row has to be
        // read from the dialog's list view.
        val alertDialog =
            dialogInterface as AlertDialog
        val listView =
            alertDialog.listView
        val checkedPosition =
            listView.checkedItemPosition

        Log.d(
            "Selected position",
            "response $checkedPosition"
        )
        if (!AppUtils.getInstance()
                .isOnline(owner)
        ) return

        val delivery =
            owner.deliveryResponse ?: return
        // A checked position outside 0..4 matches no branch, so nothing is sent and the dialog
        // just closes.
        when (checkedPosition) {
            0 -> {
                owner.cancelOrder(delivery.id!!, "c11", "")
            }
            1 -> {
                owner.cancelOrder(delivery.id!!, "c12", "")
            }

            2 -> {
                owner.cancelOrder(delivery.id!!, "c13", "")
            }

            3 -> {
                owner.cancelOrder(delivery.id!!, "c14", "")
            }

            4 -> {
                owner.showOtherReasonDialog(delivery.id!!)
            }
        }
    }
}
