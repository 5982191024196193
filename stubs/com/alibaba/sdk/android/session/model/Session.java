package com.alibaba.sdk.android.session.model;

/**
 * Stand-in for the Alibaba Baichuan SDK's Session (not served by the registry): a signed-in Taobao
 * account, which the stand-in never has.
 */
public interface Session {
}
