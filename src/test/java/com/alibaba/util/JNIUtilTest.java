package com.alibaba.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/** Native calls into Java are dispatched by command. */
@RunWith(RobolectricTestRunner.class)
public class JNIUtilTest {

    @Test
    public void dispatchesTheNativeCommands() {
        CallJavaNode md5 = new CallJavaNode();
        md5.cmd = JNIUtil.Cmd_inetMd5;
        md5.a1 = "abc".getBytes(StandardCharsets.US_ASCII);
        JNIUtil.callJavaFunc(md5);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", String.format("%032x", new BigInteger(1, md5.ra1)));

        CallJavaNode inactive = new CallJavaNode();
        inactive.cmd = JNIUtil.Cmd_getInactive;
        JNIUtil.callJavaFunc(inactive);
        assertEquals(1, inactive.rcode);
    }
}
