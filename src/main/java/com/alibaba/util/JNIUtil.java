/*
 * Routes numbered commands from native code to Java helpers. callJavaFunc reads the command and
 * its arguments from a CallJavaNode and writes any result back into the same node, where the
 * caller reads it. The cryptographic commands go through MessageDigest and PushCipher, and the
 * store commands through NativeStoreProxy.
 */
package com.alibaba.util;

import com.alibaba.mobileim.channel.util.WxLog;

import java.security.MessageDigest;

public class JNIUtil {
    /**
     * callJavaFunc dispatches on these codes, so the native caller must put the same values in the
     * node's cmd field.
     */
    public static final int Cmd_inetMd5 = 1;
    public static final int Cmd_getRSAEncryptKey = 2;
    public static final int Cmd_uniEncodeString = 3;
    public static final int Cmd_uniDecodeString = 4;
    public static final int Cmd_aquireWakeLock = 5;
    public static final int Cmd_releaseWakeLock = 6;
    public static final int Cmd_getInactive = 7;
    public static final int Cmd_StoreProxy_putInt64 = 10;
    public static final int Cmd_StoreProxy_getInt64 = 11;
    public static final String TAG = "JNIUtil";

    // 由 native 层回调，按 cmd 分发到对应的 Java 实现
    public static void callJavaFunc(Object inParam){
        // Input that is not a CallJavaNode throws ClassCastException here.
        CallJavaNode n = (CallJavaNode) inParam;
        switch (n.cmd) {
            case Cmd_inetMd5:
                n.ra1 = inetMd5(n.a1);
                break;
            case Cmd_getRSAEncryptKey:
                n.ra1 = getRSAEncryptKey(n.a1, n.s1);
                break;
            case Cmd_uniEncodeString:
                n.ra1 = encodeString(n.a1, n.a2, n.i1);
                break;
            case Cmd_uniDecodeString:
                n.ra1 = decodeString(n.a1, n.a2, n.i1);
                break;
            case Cmd_aquireWakeLock:
                // Commands with no return value leave the node's result fields untouched.
                aquireWakeLock();
                break;
            case Cmd_releaseWakeLock:
                releaseWakeLock();
                break;
            case Cmd_getInactive:
                n.rcode = getInactive();
                break;
            case Cmd_StoreProxy_putInt64:
                NativeStoreProxy.putInt64(n.s1, n.l1);
                break;
            case Cmd_StoreProxy_getInt64:
                n.rl1 = NativeStoreProxy.getInt64(n.s1, n.l1);
                break;
            default:
                // An unknown command only logs a warning and leaves the node unchanged.
                WxLog.w(TAG, "不支持的jni javacall.");
        }
    }

    /**
     * Returns the 16-byte MD5 digest of data, or null after logging if the digest cannot be
     * computed.
     */
    public static byte[] inetMd5(byte[] data) {
        WxLog.d(TAG, "java inetMd5");
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(data);
        } catch (Exception e) {
            WxLog.e(TAG, "inetMd5",e);
        }
        return null;
    }

    public static byte[] decodeString(byte[] key, byte[] data, int iIsUsePadding) {
        return PushCipher.decodeString(key, data, iIsUsePadding);
    }

    public static byte[] encodeString(byte[] key, byte[] data, int iIsUsePadding) {
        return PushCipher.encodeString(key, data, iIsUsePadding);
    }

    public static byte[] getRSAEncryptKey(byte[] data, String key) {
        WxLog.d(TAG, "getRSAEncryptKey");
        return PushCipher.getRSAEncryptKey(data, key);
    }

    /**
     * The body is empty, so the wake-lock commands are accepted and have no effect here.
     */
    public static void releaseWakeLock() {
    }

    public static void aquireWakeLock() {
    }

    /**
     * Every call answers 1, which callJavaFunc stores in rcode.
     */
    public static int getInactive() {
        return 1;
    }
}
