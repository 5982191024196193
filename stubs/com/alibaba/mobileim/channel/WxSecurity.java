package com.alibaba.mobileim.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.alibaba.mobileim.channel.service.InetIO;

/**
 * Stand-in for the Alibaba IM SDK's caller check (not served by the registry): a calling uid is
 * trusted when its package is signed with the same certificate as this one.
 */
public class WxSecurity {

    private static final WxSecurity instance = new WxSecurity();

    public static WxSecurity getInstance() {
        return instance;
    }

    public boolean checkCertificateByUID(int appId, int uid) {
        Context context = InetIO.getContext();
        return context != null
                && context.getPackageManager().checkSignatures(Process.myUid(), uid) == PackageManager.SIGNATURE_MATCH;
    }
}
