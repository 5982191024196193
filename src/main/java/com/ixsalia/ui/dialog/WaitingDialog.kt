/*
 * Shows a waiting dialog with a progress label and a cancel button. The cancel button runs the
 * caller's callback and then dismisses the dialog. Tapping outside the dialog does not close it.
 */
package com.ixsalia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.ixsalia.infrastructure.R
import com.ixsalia.kyanite.utils.setOnSingleClickListener as setOnClick

class CancelableWaitingDialog(context: Context, onCancelClick: () -> Unit) : Dialog(context, R.style.pos_dialog) {
    init {
        setContentView(R.layout.cancelable_waiting_dialog)
        setCanceledOnTouchOutside(false)
    }

    private val cancelButton: Button = findViewById(R.id.btnCancel)

    private val progressText: TextView = findViewById(R.id.tvProgress)

    /**
     * This block runs after the property initializers above, so the views already exist. The first
     * init block must set the content view first, or findViewById would not find them.
     */
    init {
        cancelButton.setOnClick {
            onCancelClick.invoke()
            dismiss()
        }
    }

    fun setProgressText(text: CharSequence) {
        progressText.text = text
    }
}
