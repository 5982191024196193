package com.alibaba.sdk.android.trade.model;

/**
 * Stand-in for the Alibaba Baichuan SDK's TradeResult (not served by the registry): a paid
 * Taobao order, which the stand-in never makes.
 */
public class TradeResult {
}
