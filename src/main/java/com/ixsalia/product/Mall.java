/*
 * Shows a mall web page in a WebView under a title bar, loading the URL passed in the intent or,
 * failing that, the configured mall index with a language parameter. The WebViewClient checks each
 * starting URL against the index URL to set the title and the atMallHome flag. The chrome client
 * reads that flag and firstLoad to show or hide the loading view. Load errors reveal the reload
 * layout, whose button calls loadPage to reload and hide it again.
 */
package com.ixsalia.product;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.ToastUtils;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ActivityRoot;

import app.server.ServerConfig;

public class Mall extends ActivityRoot {

    private String url;
    private boolean firstLoad;
    private boolean atMallHome;
    private WebView webView;
    private View loadingView;
    private View reloadLayout;
    private View reloadButton;

    /**
     * Any call to finish first steps back one page in the WebView history; the activity only
     * closes once there is nothing left to go back to.
     */
    @Override
    public void finish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarContentView(R.layout.pos_mall);
        setTitleResOnly(R.string.pos_mall);
        // The "url" extra takes priority; only when it is absent is the index URL built, as the
        // index URL plus "?language=" and the value from ToastUtils.getLanguage.
        url = getIntent().getStringExtra("url");
        if (null == url) {
            url = ServerConfig.mallIndexUrl;
            url = url + "?language=" + ToastUtils.getLanguage(Mall.this);
        }
        loadingView = findViewById(R.id.loading);
        reloadLayout = findViewById(R.id.reload_l);
        reloadButton = reloadLayout.findViewById(R.id.reload);
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(false);
            }
        });
        // Both flags start true so the loading view shows during the initial load at any progress
        // below 100.
        atMallHome = true;
        firstLoad = true;
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This is a prefix match, so the index URL with any query appended, such as the
                // language parameter, still counts as home.
                if (url.startsWith(ServerConfig.mallIndexUrl)) {
                    atMallHome = true;
                    setTitleResOnly(R.string.pos_mall);
                } else {
                    atMallHome = false;
                    setTitleResOnly(R.string.pos_mall_details);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ToastUtils.log("这里是加载失败，代号：" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
                // The reload layout stays visible until loadPage hides it.
                reloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link loading inside this WebView rather than handing
                // it to another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // During the first load the loading view shows for any progress below 100. After
                // that it shows on home pages only while progress is 1 to 99, and never on detail
                // pages. Reaching 100 hides it and clears firstLoad.
                if (newProgress < 100 && (firstLoad || (atMallHome && newProgress > 0))) {
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    loadingView.setVisibility(View.GONE);
                    firstLoad = false;
                }
            }
        });
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        loadPage(true);
    }

    /**
     * Passing false reloads whatever page is current, so a retry after an error on a detail page
     * retries that page rather than the start URL.
     */
    private void loadPage(boolean isFirst) {
        if (isFirst) {
            webView.loadUrl(url);
        } else {
            webView.reload();
        }
        reloadLayout.setVisibility(View.GONE);
    }

}
