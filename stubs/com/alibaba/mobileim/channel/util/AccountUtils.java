package com.alibaba.mobileim.channel.util;

/**
 * Stand-in for the Alibaba IM SDK's account helpers (not served by the registry): two account ids
 * are the same account when they are equal ignoring case; null is no account.
 */
public class AccountUtils {

    public static boolean equalAccount(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }
}
