package com.ixsalia.agate.ui.uploadwebview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The catering assistant's web view whose pages can upload files: their file inputs go to the
 * callback set here.
 */
public class LqkWebView extends com.ixsalia.agate.ui.webview.LqkWebView {

    private final LqkWebChromeClient chromeClient = new LqkWebChromeClient();

    public LqkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(chromeClient);
    }

    public void setOpenFileChooserCallBack(LqkWebChromeClient.OpenFileChooserCallBack callBack) {
        chromeClient.setOpenFileChooserCallBack(callBack);
    }
}
