package com.ixsalia.agate.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.order.confirm.OrderConfirmActivity;
import com.ixsalia.agate.order.settlement.PaymentCallbacks;
import com.ixsalia.agate.order.settlement.SettlementActivity;
import com.ixsalia.alipay.canceldialog.CancelOrderDialog;
import com.ixsalia.alipay.canceldialog.CancelOrderPresenter;
import com.ixsalia.agate.order.settlement.PhoneMonitorPayDialog;
import com.ixsalia.entity.PayTypeItem;
import com.ixsalia.pos.industry.IndustryConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import dcbhost.DcbHost;
import host.AndroidHost;
import vendorserver.VendorServer;
import host.CateringRunner;

/**
 * QR pay at settlement: the gateway's QR code is shown; the payment stays unpaid, and the order
 * open on the host, while the gateway says so; once the customer has paid, the order is settled
 * through the host. A payment cancelled from settlement shows its cancelling, a refusal with
 * retry, and the cancel; a cancel that gets no answer offers the Wi-Fi settings.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QrPayTest {

    private OrderHost shop;
    private VendorServer server;
    private final AtomicBoolean customerPaid = new AtomicBoolean();
    private final AtomicInteger queries = new AtomicInteger();

    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    private final String[] proxyBefore = new String[PROXY.length];

    @Before
    public void setUp() throws Exception {
        shop = new OrderHost();
        for (int i = 0; i < PROXY.length; i++) {
            proxyBefore[i] = System.getProperty(PROXY[i]);
        }
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.route("/alipay/precreate", request -> VendorServer.Response.json(new JSONObject()
                .put("code", "10000").put("qr_code", "https://qr.pay.example/" + request.param("out_trade_no")).toString()));
        server.route("/alipay/query", request -> {
            queries.incrementAndGet();
            return VendorServer.Response.json(new JSONObject().put("code", "10000")
                    .put("trade_status", customerPaid.get() ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY").toString());
        });
        shop.link();
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
        server.close();
        // the JVM points again where it pointed before (another test's server)
        for (int i = 0; i < PROXY.length; i++) {
            if (proxyBefore[i] == null) {
                System.clearProperty(PROXY[i]);
            } else {
                System.setProperty(PROXY[i], proxyBefore[i]);
            }
        }
    }

    @Test
    public void staysUnpaidUntilTheCustomerPays() throws Exception {
        DcbHost.Order order = shop.host.openOrder(12, 2, new JSONArray()
                .put(new JSONObject().put("id", 101).put("name", "宫保鸡丁").put("qty", 2).put("price", 28.0)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayTypeItem alipay = new PayTypeItem(10007, 0, "支付宝", 0, 100, 0, R.drawable.pay_alipay_type_bg);
        alipay.amount = 56;
        alipay.discount = 100;
        alipay.paidAmount = 56;
        HashMap<String, Object> payment = new HashMap<>();
        payment.put("out_trade_no", "T100");
        payment.put("order", new JSONObject().put("header", new JSONObject().put("order_id", order.id)).toString());
        payment.put("pay_type_item", alipay);
        payment.put("total_amount", "56.00");
        payment.put("shop_id", "1001");
        payment.put("pay_type", "10007");
        List<String> events = new ArrayList<>();
        PaymentCallbacks.PayResultCallback callback = new PaymentCallbacks.PayResultCallback() {
            @Override
            public void onPayStarted() {
                events.add("started");
            }

            @Override
            public void onPayFinished(boolean onPayComplete) {
                events.add("finished");
            }

            @Override
            public void onPaySuccess() {
                events.add("paid");
            }
        };
        PhoneMonitorPayDialog dialog = new PhoneMonitorPayDialog(activity, payment, new Handler(Looper.getMainLooper()),
                IndustryConstants.PAY_ZFB, IndustryConstants.INDUSTRY_INQUIRY_ALIPAY_CANCEL_PAY, callback, null);
        dialog.show();
        ImageView qr = dialog.findViewById(R.id.barcode);
        OrderHost.await(() -> qr.getDrawable() instanceof BitmapDrawable);
        OrderHost.await(() -> queries.get() >= 2);
        assertTrue(dialog.isShowing());
        assertTrue(events.isEmpty());
        assertFalse(order.settled);

        customerPaid.set(true);
        OrderHost.await(() -> order.settled);
        assertFalse(dialog.isShowing());
        assertEquals("[paid, started]", events.toString());
        assertEquals("10007", order.payType);
        assertEquals(0, shop.host.tables.get(12L).status);
    }

    /** Opens a table's order, settles it and picks the QR payment; returns its dialog. */
    private Dialog openQrPay(AndroidHost android) throws Exception {
        shop.host.openOrder(12, 2, new JSONArray()
                .put(new JSONObject().put("id", 101).put("name", "宫保鸡丁").put("qty", 2).put("price", 28.0)));
        Activity confirm = OrderHost.tap(android, OrderHost.tablesTab(android), 1, OrderConfirmActivity.class);
        confirm.findViewById(R.id.ui_titlebar_txt_right).performClick();
        Activity settlement = android.runUntil(SettlementActivity.class, 3000);
        settlement.findViewById(R.id.type2).performClick();
        settlement.findViewById(R.id.rl_order_pay).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String status(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_paystatus)).getText().toString();
    }

    @Test
    public void aCancelledPaymentShowsItsCancelling() throws Exception {
        CountDownLatch firstAnswer = new CountDownLatch(1);
        List<String> cancels = new CopyOnWriteArrayList<>();
        server.route("/alipay/cancel", request -> {
            cancels.add(request.param("out_trade_no"));
            boolean first = cancels.size() == 1;
            firstAnswer.await(5, TimeUnit.SECONDS);
            return VendorServer.Response.json(new JSONObject().put("code", first ? "40004" : "10000").toString());
        });
        AndroidHost android = new AndroidHost();
        Dialog pay = openQrPay(android);
        android.waitFor(() -> queries.get() >= 1);
        pay.findViewById(R.id.ui_titlebar_txt_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pos_confirm_left).performClick();
        android.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CancelOrderDialog);
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertEquals("正在撤销…", status(cancel));

        firstAnswer.countDown();
        android.waitFor(() -> "撤销失败".equals(status(cancel)));
        assertTrue(cancel.findViewById(R.id.tv_paystatus).isShown());
        assertEquals("重试", ((TextView) cancel.findViewById(R.id.btn_retry)).getText().toString());
        assertTrue(cancel.findViewById(R.id.btn_retry).isShown());
        cancel.findViewById(R.id.btn_retry).performClick();
        android.waitFor(() -> "撤销成功".equals(status(ShadowDialog.getLatestDialog())));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, cancels.size());
        assertEquals(cancels.get(0), cancels.get(1));
    }

    @Test
    public void aPaymentClosedBeforeItsCodeCameStartsNoQuery() throws Exception {
        AndroidHost android = new AndroidHost();
        Dialog pay = openQrPay(android);
        pay.findViewById(R.id.ui_titlebar_left).performClick();
        assertFalse(pay.isShowing());
        android.runFor(2000);
        assertEquals(0, queries.get());
    }

    @Test
    public void aCancelWithoutAnAnswerOffersTheWifiSettings() throws Exception {
        AtomicInteger sent = new AtomicInteger();
        server.route("/alipay/cancel", request -> {
            sent.incrementAndGet();
            return VendorServer.Response.notFound();
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CancelOrderPresenter(activity, new HashMap<>(), null).cancelOrder("http://pay.example/alipay/cancel");
        OrderHost.await(() -> "网络异常，请检查网络设置".equals(status(ShadowDialog.getLatestDialog())));
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(cancel.findViewById(R.id.tv_paystatus).isShown());
        TextView wifi = cancel.findViewById(R.id.btn_wifi);
        assertTrue(wifi.isShown());
        assertEquals("WiFi设置", wifi.getText().toString());
        wifi.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // asked after a server error whether to cancel, "yes" sends the cancel again
        ((CancelOrderDialog) cancel).serverErrorView();
        assertEquals("是", ((TextView) cancel.findViewById(R.id.btn_confirm)).getText().toString());
        cancel.findViewById(R.id.btn_confirm).performClick();
        OrderHost.await(() -> sent.get() == 2);
        assertEquals(2, sent.get());
    }
}
