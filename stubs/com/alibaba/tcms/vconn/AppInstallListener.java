package com.alibaba.tcms.vconn;

import android.content.Context;

/**
 * Stand-in for the Alibaba TCMS push SDK's app install listener (not served by the registry).
 */
public interface AppInstallListener {

    void removeApp(Context context, String packageName);

    void replaceApp(Context context, String packageName);
}
