package com.ixsalia.agate.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.alipay.dialog.MonitorPayDialog;
import com.ixsalia.alipay.sms.QrcodeDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import vendorserver.VendorServer;
import host.CateringRunner;

/**
 * The Alipay payment watch stays open while the gateway says unpaid and closes, telling its owner,
 * once paid; the SMS-credit QR dialog shows the gateway's pre-pay code.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayWatchTest {

    private VendorServer server;
    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private final String[] proxyBefore = new String[PROXY.length];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < PROXY.length; i++) {
            proxyBefore[i] = System.getProperty(PROXY[i]);
        }
        server = VendorServer.start();
        server.pointJvmAtIt();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        for (int i = 0; i < PROXY.length; i++) {
            if (proxyBefore[i] == null) {
                System.clearProperty(PROXY[i]);
            } else {
                System.setProperty(PROXY[i], proxyBefore[i]);
            }
        }
    }

    @Test
    public void watchClosesOncePaid() throws Exception {
        AtomicBoolean paid = new AtomicBoolean();
        List<String> queries = new CopyOnWriteArrayList<>();
        server.route("/alipay/query", request -> {
            queries.add(request.param("out_trade_no"));
            return VendorServer.Response.json(new JSONObject().put("code", "10000")
                    .put("trade_status", paid.get() ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY").toString());
        });
        List<Integer> messages = new CopyOnWriteArrayList<>();
        Handler owner = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MonitorPayDialog dialog = new MonitorPayDialog(activity, "T300", owner);
        dialog.show();
        OrderHost.await(() -> queries.size() >= 2);
        assertTrue(dialog.isShowing());
        assertTrue(messages.isEmpty());

        paid.set(true);
        OrderHost.await(() -> messages.contains(1));
        assertFalse(dialog.isShowing());
        assertEquals("T300", queries.get(0));
    }

    @Test
    public void smsCreditShowsThePrePayCode() throws Exception {
        List<String> orders = new CopyOnWriteArrayList<>();
        server.route("/alipay/prepay", request -> {
            orders.add(request.param("type") + "/" + request.param("quantity") + "/" + request.param("total_amount"));
            return VendorServer.Response.json(new JSONObject().put("code", "10000")
                    .put("qr_code", "https://qr.pay.example/" + request.param("out_trade_no")).toString());
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QrcodeDialog dialog = new QrcodeDialog(activity, "10.00", "100");
        dialog.show();
        ImageView qr = dialog.findViewById(R.id.iv_qrcode);
        OrderHost.await(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertEquals("[ALIPAY_SMS/100/10.00]", orders.toString());
    }
}
