package com.ixsalia.kyanite.view.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixsalia.agate.ui.uploadwebview.LqkWebChromeClient

/**
 * The app's web view: pages open inside it (not in a browser), and its chrome client hands page
 * progress and file inputs to the listeners set here.
 */
class LqkWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    private val chromeClient = CustomWebChromeClient()

    init {
        webViewClient = WebViewClient()
        webChromeClient = chromeClient
    }

    fun setFileChooserListener(listener: CustomWebChromeClient.FileChooserListener?) {
        chromeClient.setFileChooserListener(listener)
    }

    fun setProgressListener(listener: CustomWebChromeClient.ProgressListener?) {
        chromeClient.setProgressListener(listener)
    }

    /**
     * The catering assistant's upload page takes the page's file inputs this way.
     */
    fun setOpenFileChooserCallBack(callBack: LqkWebChromeClient.OpenFileChooserCallBack) {
        setFileChooserListener { filePathCallback, fileChooserParams ->
            callBack.onShowFileChooser(filePathCallback, fileChooserParams)
        }
    }
}
