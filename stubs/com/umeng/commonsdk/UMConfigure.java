package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's common SDK (not rebuilt; see MobclickAgent): a plain stand-in that lets the
 * code run.
 */
public class UMConfigure {
    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }
}
