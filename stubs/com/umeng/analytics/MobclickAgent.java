package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Umeng's analytics SDK, an outside statistics service that is not rebuilt here
 * (the registry serves only a 2018 build, whose common SDK lacks the
 * UMConfigure.submitPolicyGrantResult that the code calls): a plain stand-in that lets the code
 * run and reports nothing anywhere.
 */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }
}
