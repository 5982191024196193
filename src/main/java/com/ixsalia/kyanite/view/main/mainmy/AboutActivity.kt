/*
 * Shows the about screen: onCreate inflates the layout and then binds the version label and the
 * title bar. The version text is the version_code string, then "V", then the package's
 * versionName. The title bar's left action closes the page. Once the window is attached, the
 * status bar is made transparent.
 */
package com.ixsalia.kyanite.view.main.mainmy

import statusbar.StatusBarUtils
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixsalia.agate.R
import com.ixsalia.kyanite.BaseAppActivity
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar

/** 关于 **/
class AboutActivity : BaseAppActivity() {

    private fun bindVersionAndTitle() {
        // 版本信息
        try {
            // This looks up the app's own package with no flags. If it throws, the stack trace is
            // printed and the label keeps its layout text.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            findViewById<TextView>(R.id.version).text =
                getString(R.string.version_code) + "V" + packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // title
        findViewById<CommonTitleBar>(R.id.title_bar_about).setOnActionListener { view, i, s ->
            onTitleBarAction(view, i, s)
        }
    }

    private fun onTitleBarAction(view: View, i: Int, s: String) {
        // Any action other than the left one is ignored.
        when (i) {
            // action 1 closes the page
            CommonTitleBar.ACTION_LEFT ->
                finish()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(
            window
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_abount)
        // This must run after setContentView, because both view lookups depend on the inflated
        // layout.
        bindVersionAndTitle()
    }


}
