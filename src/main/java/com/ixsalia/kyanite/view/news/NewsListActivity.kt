/*
 * Shows a news page in a web view whose title bar follows the page: the list title on URLs
 * starting with the list address, the detail title elsewhere. onCreate finds the views, builds the
 * URL from the stored last news time and shop id, loads it, then starts a fetch whose reply,
 * delivered through UrlMessageHandler, replaces the stored time. Because the URL is built before
 * the fetch starts, the first load uses the time saved earlier. Back navigation walks the web
 * history before closing.
 */
package com.ixsalia.kyanite.view.news

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import statusbar.StatusBarUtils
import app.util.StringUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.ui.webview.PosWebViewObserveUrlChanged
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import news.NewsLoader
import news.NewsUrls

class NewsListActivity : AppCompatActivity() {

    private lateinit var url: String

    private var webView: PosWebViewObserveUrlChanged? = null
    private var titleBar: CommonTitleBar? = null

    private fun updateTitle(url: String?) {
        // A null URL gives null here, not true, so it takes the detail branch.
        if (url?.startsWith(NewsUrls.listUrl) == true) {
            titleBar?.centerTextView?.text = getString(R.string.news_list_title)
        } else {
            // not the list url, show the detail title
            titleBar?.centerTextView?.text = getString(R.string.news_detail_title)
        }
    }

    private fun buildUrl() {
        val readTime = App.application.dataManager.getLastNewsTime()
        // The subject is the fixed string "lqk", so the first branch matches and brandId is 1.
        val brandId = when ("lqk") {
            "lqk" -> {
                1
            }
            "jindou", "zhenzhu" -> {
                2
            }
            "lightsblue" -> {
                3
            }
            "cashcow" -> {
                4
            }
            "evako" -> {
                5
            }
            "linnuo" -> {
                6
            }
            else -> {
                0
            }
        }
        // With stored time 0 and shop id 7 this yields
        // baseUrl?time=0&product=lqk&brandid=1&shopid=7&phone=1&device=1&type=clothing.
        this.url = "${NewsUrls.baseUrl}?time=$readTime&product=lqk&brandid=$brandId&shopid=${App.application.dataManager.getShopId()}&phone=1&device=1&type=clothing"
    }

    private fun onBackClick(view: View) {
        // After going back the title is set to the list title directly, whatever page the history
        // returns to.
        if (webView?.canGoBack()!!) {
            webView?.goBack()
            titleBar?.centerTextView?.text = getString(R.string.news_list_title)
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        if (webView?.canGoBack()!!) {
            webView?.goBack()
            titleBar?.centerTextView?.text = getString(R.string.news_list_title)
        } else {
            super.onBackPressed()
        }
    }

    private fun startUrlSync() {
        val loader = NewsLoader(UrlMessageHandler())
        loader.fetchLastTime()
    }

    /**
     * Handler() with no looper binds to the creating thread's looper, here the main thread in
     * onCreate. msg.obj must be a String or the cast throws. Its parsed value becomes the time
     * buildUrl reads on the next visit.
     */
    private class UrlMessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val timeNumber = msg.obj as String
            App.application.dataManager.setLastNewsTime(StringUtils.parseLong(timeNumber))
        }
    }

    private fun initViews() {
        webView = findViewById(R.id.show_webview)
        titleBar = findViewById(R.id.news_title_bar)
        titleBar?.centerTextView?.text = getString(R.string.news_list_title)
        titleBar?.leftTextView?.setOnClickListener { view: View -> onBackClick(view) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_list)
        initViews()
        buildUrl()
        webView?.loadUrl(url)
        startUrlSync()
        webView?.setUrlChangeListener { sUrl: String -> updateTitle(sUrl) }
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.release()
    }
}
