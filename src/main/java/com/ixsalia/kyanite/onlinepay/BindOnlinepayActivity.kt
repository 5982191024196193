/*
 * Opens the online payment binding page for the current shop in an in-app web view. setupViews,
 * called from onCreate, finds the views, appends the stored shop id to the bind URL and loads it;
 * onDestroy then releases the web view.
 */
package com.ixsalia.kyanite.onlinepay

import statusbar.StatusBarUtils
import android.app.Activity
import android.os.Bundle
import android.view.View
import app.server.ServerConfig
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.ui.webview.PosWebViewObserveUrlChanged
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar

class BindOnlinepayActivity : Activity() {
    private var webView: PosWebViewObserveUrlChanged? = null
    private var titleBar: CommonTitleBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_onlinepay)
        setupViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the web view after the superclass teardown; the safe call skips this if
        // setupViews never found the view.
        webView?.release()
    }

    fun setupViews() {
        webView = findViewById(R.id.show_webview)
        titleBar = findViewById(R.id.bind_onlinepay_title_bar)
        val shopId = RootApplication.getIxsaliaPreferenceManager().getShopId()
        // ServerConfig.onlinePayBindUrl must carry no query of its own, since "?" is appended here; shop
        // 1024 gives onlinePayBindUrl?shop_id=1024.
        val url = "${ServerConfig.onlinePayBindUrl}?shop_id=${shopId}"

        titleBar?.centerTextView?.text = getString(R.string.wechat_payment_binding)
        // The left title bar text acts as a back button that only finishes the activity.
        titleBar?.leftTextView?.setOnClickListener(::onBackClicked)

        webView?.loadUrl(url)
    }

    private fun onBackClicked(view: View) {
        finish()
    }
}
