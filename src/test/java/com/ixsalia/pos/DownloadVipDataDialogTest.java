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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import vendorserver.VendorServer;

/**
 * The shop's members are downloaded page by page into the local database; a refused request
 * leaves the dialog open with the failure message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class DownloadVipDataDialogTest {
    private VendorServer server;
    private final List<JSONObject> requests = new ArrayList<>();
    private volatile boolean refuse;

    @Before
    public void setUp() throws Exception {
        for (Field f : new Field[]{RootApplication.class.getDeclaredField("preferenceManager"),
                DatabaseHelper.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.route("/bpartner/member-list", r -> {
            JSONObject q = new JSONObject(r.body);
            requests.add(q);
            JSONArray page = new JSONArray();
            if ("0".equals(q.getString("page")) && "3".equals(q.getString("bpartner_type"))) {
                page.put(new JSONObject().put("_id", "7").put("sName", "Lee").put("sIsMember", "Y").put("bIsActive", "Y")
                        .put("nBelongShopID", "100"));
                page.put(new JSONObject().put("_id", "8").put("sName", "Wang").put("sIsMember", "Y").put("bIsActive", "Y"));
            }
            return VendorServer.Response.json(new JSONObject().put("result", refuse ? "FALSE" : "TRUE").put("message", page).toString());
        });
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
        dialog.show();
        refuse = true;
        dialog.findViewById(R.id.sure).performClick();
        String failed = activity.getString(R.string.pos_report_export_mail_no_network);
        await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        refuse = false;
        dialog.findViewById(R.id.sure).performClick();
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.pos_vip_info_data_success), ShadowToast.getTextOfLatestToast());
        JSONObject last = requests.get(requests.size() - 1);
        assertEquals("1", last.getString("page"));
        assertEquals("0", last.getJSONArray("paras").getString(0));
        try (Cursor c = DatabaseHelper.getInstance(activity).getWritableDatabase()
                .rawQuery("select _id, sName from T_BPARTNER where nShopID = 100 order by _id", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("Lee", c.getString(1));
        }
        assertEquals(2.0, new com.ixsalia.models.MemberModel(activity).getValues()[0], 0);
    }
}
