package com.ixsalia.print.dualscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import app.database.DatabaseHelper;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.VipEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;

import java.lang.reflect.Field;

/**
 * The customer display on the second screen: the cart's totals, the member page, the QR page and
 * back, and the store's name from the shop's row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class CustomerDisplayTest {
    private Context app;
    private RxDualScreenPresentation display;

    @Before
    public void setUp() throws Exception {
        for (Field f : new Field[]{RootApplication.class.getDeclaredField("preferenceManager"),
                DatabaseHelper.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("shop_id", "100").commit();
        int id = ShadowDisplayManager.addDisplay("w480dp-h272dp");
        Display second = app.getSystemService(DisplayManager.class).getDisplay(id);
        display = new RxDualScreenPresentation(app, second);
        display.show();
    }

    private String text(int id) {
        return ((TextView) display.findViewById(id)).getText().toString();
    }

    private int page() {
        return display.content.switcher.getDisplayedChild();
    }

    @Test
    public void cartTotalsShowAndZeroRowsHide() {
        String symbol = RootApplication.getCurrencySymbol();
        display.setAmount(-56);
        display.setDiscountAmount(0);
        display.setPointDeduction(5);
        display.setChange(0);
        assertEquals(symbol + "56.00", text(R.id.tv_amount));
        assertEquals(View.GONE, display.content.discountRow.getView().getVisibility());
        assertEquals(View.VISIBLE, display.content.deductionRow.getView().getVisibility());
        assertEquals(symbol + "5.00", display.content.deductionRow.value.getView().getText().toString());
        assertEquals(View.GONE, display.content.changeView.getVisibility());

        display.setDiscountAmount(4.5);
        display.setChange(14);
        assertEquals(View.VISIBLE, display.content.discountRow.getView().getVisibility());
        assertEquals(symbol + "4.50", display.content.discountRow.value.getView().getText().toString());
        assertTrue(text(R.id.tv_change).endsWith(symbol + "14.00"));
    }

    @Test
    public void memberPageShowsTheMemberAndLeavesForTheCart() {
        VipEntity member = new VipEntity();
        member.card = "8001";
        member.name = "Lee";
        member.balance = -1;
        member.point = 120;
        member.discount = 85.7;
        display.setMember(member, 3.0);
        assertEquals(3, page());
        assertEquals("8001", text(R.id.tv_member_card));
        assertEquals("****", text(R.id.tv_member_phone));
        assertEquals("14% off", text(R.id.tv_member_discount));
        assertEquals(View.GONE, display.findViewById(R.id.tv_member_balance).getVisibility());
        assertEquals(View.INVISIBLE, display.findViewById(R.id.tv_member_point).getVisibility());
        assertEquals(View.VISIBLE, display.findViewById(R.id.tv_member_discount_amount).getVisibility());

        app.getSharedPreferences("event_center", Context.MODE_PRIVATE).edit().putBoolean("member_point_enabled", true).commit();
        display.setMember(member);
        assertEquals("120", text(R.id.tv_member_point));
        assertEquals(View.INVISIBLE, display.findViewById(R.id.tv_member_discount_amount).getVisibility());

        display.setMember(null);
        assertEquals(0, page());
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("member_display_enabled", false).commit();
        display.setMember(member);
        assertEquals(0, page());
    }

    @Test
    public void qrPageShowsThePayCodeAndTheGuideGoesBack() {
        RxDualScreenPresentation.ImageSlideshow images = display.imageManager();
        images.showWechatQr(new ColorDrawable(), new SpannableStringBuilder("56.00"));
        assertEquals(1, page());
        assertEquals(View.VISIBLE, display.findViewById(R.id.iv_lower).getVisibility());
        assertEquals(app.getString(R.string.dual_screen_wechat_qrcode_hint), text(R.id.tv_hint));
        assertEquals("56.00", text(R.id.tv_actual_pay));

        images.showAlipayGuide(true);
        assertEquals(View.VISIBLE, display.findViewById(R.id.iv_upper).getVisibility());
        assertEquals(View.GONE, display.findViewById(R.id.iv_lower).getVisibility());
        assertEquals(View.GONE, display.findViewById(R.id.tv_hint).getVisibility());
        images.showAlipayGuide(false);
        assertEquals(0, page());
    }

    @Test
    public void storeNameIsTheShopsNameOrTheAppsName() {
        display.setStoreName();
        assertEquals(app.getString(R.string.app_name), text(R.id.storeName));
        DatabaseHelper.getInstance(app).getWritableDatabase()
                .execSQL("insert into T_SHOP (_id, sShopName) values (?, ?)", new Object[]{100, "Lee's Noodles"});
        display.setStoreName();
        assertEquals("Lee's Noodles", text(R.id.storeName));
    }
}
