package com.ixsalia.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.database.DatabaseHelper;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.settings.PaySettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The pay types offered at settlement, from the settings store, the shop's members and pay modes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class PayTypeEntityTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        for (Field f : new Field[]{RootApplication.class.getDeclaredField("preferenceManager"),
                DatabaseHelper.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("shop_id", "100").commit();
    }

    @Test
    public void couponTypesFollowTheStoredChoice() {
        PayTypeEntity.PayTypeFactory sale = new PayTypeEntity.PayTypeFactory(app, true);
        assertNull(sale.getMeituanPayType());
        PayTypeEntity meituan = PayTypeEntity.getPayTypeMT();
        meituan.toggle();
        assertTrue(meituan.isChange());
        meituan.save();
        PayTypeEntity offered = sale.getMeituanPayType();
        assertNotNull(offered);
        assertEquals(PayTypeEntity.PAYTYPE_MTCOUPONS, offered.getIdOfItem());
        assertEquals(app.getString(R.string.pos_pay_coupons_lable), offered.paidString);
        assertNull(sale.getDpPayType());
        assertNull(new PayTypeEntity.PayTypeFactory(app, false).getMeituanPayType());
    }

    @Test
    public void memberPayNeedsMembersOrTheAlwaysSwitch() {
        PayTypeEntity.PayTypeFactory sale = new PayTypeEntity.PayTypeFactory(app, true);
        assertNull(sale.getVipPayType());
        DatabaseHelper.getInstance(app).getWritableDatabase().execSQL(
                "insert into T_BPARTNER (_id, nShopID, sIsMember, bIsActive) values (1, 100, 'Y', 'Y')");
        assertEquals(app.getString(R.string.pos_pay_member_pay), sale.getVipPayType().paidString);
        assertEquals(app.getString(R.string.pos_pay_balance_refund),
                new PayTypeEntity.PayTypeFactory(app, false).getVipPayType().paidString);
    }

    @Test
    public void onlinePayButtonsFollowThePayMode() {
        PayTypeEntity.PayTypeFactory sale = new PayTypeEntity.PayTypeFactory(app, true);
        assertEquals(R.string.pos_main_pay_finish, sale.getAlipayPayTypeDefault().submitButtonStringID);
        PaySettings.getInstance().setScanMode(0);
        PayTypeEntity alipay = sale.getAlipayPayTypeDefault();
        assertEquals(0, alipay.specificPayTypeID);
        assertEquals(R.string.pos_main_pay_finish_scan_click, alipay.submitButtonStringID);
        assertEquals(2, sale.getAlipayPayType(true).specificPayTypeID);
        assertEquals(7, sale.getWeixinPayTypeDefault().specificPayTypeID);
        assertNull(new PayTypeEntity.PayTypeFactory(app, false).getWeixinPayTypeDefault());
        assertNull(sale.getFubeiPayTypeDefault());
    }
}
