package com.ixsalia.agate.ui.uploadwebview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the file inputs of a page (the chooser of Android 5 and later, and the older
 * openFileChooser) to the callback set; without one the page gets no file.
 */
public class LqkWebChromeClient extends WebChromeClient {

    public interface OpenFileChooserCallBack {
        void onShowFileChooser(ValueCallback<Uri[]> uploadMsgs, FileChooserParams fileChooserParams);

        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);
    }

    private OpenFileChooserCallBack callBack;

    public void setOpenFileChooserCallBack(OpenFileChooserCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (callBack == null) {
            return false;
        }
        callBack.onShowFileChooser(filePathCallback, fileChooserParams);
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (callBack != null) {
            callBack.openFileChooser(uploadMsg, acceptType);
        } else {
            uploadMsg.onReceiveValue(null);
        }
    }
}
