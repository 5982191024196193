package com.ixsalia.alipay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.config2.ApiConfig;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.event.EventCenter;
import com.ixsalia.product.Mall;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pay-type settings: the chosen Alipay mode and coupons are stored by the title's submit and
 * shown again on the next visit; leaving with changes asks, and discarding keeps what was stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class PaySettingsTest {

    private static OtherPaySettingActivity open() {
        return Robolectric.buildActivity(OtherPaySettingActivity.class).setup().get();
    }

    private static boolean checked(OtherPaySettingActivity screen, int tile) {
        return screen.findViewById(tile).findViewById(R.id.tile_check).getVisibility() == View.VISIBLE;
    }

    @Test
    public void choicesAreStoredAndReadBack() {
        OtherPaySettingActivity screen = open();
        assertTrue(checked(screen, R.id.tile_alipay_barcode));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.alipay_barcode_detail).getVisibility());
        assertFalse(checked(screen, R.id.tile_meituan_coupons));

        screen.findViewById(R.id.tile_alipay_qrcode).performClick();
        screen.findViewById(R.id.tile_meituan_coupons).performClick();
        assertTrue(checked(screen, R.id.tile_alipay_qrcode));
        assertFalse(checked(screen, R.id.tile_alipay_barcode));
        assertEquals(View.GONE, screen.findViewById(R.id.alipay_barcode_detail).getVisibility());
        screen.findViewById(R.id.title_right_text).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, EventCenter.getInstance().getAlipayPayMode());
        assertTrue(new IxsaliaPreferenceManager(screen).isMtCouponEnabled());

        OtherPaySettingActivity again = open();
        assertTrue(checked(again, R.id.tile_alipay_qrcode));
        assertTrue(checked(again, R.id.tile_meituan_coupons));
        assertFalse(checked(again, R.id.tile_dp_coupons));
    }

    @Test
    public void leavingWithChangesAsksAndDiscardKeepsTheStoredChoice() {
        OtherPaySettingActivity screen = open();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        screen = open();
        screen.findViewById(R.id.tile_dp_coupons).performClick();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.pos_confirm_left).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(new IxsaliaPreferenceManager(screen).isDpCouponEnabled());
    }

    @Test
    public void mallEntryOpensTheMallsPayPage() {
        OtherPaySettingActivity screen = open();
        screen.findViewById(R.id.mall_entry).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Mall.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").startsWith(ApiConfig.mallDetailUrl + "&language="));
    }

    @Test
    public void alipayScreenShowsTheBarcodeTile() {
        AlipaySettingActivity screen = Robolectric.buildActivity(AlipaySettingActivity.class).setup().get();
        assertEquals(screen.getString(R.string.mainmenu_alipay_setting),
                ((android.widget.TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertEquals(screen.getString(R.string.pos_pay_type_alipay_barcode),
                ((android.widget.TextView) screen.findViewById(R.id.tile_title)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.title_right_text).getVisibility());
    }
}
