package com.ixsalia.uimodule.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text field whose right-hand drawable (set in the layout) clears the text when tapped.
 */
class ClearEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val clear = compoundDrawables[2]
        if (clear != null && event.action == MotionEvent.ACTION_UP
                && event.x >= width - paddingRight - clear.intrinsicWidth) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
