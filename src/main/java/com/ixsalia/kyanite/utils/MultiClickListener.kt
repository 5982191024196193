/*
 * Counts touch-downs on a view and, 400 ms after the first one, reports one as a single click and
 * two as a double click.
 */
package com.ixsalia.kyanite.utils

import android.os.Handler
import android.view.MotionEvent
import android.view.View

/**
 * <pre>
 * 类概述：
 * 实现多次点击监听
 *
</pre> *
 */
open class MultiClickListener(private val callback: Callback) : View.OnTouchListener {
    interface Callback {
        fun onSingleClick()
        fun onDoubleClick()
    }

    private var clickCount = 0
    private val handler by lazy { Handler() }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Each down posts its own delayed dispatch, and the first dispatch to run reports and
            // clears the rest. So downs at 0 and 250 ms give one onDoubleClick at 400 ms, while
            // three or more downs report nothing.
            clickCount++
            handler.postDelayed({
                dispatchClicks(this@MultiClickListener)
            }, 400)
        }
        // The touch is always consumed.
        return true
    }

    companion object {
        private fun dispatchClicks(listener: MultiClickListener) {
            when (listener.clickCount) {
                1 -> listener.callback.onSingleClick()
                2 -> listener.callback.onDoubleClick()
            }
            listener.handler.removeCallbacksAndMessages(null)
            listener.clickCount = 0
        }
    }

}
