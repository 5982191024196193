/*
 * Shared helpers used by the base classes for tags, layout inflation, click wiring, toasts and
 * locale changes; the only state is the single Toast kept between calls.
 */
package com.ixsalia.kyanite.base

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import java.util.Locale

object BaseUtils {
    private val DEFAULT_SPAN = 8
    private val DEFAULT_PADDING = 4

    fun getClassName(obj: Any) = obj.javaClass.simpleName

    fun inflate(context: Context?, @LayoutRes layoutId: Int, vararg root: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the first root only supplies layout parameters; with no root,
        // getOrNull gives null and the layout_* attributes on the layout's root are dropped.
        return inflater.inflate(layoutId, root.getOrNull(0), false)
    }

    fun setClickListenerSafe(view: View?, listener: View.OnClickListener){
        if (view == null) return

        view.setOnClickListener(listener)
    }

    private var lastToast: Toast? = null

    fun showToast(context: Context?, text: CharSequence) {
        // One Toast is reused so a new text replaces the shown one. The application context from
        // the first call is kept.
        if (lastToast == null) {
            lastToast = Toast.makeText(context?.applicationContext ?: context, text, Toast.LENGTH_SHORT)
        } else {
            lastToast?.setText(text)
        }
        lastToast?.show()
    }


    fun showToastSafe(context: Context, text: CharSequence){
        showToast(context, text)
    }


    fun updateLocale(context: Context, localeLanguage: Locale): Context {
        Locale.setDefault(localeLanguage)
        val res = context.resources
        // Edits a copy of the current configuration and pushes it into these resources, which is
        // what callers that ignore the return value rely on; Locale.setDefault also changes the
        // process-wide default.
        val conf = Configuration(res.configuration)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            conf.locale = localeLanguage
            conf.setLocale(localeLanguage)
            res.updateConfiguration(conf, res.displayMetrics)
            // Only on O and newer does the caller get a new context built from the configuration;
            // below that the same context comes back.
            return context.createConfigurationContext(conf)
        } else {
            conf.locale = localeLanguage
            res.updateConfiguration(conf, res.displayMetrics)
        }
        return context
    }

}
