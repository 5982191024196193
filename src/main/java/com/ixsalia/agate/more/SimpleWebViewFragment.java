/*
 * Shows one URL in a WebView, with an optional title bar that follows the page title. The URL and
 * title flag come from the arguments built by newInstance. The host activity must be a
 * BaseFragmentBackListenerActivity: on attach the fragment registers itself as its back listener
 * and clears that on detach. handleBack lets the WebView step back through its history before the
 * host handles the key. While a page loads, the loading view is shown and the back button hidden;
 * setupWebView runs last as a hook for subclasses.
 */
package com.ixsalia.agate.more;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseFragment;
import com.ixsalia.agate.base.BaseFragmentBackListenerActivity;

import shared.app.core.listener.BackListener;

public class SimpleWebViewFragment extends BaseFragment implements BackListener {

    /**
     * The argument keys written here are the same keys readUrl and readAddNetworkTitle read in
     * setViews.
     */
    public static SimpleWebViewFragment newInstance(String url, boolean addNetworkTitle) {
        SimpleWebViewFragment fragment = new SimpleWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("isAddNetworkTitle", addNetworkTitle);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean readAddNetworkTitle(Bundle bundle) {
        // A missing flag reads as false, which hides the whole header.
        return bundle.getBoolean("isAddNetworkTitle", false);
    }

    public String readUrl(Bundle bundle){
        return bundle.getString("url");
    }

    public WebView webView;
    public TextView titleText;
    public boolean addNetworkTitle;
    public View backView;
    public View loadingView;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pos_simple_title_webview, container, false);
    }
    public BaseFragmentBackListenerActivity backListenerActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a
        // BaseFragmentBackListenerActivity.
        backListenerActivity = ((BaseFragmentBackListenerActivity)context);
        backListenerActivity.setBackListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops the activity from sending back presses to a fragment that is
        // no longer attached.
        backListenerActivity.setBackListener(null);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because setViews uses getView(), which is only set
        // after onCreateView returns.
        setViews();
        setListens();
        initData();
    }

    @Override public void setViews() {
        loadingView = getView().findViewById(R.id.loading);
        titleText = (TextView) getView().findViewById(R.id.ui_titlebar_txt);

        titleText.setText("");

        final Bundle bundle = getArguments();
        // 是否显示带网页标题的标题栏
        addNetworkTitle = readAddNetworkTitle(bundle);
        if (!addNetworkTitle){
            getView().findViewById(R.id.header).setVisibility(View.GONE);
        }
        backView = getView().findViewById(R.id.ui_titlebar_left);
        // INVISIBLE keeps the button's space in the title bar. It only becomes visible once a page
        // finishes loading.
        backView.setVisibility(View.INVISIBLE);
        backView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                backListenerActivity.onBackPressed();
            }
        });

        webView = (WebView) getView().findViewById(R.id.webview);

        webView.loadUrl(readUrl(bundle));
        webView.setWebViewClient(new WebViewClient() {
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Every clicked link loads in this same WebView; returning true tells the WebView
                // the app has handled the navigation itself.
                view.loadUrl(url);
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //显示等待中界面
                loadingView.setVisibility(View.VISIBLE);
                backView.setVisibility(View.INVISIBLE);
            }
            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //隐藏等待中界面
                loadingView.setVisibility(View.GONE);
                // Title fallback order: use the page title if there is one; otherwise use the URL,
                // but only while the title text is still empty. For example, a page without a
                // title opened after a titled one keeps the earlier title.
                if (getActivity() != null && addNetworkTitle){
                    if (!TextUtils.isEmpty(view.getTitle())){
                        titleText.setText(view.getTitle());
                    } else if (TextUtils.isEmpty(titleText.getText())){
                        titleText.setText(view.getUrl());
                    }
                }
                backView.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // This can arrive before onPageFinished, so the title may update while the page is
                // still loading.
                if(addNetworkTitle){
                    titleText.setText(title);
                }
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);

        settings.setDomStorageEnabled(true);
        // 1024*1024*8 = 8,388,608 bytes of app cache, stored in the activity's cache directory set
        // below.
        settings.setAppCacheMaxSize(1024*1024*8);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);


        // Called after all settings above are applied, so a subclass override can change any of
        // them.
        setupWebView(webView);
    }

    public void setupWebView(WebView webView) {

    }

    @Override public void initData() {

    }
    @Override
    public void setListens() {

    }
    @Override public boolean handleBack() {
        // Returns false after stepping back to the previous page, and true only when there is no
        // history left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        } else {
            return true;
        }
    }

    public void onBackPressed(){

    }
}
