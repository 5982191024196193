package com.alibaba.mobileim.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SDK log lines are kept in a queue and read back by tag, level or pattern; null lines are dropped. */
@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {

    @Test
    public void keepsLinesAndFindsThemByTagAndLevel() {
        LogHelper.d("ChannelA", "connecting");
        LogHelper.i("ChannelA", "connected");
        LogHelper.i("Other", "ignored");
        LogHelper.d("ChannelA", null);

        String session = LogHelper.getLogSession("ChannelA");
        assertTrue(session.contains("connecting") && session.contains("connected"));
        assertFalse(session.contains("ignored"));
        String infoOnly = LogHelper.getLogSession(Log.INFO, "ChannelA");
        assertTrue(infoOnly.contains("connected"));
        assertFalse(infoOnly.contains("connecting"));
        assertEquals(2, LogHelper.fetchCustomLogs("@ChannelA").size());
    }
}
