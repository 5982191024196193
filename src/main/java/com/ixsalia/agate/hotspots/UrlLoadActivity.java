/*
 * Shows a web page in a WebView, with the URL, title, title-bar visibility and back behaviour all
 * taken from Intent extras that jumpActivity puts in. onCreate runs setViews (inflate the layout,
 * read the extras), then setListens (load the URL, install the clients and the "client" script
 * bridge, wire the back button), then initData (turn on JavaScript). Back either closes the screen
 * at once or first steps back through the WebView history. Page scripts can call goBack or back
 * through the bridge.
 */
package com.ixsalia.agate.hotspots;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseActivity;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UrlLoadActivity extends BaseActivity {
    ViewHolder content;
    /**
     * When true, back closes the activity even if the WebView has history; it is read from the
     * "isReturnDirectly" extra in setViews and defaults to false.
     */
    boolean isReturnDirectly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.addActivity(this);
        setViews();
        setListens();
        initData();
    }

    @Override
    public void setViews() {
        content = ViewHolder.inflateIntoWindow(getWindow());
        String title = getIntent().getStringExtra("title");
        // The default of true shows the title bar unless a caller passes false.
        boolean isShowTitleBar = getIntent().getBooleanExtra("isShowTitleBar", true);
        isReturnDirectly = getIntent().getBooleanExtra("isReturnDirectly", false);
        content.titleView.setText(title);
        content.titleBar.setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setListens() {
        content.webView.loadUrl(getIntent().getStringExtra("requestUrl"));
        //重写WebViewClient和WebChromeClient的两个方法
        content.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link inside this view instead of
                // handing it to another app.
                return false;
            }
        });

        content.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, so the spinner shows while a page loads (for
                // example at 40) and hides once it reaches 100.
                if (newProgress >= 100) {
                    content.loadingView.setVisibility(View.GONE);
                } else {
                    content.loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Makes this activity visible to page scripts as "client", so the @JavascriptInterface
        // methods goBack and back can be called from JavaScript.
        content.webView.addJavascriptInterface(this, "client");
        findViewById(R.id.btBack).setOnClickListener(v -> onBackPressed());
    }

    // 由 js 调用，切回主线程执行返回
    @JavascriptInterface
    public void goBack() {
        // Bridge methods are called off the UI thread, so an already-completed Completable is
        // observed on the main thread to run onBackPressed there.
        Completable.complete().observeOn(AndroidSchedulers.mainThread()).doOnComplete(this::onBackPressed).subscribe();
    }

    @Override
    public void onBackPressed() {
        if (isReturnDirectly) {
            super.onBackPressed();
            return;
        }
        // canGoBack is false once the first loaded page is reached, and back then closes the
        // activity.
        if (content.webView.canGoBack()) {
            content.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        content.webView.getSettings().setJavaScriptEnabled(true);
        //添加js交互接口类，并起别名 client
        content.webView.addJavascriptInterface(this, "client");
    }

    @JavascriptInterface
    public void back() {
        // Unlike goBack, this closes the screen right away and ignores the web history.
        finish();
    }

    /**
     * 启动UrlActivity
     *
     * @param context
     * @param url
     * @param title
     */
    public static void jumpActivity(final Context context, final String url, final String title) {
        // Shows the title bar and lets back walk through the web history first.
        jumpActivity(context, url, title, true, false);
    }

    /**
     * 启动UrlActivity
     *
     * @param context
     * @param url
     * @param title
     * @param isReturnDirectly
     */
    public static void jumpActivity(final Context context, final String url, final String title, final boolean isReturnDirectly) {
        jumpActivity(context, url, title, true, isReturnDirectly);
    }

    /**
     * 启动UrlActivity
     *
     * @param context
     * @param url
     * @param title
     * @param isShowTitleBar
     * @param isReturnDirectly
     */
    public static void jumpActivity(final Context context, final String url, final String title, final boolean isShowTitleBar, final boolean isReturnDirectly) {
        // These extra keys must match the ones read in setViews and setListens.
        final Intent intent = new Intent(context, UrlLoadActivity.class);
        intent.putExtra("requestUrl", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowTitleBar", isShowTitleBar);
        intent.putExtra("isReturnDirectly", isReturnDirectly);
        context.startActivity(intent);
    }

    private final static class ViewHolder {
        static final int layoutId = R.layout.hotspots_banner_activity;

        LinearLayout rootLayout;
        WebView webView;
        View loadingView;
        TextView titleView;
        View titleBar;

        ViewHolder(View rootView) {
            rootLayout = (LinearLayout) rootView;
            webView = (WebView) rootView.findViewById(R.id.webview);
            loadingView = rootView.findViewById(R.id.loading);
            titleView = (TextView) rootView.findViewById(R.id.tvTitle);
            titleBar = rootView.findViewById(R.id.title_bar);
        }

        static ViewHolder inflate(LayoutInflater inflater) {
            return new ViewHolder(inflater.inflate(layoutId, null));
        }

        /**
         * Sets the inflated layout as the window content before binding the children, and setViews
         * depends on those views existing.
         */
        public static ViewHolder inflateIntoWindow(Window window) {
            View layout = View.inflate(window.getContext(), layoutId, null);
            window.setContentView(layout);
            return new ViewHolder(layout);
        }
    }
}
