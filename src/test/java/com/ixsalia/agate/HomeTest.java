package com.ixsalia.agate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.hotspots.UrlLoadActivity;
import com.ixsalia.agate.main.MainVersionActivity;
import com.ixsalia.agate.report.home.HotspotsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import host.AndroidHost;
import host.CateringRunner;
import vendorserver.VendorServer;

/**
 * The home tab: the server's recommendations and the shortcuts.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTest {

    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void showsTheRecommendationsAndOpensTheShortcuts() throws Exception {
        server.catering.recommendations.clear();
        server.catering.recommendations.add(new JSONObject().put("id", 7).put("title", "备货清单")
                .put("url", "http://cdn.example/7.html").put("imageUrl", "").put("type", "link").put("showNum", "12000"));
        AndroidHost host = new AndroidHost();
        Activity main = host.start(MainVersionActivity.class);
        host.runFor(1500);
        List<String> texts = AndroidHost.texts(main);
        assertTrue(texts.toString(), texts.contains("备货清单") && texts.contains("1.2万阅读"));
        main.findViewById(R.id.idtvNews).performClick();
        assertTrue(host.runUntil(UrlLoadActivity.class, 2000) instanceof UrlLoadActivity);
        host.current().onBackPressed();
        host.runUntil(MainVersionActivity.class, 2000);
        main.findViewById(R.id.idtvIndustryHotspots).performClick();
        assertTrue(host.runUntil(HotspotsActivity.class, 2000) instanceof HotspotsActivity);
    }
}
