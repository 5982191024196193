package com.ixsalia.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 使用方法与 PosWebViewLinearLayout 类似，但增加了对页面跳转的监控
 * 而且，增加了url记录
 */
public class PosWebViewObserveUrlChanged extends PosWebViewLinearLayout{

    /**
     * URLs in load order, without repeating the current page; the last entry is the current page.
     * Example: A, B, then A again leaves [A, B, A].
     */
    private ArrayList<String> urlHistory = new ArrayList<>();

    private UrlChangeListener urlChangeListener;

    public PosWebViewObserveUrlChanged(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * record is false when going back, so the page returned to is not appended again. The listener
     * fires for every load.
     */
    private void loadUrlRecorded(String url, boolean record) {
        super.loadUrl(url);
        if (record && (urlHistory.isEmpty() || !url.equals(urlHistory.get(urlHistory.size() - 1)))) {
            urlHistory.add(url);
        }
        if (urlChangeListener != null) {
            urlChangeListener.onUrlChanged(url);
        }
    }

    @Override
    public void loadUrl(String url) {
        loadUrlRecorded(url, true);
    }

    public boolean canGoBack() {
        return urlHistory.size() > 1;
    }

    public void goBack() {
        // Precondition: the history is not empty; check canGoBack() first. It drops the current
        // page and reloads the new last entry.
        urlHistory.remove(urlHistory.size() - 1);
        if (urlHistory.size() > 0) {
            loadUrlRecorded(urlHistory.get(urlHistory.size() - 1), false);
        }
    }

    public void setUrlChangeListener(UrlChangeListener urlChangeListener) {
        this.urlChangeListener = urlChangeListener;
    }

    public interface UrlChangeListener {
        void onUrlChanged(String url);
    }
}
