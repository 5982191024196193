package com.alibaba.mobileim.channel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.mobileim.channel.LoginParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The IM service: a bound app introduces itself, gets one account per user, logs in, calls, and quits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InetIOServiceTest {

    @Test
    public void servesABoundAppUntilItQuits() throws Exception {
        Intent bind = new Intent("com.alibaba.mobileim.ACTION_WXSERVICE").putExtra(InetIOService.EXTRA_APPID, 2);
        InetIOService service = Robolectric.buildService(InetIOService.class, bind).create().get();
        IInetIO io = (IInetIO) service.onBind(bind);
        assertTrue(InetIOService.isWxService());

        io.introduceMe("");
        IEgoAccount account = io.getEgoAccount("shop-001");
        assertSame(account, io.getEgoAccount("shop-001"));
        assertSame(account, InetIOService.searchEgo("SHOP-001"));
        io.login(account, new LoginParam());
        assertSame(account, io.getLoginEgoAccount());
        assertTrue(io.getBoundAppIds().contains("2"));

        final int[] failed = {0};
        io.asyncCall(account, 16777245, new byte[0], 0, 2, 0, 0, new IIChannelCallback.Stub() {
            public void ResponseFail(int cmd, int errCode, byte[] data) { failed[0] = cmd; }
            public void ResponseSuccess(int cmd, byte[] data) { }
        });
        assertEquals(16777245, failed[0]);

        io.setWxInBound();
        assertTrue(io.isWxInBound());
        io.quit(2);
        assertFalse(io.isWxInBound());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
