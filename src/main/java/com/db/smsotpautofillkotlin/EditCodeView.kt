/*
 * Sets up an AppCompatEditText in its init block to take digits only, stop at CODE_LENGTH
 * characters and centre the text, then attaches one TextWatcher that forwards the text after each
 * edit. The two setters only store callbacks. Edits made before a setter is called reach nobody,
 * and a later call replaces the earlier callback.
 */
package com.db.smsotpautofillkotlin

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText
import com.db.smsotpautofillkotlin.interfaces.EditCodeListener
import com.db.smsotpautofillkotlin.interfaces.EditCodeWatcher

/**
 * A field for a numeric code of CODE_LENGTH digits. Every change is reported to the watcher, and
 * the listener receives the code each time it reaches the full length.
 */
class EditCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var editCodeListener: EditCodeListener? = null
    private var editCodeWatcher: EditCodeWatcher? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The length filter cuts longer typed or pasted input to six characters, so the text can
        // never grow past CODE_LENGTH and the equality check below is the only completion test.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CODE_LENGTH))
        gravity = Gravity.CENTER
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as an empty code rather than skipping the callbacks.
                val code = s?.toString() ?: ""
                editCodeWatcher?.onCodeChanged(code)
                // This fires on every edit that leaves exactly six characters, and the watcher is
                // always told first. For example, deleting the sixth digit and typing it again
                // calls onCodeReady twice.
                if (code.length == CODE_LENGTH) {
                    editCodeListener?.onCodeReady(code)
                }
            }
        })
    }

    fun setEditCodeListener(listener: EditCodeListener) {
        editCodeListener = listener
    }

    fun setEditCodeWatcher(watcher: EditCodeWatcher) {
        editCodeWatcher = watcher
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
