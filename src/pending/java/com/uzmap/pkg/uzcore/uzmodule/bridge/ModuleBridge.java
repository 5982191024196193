/*
 * Acts as the JavaScript-facing module for a UZWebView and hands page calls to a ModuleDelegate
 * that the constructor creates and binds to this module. Calls by index (G) or by name (E, ES) go
 * to the delegate. ModuleResult values return as their quote() strings, and ES returns other
 * results through toString(). ES and ovrri act only when valid() holds. R shows an alert on the UI
 * thread, and activity results and cleanup pass through to the delegate.
 */
package com.uzmap.pkg.uzcore.uzmodule.bridge;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.builtin.api.ModuleNames;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class ModuleBridge extends UZModule {

    static String warningText = "\u6A21\u5757\u672A\u7ED1\u5B9A\n\u5982\u679C\u60A8\u4F7F\u7528\u4E86apploader\u8FDB\u884C\u8C03\u8BD5\uFF0C\u8BF7\u5728\u7F51\u7AD9\u63A7\u5236\u53F0\u7ED1\u5B9A\u540E\u7F16\u8BD1\u6B63\u5F0F\u7248\u4F7F\u7528\uFF1B\n\u5982\u679C\u60A8\u4F7F\u7528\u4E86\u81EA\u5B9A\u4E49loader\u8FDB\u884C\u8C03\u8BD5\uFF0C\u8BF7\u7ED1\u5B9A\u6A21\u5757\u540E\u91CD\u65B0\u7F16\u8BD1\u81EA\u5B9A\u4E49loader\u5373\u53EF";
    private ModuleDelegate delegate;

    public ModuleBridge(UZWebView uzwebview) {
        super(uzwebview);
        // moduleName is assigned in the static initializer, so it is already set when any instance
        // is built.
        setModuleName(moduleName);
        delegate = new ModuleDelegate(uzwebview, this);
    }

    public void dispatchEvent(boolean flag, String s) {
        delegate.dispatchEvent(flag, s);
    }

    // JavaScript-facing method names are looked up by name from the page
    @JavascriptInterface
    public String G(int i, String s) {
        // A null result from the delegate reaches the page as null, not as a quoted value.
        ModuleResult moduleresult = delegate.invokeByIndex(i, s);
        if (moduleresult != null) {
            return moduleresult.quote();
        } else {
            return null;
        }
    }

    @JavascriptInterface
    public String ES(String s, String s1) {
        if (!valid()) {
            return "";
        }
        // This call passes no module context, so no callback target exists; a null result becomes
        // the empty string.
        Object result = delegate.invoke(s, s1, null);
        s1 = "";
        if (result != null) {
            s1 = result.toString();
        }
        return s1;
    }

    @JavascriptInterface
    public String E(String s, String s1, String s2) {
        // s2 becomes the callback context, tied to this module's web view.
        UZModuleContext context = new UZModuleContext(s2, mWebView);
        Object result = delegate.invoke(s, s1, context);
        // Results that are not ModuleResult instances, including null, reach the page as null.
        if (result != null && (result instanceof ModuleResult)) {
            return ((ModuleResult) result).quote();
        } else {
            return null;
        }
    }

    boolean isValid() {
        return valid();
    }

    @JavascriptInterface
    public String A(int i) {
        return delegate.lookupString(i);
    }

    @JavascriptInterface
    public void ovrri() {
        if (valid()) {
            mWebView.setOverride();
        }
    }

    @JavascriptInterface
    public void R(final String message) {
        // JavascriptInterface calls arrive off the UI thread, so the alert is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {

            public void run() {
                // String.valueOf turns a null message into the text "null" before warningText is
                // appended.
                mEngine.alert((new StringBuilder(String.valueOf(message))).append(warningText).toString());
            }
        });
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        delegate.onActivityResult(i, j, intent);
    }

    @Override
    protected void onClean() {
        delegate.clean();
    }

    public static final String moduleName;

    static {
        moduleName = ModuleNames.BRIDGE_MODULE_NAME;
    }
}
