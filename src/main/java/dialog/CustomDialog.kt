package dialog

import android.app.Dialog

/**
 * What a button of a [CommonDialogBuilder] dialog is handed: the colour picked in it, and the
 * dialog to close.
 */
class CustomDialog(private val dialog: Dialog, val color: Int) {
    fun dismiss() {
        dialog.dismiss()
    }
}
