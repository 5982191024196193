package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.main.MainActivity;
import com.ixsalia.agate.more.MoreMainFragment;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;
import com.ixsalia.agate.report.ReportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AndroidHost;
import host.CateringRunner;

/**
 * The catering assistant's tab screen: reports first, the tables and the shop on their tabs (the mall's tab is
 * hidden), back asks to log out; a Taobao sign-in fails without Taobao.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainActivityTest {

    private static Fragment tab(FragmentActivity activity, int i) {
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + i);
    }

    @Test
    public void opensOnTheReportsAndSwitchesTabs() throws Exception {
        ReportServer server = ReportServer.withOneDay(10);
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
        AndroidHost host = new AndroidHost();
        MainActivity main = (MainActivity) host.start(MainActivity.class);
        host.runFor(300);
        assertTrue(tab(main, 0) instanceof ReportFragment);
        assertTrue(tab(main, 0).isVisible());
        assertEquals(View.GONE, main.findViewById(R.id.tab_1_3).getVisibility());

        main.findViewById(R.id.tab_1_2).performClick();
        host.runFor(300);
        assertEquals(1, MainActivity.nMenuPosition);
        assertTrue(tab(main, 1) instanceof PhoneOpenTableFragment);
        assertTrue(tab(main, 1).isVisible());
        assertTrue(tab(main, 0).isHidden());

        main.findViewById(R.id.tab_1_4).performClick();
        host.runFor(300);
        assertEquals(3, MainActivity.nMenuPosition);
        assertTrue(tab(main, 3) instanceof MoreMainFragment);
        assertTrue(tab(main, 3).isVisible());
        assertTrue(tab(main, 0).isHidden());
        assertTrue(tab(main, 1).isHidden());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        main.showLogin(null);
        assertEquals("Taobao account not signed in", ShadowToast.getTextOfLatestToast());
        server.close();
    }
}
