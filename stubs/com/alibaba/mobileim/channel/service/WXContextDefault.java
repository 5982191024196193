package com.alibaba.mobileim.channel.service;

import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the Alibaba IM SDK's account context (not served by the registry): the account a
 * user id stands for; its id and account name are the user id.
 */
public class WXContextDefault extends Binder implements IEgoAccount {

    private final String userId;

    public WXContextDefault(String userId) {
        this.userId = userId;
    }

    public String getId(int appId) {
        return userId;
    }

    public String getAccount(int appId) {
        return userId;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
