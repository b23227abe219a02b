/*
 * Called by a SmartDialog's positive button, with that dialog.
 */
package com.seldeto.getride.dialog;

public interface SmartDialogClickListener {
    void onClick(SmartDialog smartDialog);
}
