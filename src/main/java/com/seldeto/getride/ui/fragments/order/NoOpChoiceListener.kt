package com.seldeto.getride.ui.fragments.order

import android.content.DialogInterface

/** Given to the reason picker's items. Nothing to do on click. */
internal object NoOpChoiceListener :
    DialogInterface.OnClickListener {

    /**
     * The choice is read later from the list's checked position, so a click needs no handling.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
