package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.more.HelpActivity;
import com.ixsalia.agate.more.HelpFragment;
import com.ixsalia.ui.webview.PosWebViewObserveUrlChanged;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import app.config2.ApiConfig;
import host.AndroidHost;
import host.CateringRunner;
import vendorserver.VendorNews;
import vendorserver.VendorServer;

/**
 * The help centre, with its own fragment: the shop's help page for the info time kept, which the
 * server's latest time then replaces; back walks the page history.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HelpTest {

    @Test
    public void showsTheShopsHelpPageAndKeepsTheLatestInfoTime() throws Exception {
        VendorServer server = VendorServer.start();
        server.pointJvmAtIt();
        server.news.news.clear();
        server.news.news.add(new VendorNews.News(VendorNews.INFO, "会员积分说明", 1700000123L));
        MainScreenTest.logIn("0", "160060");
        IxsaliaPreferenceManager prefs = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        prefs.setInfoTime(1234);
        prefs.close();
        AndroidHost host = new AndroidHost();
        HelpActivity activity = (HelpActivity) host.start(HelpActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_help) instanceof HelpFragment);
        WebView page = activity.findViewById(R.id.wv);
        String shopId = new IxsaliaPreferenceManager(activity).getShopId();
        assertEquals(ApiConfig.backendUrl + "/info/index?time=1234&product=lqk&shopid=" + shopId + "&brandid=1",
                shadowOf(page).getLastLoadedUrl());
        for (int i = 0; i < 50 && new IxsaliaPreferenceManager(activity).getInfoTime() == 1234; i++) {
            host.runFor(100);
        }
        assertEquals(1700000123L, new IxsaliaPreferenceManager(activity).getInfoTime());

        ((PosWebViewObserveUrlChanged) activity.findViewById(R.id.show_webview)).loadUrl("https://h5.example/help/2");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(ApiConfig.backendUrl + "/info/index"));
        server.close();
    }
}
