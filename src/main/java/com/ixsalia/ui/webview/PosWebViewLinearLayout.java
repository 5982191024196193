/*
 * Inflates a WebView with an error panel into this layout and watches connectivity broadcasts to
 * show or hide that panel. It also shows a loading dialog while a page loads and sends in-page
 * navigation back through loadUrl. The constructor registers the receiver and then builds the
 * views. After that, the receiver and the WebViewClient callbacks share networkErrorLayout,
 * syncErrorView and the lazily created dialog. The client callbacks do nothing once the hosting
 * Activity is finishing. release() unregisters the receiver and should be called before the host
 * goes away.
 */
package com.ixsalia.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.HttpUtil;
import app.util.Logger;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.LoadingDialog;

public class PosWebViewLinearLayout extends LinearLayout {
	/**
	 * Created once by registerNetworkReceiver; a non-null value means it is registered with
	 * context and must be unregistered through release().
	 */
	private ConnectivityReceiver connectivityReceiver;

	/***
	 * 显示没有网络的布局
	 */
	LinearLayout networkErrorLayout;
	private Context context;
	private TextView syncErrorView;
	/**
	 * Stays null until the first show, so hideLoadingDialog and showLoadingDialog check for null
	 * before touching it.
	 */
	private LoadingDialog loadingDialog = null;
	// 是否在加载数据的时候显示loadingDialog
	private boolean isShowLoadingDialog = true;

