/*
 * Shows the web page whose address comes in the "url" extra, with JavaScript on and a loading view
 * tied to page progress. The back key first walks the WebView's history and only leaves the
 * activity when there is nothing to go back to. Subclasses can change the WebView through
 * setWebViewSettings.
 */
package com.ixsalia.agate.more;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseFragmentActivity;

public class SimpleWebViewActivity extends BaseFragmentActivity{

	private WebView mWebView;
	private View loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pos_simple_webview);
		
		loading = findViewById(R.id.loading);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.loadUrl(getUrlString());
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps every followed link inside this WebView instead of handing
				// it to another app.
				return false;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The loading view stays visible for any progress below 100 and is hidden once the
				// page reports 100.
				if (newProgress >= 100) {
					loading.setVisibility(View.GONE);
				} else {
					loading.setVisibility(View.VISIBLE);
				}
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Runs last, after JavaScript is enabled, so an override can change any of these settings;
		// here it does nothing.
		setWebViewSettings(mWebView);
	}
	
	/**
	 * Reads the "title" extra; nothing in this class calls it.
	 */
	protected String getTitleString(){
		return getIntent().getStringExtra("title");
	}
	
	protected String getUrlString(){
		Log.e("getUrlString", getIntent().getStringExtra("url"));
		return getIntent().getStringExtra("url");
	}

	@Override
	public void setViews() {
		
	}

	@Override
	public void setListens() {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onBackPressed() {
		// Goes back one page while the WebView has history; otherwise the normal back behaviour
		// closes the activity.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
	
	protected void setWebViewSettings(WebView webView) {
		
	}
}
