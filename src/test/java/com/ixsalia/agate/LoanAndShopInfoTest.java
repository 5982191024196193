package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.login.LoginPresenter;
import com.ixsalia.agate.more.LoanActivity;
import com.ixsalia.agate.more.ShopInfoActivity;
import com.ixsalia.agate.more.shopinfo.AreaData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AndroidHost;
import vendorserver.VendorServer;
import host.CateringRunner;

/**
 * The loan form (its pickers, the rate its term sets, the order of its checks, the application the
 * server keeps) and the shop information screen (what the shop has, the industry dialog, the
 * checks, leaving with changes, a saved change the account's next answers show).
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoanAndShopInfoTest {

    private VendorServer server;
    private final AndroidHost host = new AndroidHost();

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(Activity activity, int row, int position) {
        activity.findViewById(row).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ss_listview);
        list.performItemClick(null, position, 0);
    }

    @Test
    public void loanFormFillsItsPicksChecksInOrderAndSendsTheApplication() throws Exception {
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
        Activity loan = host.start(LoanActivity.class);
        loan.findViewById(R.id.ll_loan).performClick();
        assertEquals(loan.getString(R.string.loan_amount_label_not_null), ShadowToast.getTextOfLatestToast());

        pick(loan, R.id.loanAmount, 1);
        pick(loan, R.id.usageOfLoan, 1);
        pick(loan, R.id.termOfLoan, 2);
        pick(loan, R.id.highestDegree, 2);
        assertEquals("5万", text(loan, R.id.tvLoanAmount));
        assertEquals("进货", text(loan, R.id.tvUsageOfLoan));
        assertEquals("3个月", text(loan, R.id.tvTermOfLoan));
        assertEquals("1.2%", text(loan, R.id.tvMonthlyInterestRate));
        assertEquals("本科", text(loan, R.id.tvHighestDegree));
        loan.findViewById(R.id.ll_loan).performClick();
        assertEquals(loan.getString(R.string.province_in_not_null), ShadowToast.getTextOfLatestToast());

        pick(loan, R.id.provinceIn, 0);
        pick(loan, R.id.hostCity, 0);
        String area = text(loan, R.id.tvProvinceIn) + text(loan, R.id.tvHostCity);
        loan.findViewById(R.id.ll_loan).performClick();
        host.waitFor(loan::isFinishing);
        assertEquals(loan.getString(R.string.pos_toast_save_suc), ShadowToast.getTextOfLatestToast());
        JSONObject kept = server.catering.loans.get(0);
        assertEquals("13800000001 1001 5万 进货 2 1.2 本科 " + area, kept.getString("user_name") + " " + kept.getString("shop_id")
                + " " + kept.getString("amount") + " " + kept.getString("purpose") + " " + kept.getInt("time") + " "
                + kept.getString("monthly_rate") + " " + kept.getString("education") + " " + kept.getString("province") + kept.getString("city"));
    }

    private static View industry(View view, int code) {
        if (view.getTag() instanceof Pair && ((Pair<?, ?>) view.getTag()).first.equals(code)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = industry(((ViewGroup) view).getChildAt(i), code);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shopInfoShowsTheShopTakesAnIndustryAndAsksBeforeLeavingChanges() throws Exception {
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
        ReportDatabase database = new ReportDatabase(RuntimeEnvironment.getApplication());
        database.save("t_shop", new JSONArray().put(new JSONObject().put("_id", 1001).put("sShopName", "示例餐厅")
                .put("nShopIndustry", 160060).put("nShopStatus", 1).put("sShopAddress", "中山路1号").put("sFieldValue", "1")));
        database.close();
        Activity shop = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        assertEquals("示例餐厅", ((EditText) shop.findViewById(R.id.etShopName)).getText().toString());
        assertEquals("单店", text(shop, R.id.tvShopType));
        assertEquals("烘焙", text(shop, R.id.tvShopIndustry));
        assertEquals(shop.getString(R.string.settle_after_meal), text(shop, R.id.tvShopStatus));

        shop.findViewById(R.id.shopIndustry).performClick();
        Dialog industries = ShadowDialog.getLatestDialog();
        industries.findViewById(R.id.tvSure).performClick();
        assertEquals(shop.getString(R.string.fill_in_the_shop_industry), ShadowToast.getTextOfLatestToast());
        industry(industries.findViewById(R.id.layout_shop_type), 160061).performClick();
        industries.findViewById(R.id.tvSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("咖啡厅", text(shop, R.id.tvShopIndustry));

        shop.findViewById(R.id.ui_titlebar_right).performClick();
        assertEquals(shop.getString(R.string.please_choose_provinces), ShadowToast.getTextOfLatestToast());

        shop.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        leave.findViewById(R.id.pos_confirm_left).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void savedShopInfoIsWhatTheAccountsNextLoginShows() throws Exception {
        MainScreenTest.logIn(UserConfig.BOSS_ROLE, "160060");
        Activity shop = host.start(ShopInfoActivity.class);
        ((EditText) shop.findViewById(R.id.etShopName)).setText("新示例餐厅");
        ((EditText) shop.findViewById(R.id.etShopAdd)).setText("中山路2号");
        pick(shop, R.id.shopType, 0);
        pick(shop, R.id.shopProvince, 0);
        pick(shop, R.id.shopCity, 0);
        pick(shop, R.id.shopArea, 0);
        shop.findViewById(R.id.ui_titlebar_right).performClick();
        host.waitFor(shop::isFinishing);
        assertTrue(shop.isFinishing());
        JSONObject answer = new JSONObject(LoginPresenter.requestLogin("13800000001", "123456").getMessage());
        assertEquals("新示例餐厅", answer.getString("shop_name"));
    }
}
