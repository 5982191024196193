/*
 * Sends a call result back to page JavaScript. The callback id, a success flag and the data are
 * wrapped into one JSON object, and ixsalia.callback is called with it on the given web view. A
 * call with no callback id sends nothing.
 */
package com.ixsalia.kyanite.hotspots

import android.annotation.SuppressLint
import android.util.Log
import android.webkit.JavascriptInterface
import app.util.StringUtils
import com.ixsalia.kyanite.view.webview.LqkWebView
import org.json.JSONObject

/**
 * WebView回调javascript接口
 */
@SuppressLint("SetJavaScriptEnabled")
class WebViewCallbackBridge() {

    @JavascriptInterface
    fun callbackToJs(mWebView: LqkWebView, callBackId: String, result: Boolean, resultObject: JSONObject) {
        //如果没有callBackId，就不进行回调
        if (StringUtils.isEmpty(callBackId)) {
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("callbackId", callBackId)
        jsonObject.put("result", result)
        jsonObject.put("data", resultObject)
        // pass the JSON text as a properly escaped JS string literal
        mWebView.evaluateJavascript("javascript:ixsalia.callback(" + JSONObject.quote(jsonObject.toString()) + ")") { Log.d("JSMethod", "调用js返回值:$it") }
    }

}
