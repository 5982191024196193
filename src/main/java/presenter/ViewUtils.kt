/*
 * Small View helpers: getting a simple class name, and binding a click listener that does nothing
 * when the view is null.
 */
package presenter

import android.view.View

/**
 * View 层通用工具类
 *
 * 提供类名获取和安全的 View 事件绑定
 */
object ViewUtils {
    private val MAX_VISIBLE_ITEMS = 8
    private val DEFAULT_SPACING   = 4

    fun classNameOf(obj: Any): String =
        obj.javaClass.simpleName

    fun setOnClickListenerSafe(view: View?, listener: View.OnClickListener) {
        view?.setOnClickListener(listener)
    }
}
