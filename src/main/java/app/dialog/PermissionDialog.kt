/*
 * Shows one non-cancelable, top-aligned dialog with an optional title and a message. Its width is
 * seventeen twentieths of the screen width in portrait, or of the screen height in landscape.
 * Callers get an object from create(), set its text, then call show(). show and dismiss post their
 * work to the main looper, so they can be called from any thread. The companion holds one shared
 * Dialog, so each show first dismisses any visible one, and dismiss acts on whichever dialog was
 * shown last.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.util.ToastUtils
import com.ixsalia.agate.R

class PermissionDialog {

    private var title: String? = null
    private var content: String = ""

    /**
     * Returns the shared instance from create(), which is this object only if it came from
     * create() and no later create() has run.
     */
    fun setContent(content: String): PermissionDialog? {
        this.content = content
        return instance
    }

    fun setTitle(title: String?): PermissionDialog? {
        this.title = title
        return instance
    }

    fun show(context: Context) {
        // Building waits for the main thread, and fillViews reads title and content when the
        // posted block runs, not when show is called.
        mainHandler.post { showDialog(context, this) }
    }

    fun dismiss() {
        mainHandler.post { dismissDialog() }
    }

    private fun fillViews(view: View) {
        val titleView: TextView = view.findViewById(R.id.tv_tvitle)
        // A null or empty title hides the title view entirely rather than leaving a blank row.
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }

        val message = view.findViewById<TextView>(R.id.tv_content)
        message.text = content
    }

    companion object {
        private var instance: PermissionDialog? = null

        private var dialog: Dialog? = null

        private val mainHandler = Handler(Looper.getMainLooper())

        fun getScreenHeight(context: Context): Int {
            // The cast below throws ClassCastException when the context is not an Activity.
            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

        fun getScreenWidth(context: Context): Int {
            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            Log.i("widthPixels", "" + displayMetrics.widthPixels)
            return displayMetrics.widthPixels
        }

        private fun dismissDialog() {
            // The field is cleared only when a showing dialog is dismissed; a dialog that is not
            // showing stays referenced.
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
                dialog = null
            }
        }

        // Always replaces the shared instance with a new one
        fun create(): PermissionDialog? {
            instance = PermissionDialog()
            return instance
        }

        private fun showDialog(context: Context, permissionDialog: PermissionDialog) {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }

            // Each call builds a new Dialog into the shared field, which dismissDialog later
            // targets.
            dialog = Dialog(context, R.style.MyDialogStyle)
            val view = View.inflate(context, R.layout.alert_permissons_dialog, null)
            dialog!!.setContentView(view)
            permissionDialog.fillViews(view)
            dialog!!.setCancelable(false)
            val window = dialog!!.window!!
            val params = window.attributes
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Integer division runs first: a 1920-pixel side gives 1920 / 20 = 96, and 96 * 17
                // = 1632 pixels.
                params.width = getScreenHeight(context) / 20 * 17
            } else {
                params.width = getScreenWidth(context) / 20 * 17
            }
            // The changed params only take effect once they are assigned back to the window on the
            // next line.
            window.setGravity(Gravity.TOP)
            window.attributes = params
            // A finishing activity cannot host a window, so showing is skipped and the field
            // is cleared.
            if (context is Activity
                && ToastUtils.isActivityFinished(context)) {
                dialog = null
                return
            }
            dialog?.show()
        }
    }
}
