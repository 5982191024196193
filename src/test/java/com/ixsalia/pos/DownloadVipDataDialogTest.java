package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import app.database.DatabaseHelper;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import vendorserver.VendorMembers;
import vendorserver.VendorServer;

/**
 * The shop's members are downloaded page by page into the local database; a refused request
 * leaves the dialog open with the failure message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class DownloadVipDataDialogTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        for (Field f : new Field[]{RootApplication.class.getDeclaredField("preferenceManager"),
                DatabaseHelper.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.members.members.add(VendorMembers.member("7", "100", "Lee", "13900000007", "V007"));
        server.members.members.add(VendorMembers.member("8", "100", "Wang", "13900000008", "V008"));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void membersAreDownloadedIntoTheShopsDatabase() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("shop_id", "100")
                .putString("user_phone", "13800000000").putString("user_password", "secret").commit();
        DownloadVipDataDialog dialog = new DownloadVipDataDialog(activity);
        // changed after the dialog's period: not downloaded
        server.members.members.add(VendorMembers.member("9", "100", "Zhao", "13900000009", "V009")
                .put("nOperationTime", String.valueOf(System.currentTimeMillis() + 60_000)));
        dialog.show();
        dialog.findViewById(R.id.sure).performClick();
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.pos_vip_info_data_success), ShadowToast.getTextOfLatestToast());
        try (Cursor c = DatabaseHelper.getInstance(activity).getWritableDatabase()
                .rawQuery("select _id, sName from T_BPARTNER where nShopID = 100 order by _id", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("Lee", c.getString(1));
        }
        assertEquals(2.0, new com.ixsalia.models.MemberModel(activity).getValues()[0], 0);

        // the server refuses: the dialog stays open with the failure message
        server.route("/bpartner/member-list", r -> VendorServer.Response.json("{\"result\":\"FALSE\",\"message\":\"\"}"));
        dialog.show();
        dialog.findViewById(R.id.sure).performClick();
        String failed = activity.getString(R.string.pos_report_export_mail_no_network);
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
