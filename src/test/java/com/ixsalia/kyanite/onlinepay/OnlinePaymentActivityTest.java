package com.ixsalia.kyanite.onlinepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OnlinePaymentActivityTest {

    @Test
    public void showsTheStoredRatesAndBoundAccounts() {
        IxsaliaPreferenceManager prefs = RootApplication.getIxsaliaPreferenceManager();
        prefs.setAlipayRate("0.38%");
        prefs.setWechatRate("0.6%");
        prefs.setAlipayAccountBinding("ali@shop.example");
        prefs.setWechatPayAccountBinding("wx-8001");

        OnlinePaymentActivity activity = Robolectric.setupActivity(OnlinePaymentActivity.class);

        String rate = ((TextView) activity.findViewById(R.id.tv_rate)).getText().toString();
        assertTrue(rate, rate.indexOf("0.38%") >= 0 && rate.indexOf("0.38%") < rate.indexOf("0.6%"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_alipay_account)).getText().toString().contains("ali@shop.example"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_wechat_account)).getText().toString().contains("wx-8001"));

        activity.findViewById(R.id.ctb_left_text).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
