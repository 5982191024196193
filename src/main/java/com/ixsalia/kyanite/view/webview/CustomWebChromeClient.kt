/*
 * Relays WebView chrome events to two optional callbacks that the host sets after construction.
 * Page load progress goes to a ProgressListener. File picker requests go to a FileChooserListener,
 * which then takes over the callback that returns the chosen files. Passing null to either setter
 * stops forwarding.
 */
package com.ixsalia.kyanite.view.webview

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class CustomWebChromeClient : WebChromeClient() {

    private var progressListener: ProgressListener? = null
    private var fileChooserListener: FileChooserListener? = null

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // The base implementation runs first, then the listener gets the same view and a progress
        // value from 0 to 100.
        progressListener?.onProgress(view,newProgress)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // With no listener set, returning false leaves the request to the WebView's default
        // handling. Returning true tells the WebView that the listener will invoke
        // filePathCallback.
        val listener = fileChooserListener ?: return false
        listener.onFileChooser(filePathCallback, fileChooserParams)
        return true
    }

    fun setFileChooserListener(listener: FileChooserListener?) {
        fileChooserListener = listener
    }

    fun setProgressListener(listener: ProgressListener?) {
        this.progressListener = listener
    }

    fun interface ProgressListener {
        fun onProgress(
            view: WebView?,
            newProgress: Int
        )
    }

    fun interface FileChooserListener {
        fun onFileChooser(
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        )
    }
}
