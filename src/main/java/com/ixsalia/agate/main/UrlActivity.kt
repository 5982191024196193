/*
 * Shows a web page in a WebView, taking the URL, title and behaviour flags from Intent extras that
 * launch puts in. onCreate inflates the layout, then setViews finds the views and reads the
 * extras, setListens loads the URL and wires the title bar's back button, and initData turns on
 * JavaScript, exposes back() to page scripts and swaps the loading view for the page as progress
 * changes. setViews has to run first, because the other two dereference mWebView with !!.
 */
package com.ixsalia.agate.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import com.ixsalia.agate.R
import com.ixsalia.agate.base.BaseActivity
import com.ixsalia.kyanite.view.webview.LqkWebView
import app.ui.common.listener.BackClickListener

@SuppressLint("SetJavaScriptEnabled")
class UrlActivity : BaseActivity() {
    var mLoading: View? = null
    var mWebView: LqkWebView? = null
    var isShowTitleBar = true
    /**
     * When true, back leaves the screen at once instead of stepping back through the WebView's
     * history.
     */
    var isReturnDirectly = false

    // Exposed to page scripts through the "client" JavaScript interface.
    @JavascriptInterface
    fun back() {
        finish()
    }

    override fun initData() {
        mWebView!!.settings.javaScriptEnabled = true
        // Page scripts can call client.back(), which finishes this activity.
        mWebView!!.addJavascriptInterface(this, "client")
        mWebView!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress runs from 0 to 100: at 60 the loading view shows and the page is
                // hidden, and only at 100 does the page appear.
                if (newProgress < 100) {
                    mLoading?.visibility = View.VISIBLE
                    mWebView?.visibility = View.GONE
                } else {
                    mLoading?.visibility = View.GONE
                    mWebView?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onBackPressed() {
        // With history available and the flag false, one press goes back one page; otherwise the
        // activity closes.
        if (!isReturnDirectly && mWebView!!.canGoBack()) {
            mWebView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.url_upload_file_activity)
        setViews()
        setListens()
        initData()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setListens() {
        mWebView?.loadUrl(intent.getStringExtra("requestUrl"))
        findViewById<View>(R.id.ui_titlebar_left).setOnClickListener(BackClickListener(this))
    }

    override fun setViews() {
        mWebView = findViewById(R.id.webview)
        mLoading = findViewById(R.id.loading)
        val title = intent.getStringExtra("title")
        // A missing extra falls back to these defaults, so the title bar shows unless the caller
        // explicitly passes false.
        isShowTitleBar = intent.getBooleanExtra("isShowTitleBar", true)
        isReturnDirectly = intent.getBooleanExtra("isReturnDirectly", false)
        val titleTxt = findViewById<TextView>(R.id.ui_titlebar_txt)
        titleTxt.text = title
        val header = findViewById<View>(R.id.header)
        header.visibility = if (!isShowTitleBar) View.GONE else View.VISIBLE
    }

    companion object {

        /**
         * Always shows the title bar; only the back behaviour is left to the caller.
         */
        fun start(context: Context, requestUrl: String, title: String, isReturnDirectly: Boolean) {
            launch(context, requestUrl, title, true, isReturnDirectly)
        }

        fun launch(
            context: Context,
            requestUrl: String,
            title: String,
            isShowTitleBar: Boolean = true,
            isReturnDirectly: Boolean = false
        ) {
            val intent = Intent(context, UrlActivity::class.java).apply {
                putExtra("requestUrl", requestUrl)
                putExtra("title", title)
                putExtra("isShowTitleBar", isShowTitleBar)
                putExtra("isReturnDirectly", isReturnDirectly)
            }
            context.startActivity(intent)
        }
    }
}
