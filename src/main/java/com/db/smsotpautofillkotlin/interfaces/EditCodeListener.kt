/*
 * Declares a single callback that receives a completed code string.
 */
package com.db.smsotpautofillkotlin.interfaces

interface EditCodeListener {

    fun onCodeReady(code: String)
}