	/**
	 * Builds the dialog on first use, tied to the constructor's context; being cancelable lets the
	 * user dismiss it with the back key.
	 */
	private LoadingDialog getLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
			loadingDialog.setCancelable(true);
		}
		return loadingDialog;
	}

	/***
	 * 检查网络
	 */
	private boolean checkNetwork() {
		// When offline, the panel's text is set only if the panel is hidden, so repeated
		// broadcasts don't rewrite it, and Wi-Fi is switched on if it is off; when online, a
		// visible panel is hidden.
		boolean isAvailable = HttpUtil.isNetworkAvailable(context);
		if (!isAvailable) {
			if (networkErrorLayout.getVisibility() == View.GONE) {
				showSyncError(context.getResources().getString(
						R.string.sync_network_error));
			}
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (!wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
			}
		} else {
			if (networkErrorLayout.getVisibility() == View.VISIBLE){
				networkErrorLayout.setVisibility(GONE);
			}
		}
		return isAvailable;
	}

	private class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every connectivity change reruns checkNetwork, so the error panel follows the
			// network state.
			checkNetwork();
		}
	}

	private void registerNetworkReceiver() {
		// The null check stops a second registration of the same receiver.
		if (connectivityReceiver == null) {
			IntentFilter filter = new IntentFilter();
			connectivityReceiver = new ConnectivityReceiver();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Registered on the constructor's context; Android reports a leaked receiver if
			// release() is not called before that Activity is destroyed.
			context.registerReceiver(connectivityReceiver, filter);
		}
		initViews();
	}

	private void initViews() {
		// Inflated with no parent, so the XML root's layout params are not applied; the root is
		// appended to this layout afterwards.
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.webview_10800, null);
		networkErrorLayout = (LinearLayout) rootView
				.findViewById(R.id.show_network);
		webView = (WebView) rootView.findViewById(R.id.wv);
		syncErrorView = (TextView) rootView.findViewById(R.id.syncError);
		// Must run after webView is assigned from the inflated layout, since initWebView
		// dereferences it.
		initWebView();
		addView(rootView);
	}

	/**
	 * Protected and assigned during construction, so subclasses can use it once super() returns.
	 */
	protected WebView webView;

	public PosWebViewLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		registerNetworkReceiver();
	}

	/**
	 * Enables JavaScript, DOM storage and databases, and disables caching so each load goes to the
	 * network. File URLs may not read other file or remote content. Errors, TLS failures, tel:
	 * links and downloads are routed to the handlers below.
	 */
	@SuppressLint({ "JavascriptInterface", "NewApi" })
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAllowFileAccess(true);// 设置可以访问文件
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		//是否可以读取本地文件url
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);

		// Consuming every long click stops the WebView from opening its own selection or context
		// menu.
		webView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		};
		webView.setWebChromeClient(webChromeClient);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
                // Once the Activity is finishing, the dialog and any forwarding are skipped.
                if (!isActivityAlive()) {
                    return;
                }
				// Cancel is wrapped because the dialog's window may already be detached.
				if (isShowLoadingDialog) {
					try {
						getLoadingDialog().cancel();
					} catch (Exception e) {
					}
				}
				if (externalWebViewClient != null){
					externalWebViewClient.onPageFinished(view,url);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
                if (!isActivityAlive()) {
                    return;
                }
				Logger.d("webViewError", errorCode+description+failingUrl);
				if (externalWebViewClient != null){
					externalWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
				}
				// ERROR_UNKNOWN shows no panel, though the external client is still told.
				if (errorCode != WebViewClient.ERROR_UNKNOWN){
					// The panel is laid over the still-visible WebView with the error code and
					// description; ERROR_UNKNOWN gets no panel.
					showSyncError("错误代码："+errorCode+",错误描述："+description+" 请刷新或联系客服。");
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (!isActivityAlive()) {
                    return;
                }
				// Cancelling the handler aborts the load of a page with a certificate error, and
				// the panel is hidden, so no message appears for it.
				handler.cancel();
				networkErrorLayout.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isActivityAlive()) {
                    // Returning true while finishing stops the navigation entirely.
                    return true;
                }
				if (externalWebViewClient != null){
					externalWebViewClient.shouldOverrideUrlLoading(view, url);
				}
				// tel: links open the dialer; every other URL goes through loadUrl, so the panel
				// and dialog reset and subclass overrides of loadUrl see it. Returning true stops
				// the WebView's own navigation.
				if (url.startsWith("tel:")){
					try {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri
								.parse(url));
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					loadUrl(url);
				}
				return true;
			}
		});
		// Downloads are handed to whatever app handles ACTION_VIEW for the URL; if none does, the
		// exception is printed.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype, long contentLength) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

    /**
     * Returns false if context is not an Activity, because the failed cast is caught. In that case
     * every client callback here bails out.
     */
    private boolean isActivityAlive() {
        try {
            return !((Activity) context).isFinishing();
        } catch (Exception e) {
            return false;
        }
    }

    /***
	 * 显示异常信息
	 */
	private void showSyncError(String msg) {
		syncErrorView.setText(msg);
		// The WebView is kept visible under the panel rather than hidden.
		webView.setVisibility(VISIBLE);
		networkErrorLayout.setVisibility(VISIBLE);
	}

    public void loadUrl(String url){
		// Any leftover error panel is cleared before each load.
		networkErrorLayout.setVisibility(GONE);
		webView.setVisibility(VISIBLE);
		Logger.d("webview","跳转"+url);
		Logger.d("webview",isShowLoadingDialog);
		if (isShowLoadingDialog) {
			try {
                getLoadingDialog().show();
			} catch (Exception e) {
			}
		}
		webView.loadUrl(url);
	}

	/***
	 * 隐藏加载的进度条
	 */
	public void hideLoadingDialog(){
		// Skips dismissal when the dialog was never created, is not showing, or the Activity is
		// finishing.
		if (loadingDialog != null && isActivityAlive() && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

    /**
     * 销毁监听器、进度条等
     */
    public void release(){
        if (connectivityReceiver != null){
            // The field is not cleared, so calling release twice unregisters twice, and Android
            // throws IllegalArgumentException for an unknown receiver.
            context.unregisterReceiver(connectivityReceiver);
        }
        hideLoadingDialog();
    }

    /**
     * 刷新页面
     */
    public void reload(){
		if(webView != null){
			webView.reload();
			// Shows the dialog through showLoadingDialog, which does not check
			// isShowLoadingDialog.
			showLoadingDialog();
		}
    }

	/***
	 * 显示加载进度条
	 */
	public void showLoadingDialog(){
        // Returning early avoids calling show on a dialog that is already up.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (isActivityAlive()) {
            getLoadingDialog().show();
        }
	}

	/**
	 * webViewClient 扩展
	 */
	private WebViewClient externalWebViewClient;
}
