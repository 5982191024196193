package com.alibaba.wxlib.jnilib;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Alibaba IM SDK's native library loader (not served by the registry): the
 * stand-in channel is plain Java, so there is no native library to load; initSo notes the
 * library as ready.
 */
public class SoInstallMgrSdk {

    private static Context context;
    private static final Set<String> ready = new HashSet<String>();

    public static void init(Context context) {
        SoInstallMgrSdk.context = context.getApplicationContext();
    }

    public static synchronized void initSo(String name, int version) {
        ready.add(name + "#" + version);
    }
}
