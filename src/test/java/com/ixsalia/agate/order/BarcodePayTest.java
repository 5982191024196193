package com.ixsalia.agate.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;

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

import vendorserver.VendorServer;
import host.CateringRunner;

/**
 * Barcode pay at settlement: the scanned code goes to the gateway; a paid answer closes the dialog
 * and tells its owner (message 1), an unpaid one keeps it waiting, a refused one shows the failure.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BarcodePayTest {

    private VendorServer server;
    private final List<String> codes = new CopyOnWriteArrayList<>();
    private final List<Integer> messages = new CopyOnWriteArrayList<>();
    private final Handler owner = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };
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

    /** The scanner types the code and Enter. */
    private static void scan(Dialog dialog, String code) {
        for (char c : code.toCharArray()) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private VendorServer.Response answer(VendorServer.Request request, JSONObject json) {
        codes.add(request.param("auth_code") + "/" + request.param("total_amount"));
        return VendorServer.Response.json(json.toString());
    }

    @Test
    public void alipayPaidClosesTheDialog() throws Exception {
        server.route("/alipay/barcode/pay", request -> answer(request, new JSONObject().put("code", "10000")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.ixsalia.alipay.barcode.BarcodePayDialog dialog =
                new com.ixsalia.alipay.barcode.BarcodePayDialog(activity, "T200", "56.00", owner, 0, null);
        dialog.show(1);
        scan(dialog, "2845");
        OrderHost.await(() -> messages.contains(1));
        assertEquals("[2845/56.00]", codes.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alipayUnpaidKeepsWaiting() throws Exception {
        server.route("/alipay/barcode/pay", request -> answer(request, new JSONObject().put("code", "10003")));
        List<String> queries = new CopyOnWriteArrayList<>();
        server.route("/alipay/query", request -> {
            queries.add(request.param("out_trade_no"));
            return VendorServer.Response.json(new JSONObject().put("code", "10000").put("trade_status", "WAIT_BUYER_PAY").toString());
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.ixsalia.alipay.barcode.BarcodePayDialog dialog =
                new com.ixsalia.alipay.barcode.BarcodePayDialog(activity, "T201", "56.00", owner, 0, null);
        dialog.show(1);
        scan(dialog, "2846");
        OrderHost.await(() -> queries.size() >= 2);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.vPayProgressView).getVisibility());
        assertTrue(messages.isEmpty());
        dialog.setCancelStatus(true);
    }

    @Test
    public void weChatRefusedShowsTheFailure() throws Exception {
        server.route("/wechat/barcode/pay", request -> answer(request, new JSONObject()
                .put("return_code", "SUCCESS").put("result_code", "FAIL").put("err_code", "AUTHCODEEXPIRE")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.ixsalia.wxpay.barcode.BarcodePayDialog dialog =
                new com.ixsalia.wxpay.barcode.BarcodePayDialog(activity, "T202", "30.00", owner, 0, null);
        dialog.show(1);
        scan(dialog, "1347");
        OrderHost.await(() -> dialog.findViewById(R.id.btn_retry).getVisibility() == View.VISIBLE);
        assertEquals("[1347/30.00]", codes.toString());
        assertTrue(dialog.isShowing());
        assertTrue(messages.isEmpty());
    }
}
