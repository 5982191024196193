package com.ixsalia.agate.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The catering assistant's web view: links open inside it, not in a browser.
 */
public class LqkWebView extends WebView {

    public LqkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}
