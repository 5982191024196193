package com.alibaba.sdk.android.webview;

/**
 * Stand-in for the Alibaba Baichuan SDK's UiSettings (not served by the registry): how its pages
 * look; the defaults.
 */
public class UiSettings {
}
