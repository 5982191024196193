package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.report.UpdateApplicationDataFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import host.AndroidHost;
import host.CateringRunner;
import shared.app.common.config.AppConfig;

/**
 * The data-sync page syncs the report tables and restores the shop user from them.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DataSyncTest {

    @Test
    public void syncsTheTablesAndRestoresTheShopUser() throws Exception {
        ReportServer server = ReportServer.withOneDay(10);
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View page = activity.getLayoutInflater().inflate(R.layout.report_main, null);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, UpdateApplicationDataFragment.newInstance(page)).commitNow();
        AndroidHost host = new AndroidHost();
        for (int i = 0; i < 100 && activity.getSharedPreferences("agate_account", 0).getString("user_name", "").isEmpty(); i++) {
            host.runFor(100);
        }
        assertEquals(1, server.requests.size());
        assertEquals("店长", activity.getSharedPreferences("agate_account", 0).getString("user_name", ""));
        assertEquals("0", activity.getSharedPreferences("agate_account", 0).getString("user_role", ""));
        assertEquals("2001", AppConfig.userId);
        ReportDatabase database = new ReportDatabase(activity);
        assertEquals("小王", database.getEmployeeName("2002"));
        database.close();
        server.close();
    }
}
