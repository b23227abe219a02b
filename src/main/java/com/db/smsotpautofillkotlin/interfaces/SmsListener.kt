package com.db.smsotpautofillkotlin.interfaces

/**
 * Listens for received SMS messages
 */
interface SmsListener {
    /**
     * Called when an SMS is received.
     */
    fun messageReceived(messageText: String)
}
