package com.db.smsotpautofillkotlin.interfaces

/**
 * Listens to the changes in the entered code
 */
interface EditCodeWatcher {
    /**
     * Called for each change to the entered code.
     */
    fun onCodeChanged(code: String)
}
