package dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.util.DensityUtils
import com.ixsalia.agate.R
import com.ixsalia.product.models.ProductColor

/**
 * A colour dialog: its custom view's grid (R.id.flag_colors) offers the product colours, a tap
 * shows the colour in R.id.flag_color; each button is handed the shown colour.
 * Call the setters, then [prepare] (builds the dialog), [configure] (fills the grid), [show].
 */
class CommonDialogBuilder(private val context: Context) {
    private var title = 0
    private var customView: CustomViewFactory? = null
    private var positiveText: CharSequence? = null
    private var positive: ((CustomDialog, Boolean) -> Unit)? = null
    private var negativeText: CharSequence? = null
    private var negative: ((CustomDialog, Boolean) -> Unit)? = null
    private var dialog: AlertDialog? = null
    private var color = ProductColor.NONE.first

    fun setTitle(@StringRes title: Int) {
        this.title = title
    }

    fun setCustomView(customView: CustomViewFactory) {
        this.customView = customView
    }

    fun setPositiveButton(text: CharSequence, listener: (CustomDialog, Boolean) -> Unit) {
        positiveText = text
        positive = listener
    }

    fun setNegativeButton(text: CharSequence, listener: (CustomDialog, Boolean) -> Unit) {
        negativeText = text
        negative = listener
    }

    fun prepare() {
        val builder = AlertDialog.Builder(context)
        if (title != 0) {
            builder.setTitle(title)
        }
        customView?.let { builder.setView(it.view) }
        builder.setPositiveButton(positiveText) { _, _ -> positive?.invoke(CustomDialog(dialog!!, color), true) }
        builder.setNegativeButton(negativeText) { _, _ -> negative?.invoke(CustomDialog(dialog!!, color), true) }
        dialog = builder.create()
    }

    fun configure() {
        val view = customView?.view ?: return
        val grid = view.findViewById<GridLayout>(R.id.flag_colors)
        val shown = view.findViewById<View>(R.id.flag_color)
        val size = DensityUtils.dpToPx(context, 36f)
        for (productColor in ProductColor.values()) {
            val swatch = View(context)
            swatch.background = ColorDrawable(productColor.first)
            swatch.contentDescription = context.getString(productColor.second)
            swatch.setOnClickListener {
                color = productColor.first
                shown.background = ColorDrawable(color)
            }
            grid.addView(swatch, ViewGroup.MarginLayoutParams(size, size).apply { setMargins(4, 4, 4, 4) })
        }
    }

    fun show() {
        dialog?.show()
    }
}
