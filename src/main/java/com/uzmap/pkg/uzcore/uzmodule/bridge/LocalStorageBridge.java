package com.uzmap.pkg.uzcore.uzmodule.bridge;

import android.webkit.JavascriptInterface;

import com.uzmap.pkg.common.util.StringUtil;
import com.uzmap.pkg.uzcore.external.LocalStorageManager;

public class LocalStorageBridge {

    public LocalStorageBridge() {
    }

    @JavascriptInterface
    public void clear() {
        LocalStorageManager.getInstance().clear();
    }

    @JavascriptInterface
    public String getItem(String s) {
        return LocalStorageManager.getInstance().getItem(s);
    }

    @JavascriptInterface
    public Object localStorage() {
        return this;
    }

    @JavascriptInterface
    public void removeItem(String s) {
        LocalStorageManager.getInstance().removeItem(s);
    }

    @JavascriptInterface
    public void setItem(String s, String s1) {
        if (StringUtil.isEmpty(s)) {
            return;
        } else {
            LocalStorageManager.getInstance().setItem(s, s1);
            return;
        }
    }

    @Override
    public String toString() {
        return "undefine";
    }
}
