package com.ixsalia.agate.ui.uploadwebview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * The chrome client of the upload web page; a page's file input goes to its OpenFileChooserCallBack
 * (the web view takes one with setOpenFileChooserCallBack).
 */
public class LqkWebChromeClient extends WebChromeClient {

    public interface OpenFileChooserCallBack {
        void onShowFileChooser(ValueCallback<Uri[]> uploadMsgs, FileChooserParams fileChooserParams);

        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);
    }
}
