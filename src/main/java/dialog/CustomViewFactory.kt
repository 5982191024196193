package dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/**
 * The view a dialog shows in its middle, inflated from layout.
 */
class CustomViewFactory(context: Context, @LayoutRes layout: Int) {
    val view: View = LayoutInflater.from(context).inflate(layout, null)
}
