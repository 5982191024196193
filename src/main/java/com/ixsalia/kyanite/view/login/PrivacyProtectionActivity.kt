/*
 * Shows the privacy-protection page in a JavaScript-enabled web view, with a close view and the
 * title bar's left text both closing the screen. onCreate sets the layout before initViews,
 * because the lookups there need the content view.
 */
package com.ixsalia.kyanite.view.login

import statusbar.StatusBarUtils
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixsalia.agate.R
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.view.webview.LqkWebView
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar

class PrivacyProtectionActivity : AppCompatActivity() {

    private var webView: LqkWebView? = null
    var ll_close: View? = null
    private var titleBar: CommonTitleBar? = null

    private fun initViews() {
        webView = findViewById(R.id.webview)
        ll_close = findViewById(R.id.ll_close)
        titleBar = findViewById(R.id.titleBarProtection)
        // Set before loadUrl so scripts on the first loaded page can run.
        webView?.settings?.javaScriptEnabled = true
        ll_close?.setOnClickListener {
            finish()
        }
        titleBar?.leftTextView?.setOnSingleClickListener{
            finish()
        }
        webView?.loadUrl("https://cdn.example/license/privacy.html")
    }

    /**
     * 隐藏导航栏
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only the navigation bar is hidden here, and the status bar is left as it is.
        StatusBarUtils.hideNavigationBar(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_protection)
        initViews()
    }
}
