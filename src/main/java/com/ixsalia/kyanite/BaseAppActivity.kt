/*
 * Activity base that switches to the English locale when AppConfig reports English, both at start
 * and after each configuration change, since a new configuration can bring back the system locale.
 * Otherwise it leaves the locale alone.
 */
package com.ixsalia.kyanite

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import com.ixsalia.kyanite.base.BaseUtils
import config.AppConfig
import java.util.Locale

open class BaseAppActivity : AppCompatActivity() {
    override fun onStart() {
        super.onStart()
        if (AppConfig.getInstance().isEnglish()) {
            BaseUtils.updateLocale(this, Locale.ENGLISH)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppConfig.getInstance().isEnglish()) {
            BaseUtils.updateLocale(this, Locale.ENGLISH)
        }
    }
}
