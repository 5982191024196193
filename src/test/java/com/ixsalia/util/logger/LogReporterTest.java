package com.ixsalia.util.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixsalia.basic.RootApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * ERROR_LOG_UPLOAD: reports go to the log store in the background, with the shop and user of the
 * login, only while log upload is switched on, unless forced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class LogReporterTest {
    private int before;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("shop_id", "100").putString("user_id", "7").commit();
        before = AliLog.entries().size();
    }

    private void uploads(boolean on) {
        RootApplication.getIxsaliaPreferenceManager().setOpenLog(on);
    }

    private List<AliLog.Entry> sentAfter(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (AliLog.entries().size() < before + count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        List<AliLog.Entry> all = AliLog.entries();
        return all.subList(before, all.size());
    }

    @Test
    public void anErrorIsUploadedWithTheLoginShopAndUser() throws Exception {
        uploads(true);
        LogReporter.reportError(new ErrorInfo("-3", "timeout"), LogReporter.ResultType.FAILED, LogReporter.EventType.LOGIN);

        List<AliLog.Entry> sent = sentAfter(1);
        assertEquals(1, sent.size());
        assertEquals("login", sent.get(0).topic);
        Map<String, String> content = sent.get(0).content;
        assertEquals("100", content.get("shop_id"));
        assertEquals("7", content.get("user_id"));
        assertEquals("failed", content.get("result"));
        assertTrue(content.get("event").contains("errorCode='-3'"));
    }

    @Test
    public void nothingGoesOutWhileUploadIsOffUnlessForced() throws Exception {
        uploads(false);
        LogReporter.reportSimple("ignored", "network");
        LqkLogHelper.log("also ignored", "SYNC_MISSED_RECORD");
        LogReporter.reportForced("forced", "network", true);
        LqkLogHelper.log("{t_string=2}", "SYNC_MISSED_RECORD", true);

        List<AliLog.Entry> sent = sentAfter(2);
        assertEquals(2, sent.size());
        for (AliLog.Entry entry : sent) {
            assertTrue(entry.content.get("event").equals("forced") || entry.content.get("event").equals("{t_string=2}"));
        }
    }
}
