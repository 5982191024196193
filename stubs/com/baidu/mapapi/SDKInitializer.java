/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by the registry): SDKInitializer,
 * which records the user's privacy consent before the SDK may start. As in the SDK, initialising
 * before consent is given fails.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean privacyAgreed;

    public static void setAgreePrivacy(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public static void initialize(Context context) {
        if (!privacyAgreed) {
            throw new IllegalStateException("privacy consent not given before initialize");
        }
    }
}
