/*
 * Gives page JavaScript a localStorage-like object by forwarding clear, get, remove and set calls
 * to the shared LocalStorageManager singleton; the bridge keeps no state of its own.
 */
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
    public String getItem(String key) {
        return LocalStorageManager.getInstance().getItem(key);
    }

    @JavascriptInterface
    public Object localStorage() {
        // Returns the bridge itself, so that script can call the storage methods on the returned
        // object.
        return this;
    }

    @JavascriptInterface
    public void removeItem(String key) {
        LocalStorageManager.getInstance().removeItem(key);
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        // An empty or null key is ignored, so nothing is stored for it.
        if (StringUtil.isEmpty(key)) {
            return;
        } else {
            LocalStorageManager.getInstance().setItem(key, value);
            return;
        }
    }

    @Override
    public String toString() {
        return "undefine";
    }
}
