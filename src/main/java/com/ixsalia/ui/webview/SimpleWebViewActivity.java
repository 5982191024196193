/*
 * Shows one page whose title and URL come from the "title" and "url" intent extras, with a loading
 * view that follows page progress. The back key steps through WebView history before closing the
 * screen. Subclasses can override getTitleString and getUrlString to supply their own values, and
 * onWebViewReady to adjust the configured WebView.
 */
package com.ixsalia.ui.webview;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * 这个类可以作为父类来使用。也可以直接传入title和url来使用
 */
public class SimpleWebViewActivity extends ActivityRoot {

    private WebView webView;
    private View loadingView;

    protected String getTitleString() {
        return getIntent().getStringExtra("title");
    }

    protected String getUrlString() {
        Log.e("getUrlString",getIntent().getStringExtra("url"));

        return getIntent().getStringExtra("url");
    }

    /**
     * Empty hook called at the end of onCreate, after the clients and settings are set, so a
     * subclass's changes override them.
     */
    protected void onWebViewReady(WebView webView) {
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarContentView(R.layout.pos_simple_webview);
        setTitleTextOnly(getTitleString());

        loadingView = findViewById(R.id.loading);

        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl(getUrlString());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading view stays visible for any progress below 100 and is hidden once
                // progress reaches 100.
                if (newProgress >= 100) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        onWebViewReady(webView);
    }
}
