package com.seldeto.getride.ui.fragments.order

import android.content.DialogInterface

/** Given to the reason picker's negative button. Nothing to do. */
internal object NoOpNegativeListener :
    DialogInterface.OnClickListener {

    /**
     * The negative button closes the dialog by itself.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
