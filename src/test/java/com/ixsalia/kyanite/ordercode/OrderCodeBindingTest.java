package com.ixsalia.kyanite.ordercode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import vendorserver.VendorServer;

/**
 * Order-code binding as the screen drives it: load the shop's table setting, resolve a scanned
 * code, bind it to the chosen table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OrderCodeBindingTest {
    private static VendorServer server;
    /** code -> table id, what the server has bound. */
    private static final Map<String, String> bound = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        // The JDK's TLS (the server's side of the HTTPS requests) sets itself up once per JVM from
        // the security providers and trust store of that moment; the providers must not be
        // Robolectric's Conscrypt.
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        java.security.Security.removeProvider("Conscrypt");
        javax.net.ssl.SSLContext.getDefault().getSocketFactory().createSocket().close();
        if (conscrypt != null) {
            java.security.Security.insertProviderAt(conscrypt, 1);
        }
        server.route("/new/client/table/setting", request -> VendorServer.Response.json(
                "{\"result\":true,\"msg_no\":0,\"message\":\"\",\"data\":{\"tableType\":1,\"tables\":["
                        + "{\"id\":7,\"name\":\"大厅\",\"tables\":[{\"id\":71,\"name\":\"A1\"},{\"id\":72,\"name\":\"A2\"}]}]}}"));
        server.route("/new/client/table/getTable", request -> {
            String table = bound.get(new JSONObject(request.body).getString("code"));
            JSONObject answer = new JSONObject().put("result", table != null).put("message", "")
                    .put("msg_no", table != null ? 0 : -1);
            if (table != null) {
                answer.put("data", new JSONObject().put("table", table));
            }
            return VendorServer.Response.json(answer.toString());
        });
        server.route("/new/client/table/bindTable", request -> {
            JSONObject body = new JSONObject(request.body);
            String code = body.getString("code");
            boolean taken = bound.containsKey(code) && !bound.get(code).equals(body.getString("table"));
            if (!taken && body.getInt("tableType") == 1 && "8001".equals(body.getString("shop_id"))) {
                bound.put(code, body.getString("table"));
            }
            return VendorServer.Response.json(new JSONObject().put("result", !taken)
                    .put("msg_no", taken ? -2 : 0).put("message", "").toString());
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Before
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setShopID("8001");
        App.application.setLoginUserInfo(user);
        bound.clear();
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aScannedCodeIsBoundToThePickedTableAndFoundAgainByTheNextScan() throws Exception {
        RecordingView view = new RecordingView("https://order.posvendor.example/qr?code=K9");
        OrderCodeTableTypes.OrderCodeTabletPresenter presenter =
                new OrderCodeTableTypes.OrderCodeTabletPresenter(App.application, view);

        presenter.loadOrderCode();
        runUntil(() -> view.tableType != 0 && !view.loading);
        assertEquals(OrderCodeTableTypes.Companion.getAreaTableType(), view.tableType);

        presenter.bindTableToOrder();
        assertEquals(App.application.getString(R.string.pos_open_table_area_please_select), view.lastMessage());

        presenter.setSelectedArea(0);
        presenter.setSelectedTable(1);
        presenter.bindTableToOrder();
        runUntil(() -> view.messages.size() == 2 && !view.loading);
        assertEquals(App.application.getString(R.string.binding_success), view.lastMessage());
        assertEquals("72", bound.get("K9"));

        OrderCodeTableTypes.OrderCodeTabletPresenter next =
                new OrderCodeTableTypes.OrderCodeTabletPresenter(App.application, view);
        next.loadOrderCode();
        runUntil(() -> next.getOrderCode() != null && !view.loading);
        next.onScanResult("https://order.posvendor.example/qr?code=K9");
        runUntil(() -> view.tableName != null && !view.loading);
        assertEquals("大厅", view.areaName);
        assertEquals("A2", view.tableName);
        assertEquals(0, next.getSelectedArea());
        assertEquals(1, next.getSelectedTable());
    }

    @Test
    public void aCodeWithoutItsParameterIsRefusedAndABoundCodeIsReportedTaken() throws Exception {
        bound.put("K7", "71");
        RecordingView view = new RecordingView("https://order.posvendor.example/qr?code=K7");
        OrderCodeTableTypes.OrderCodeTabletPresenter presenter =
                new OrderCodeTableTypes.OrderCodeTabletPresenter(App.application, view);
        presenter.onScanResult("https://order.posvendor.example/qr?id=K7");
        assertEquals(App.application.getString(R.string.incorrect_qr_code_format), view.lastMessage());

        presenter.loadOrderCode();
        runUntil(() -> view.tableType != 0 && !view.loading);
        presenter.setSelectedArea(0);
        presenter.setSelectedTable(1);
        presenter.bindTableToOrder();
        runUntil(() -> view.messages.size() == 2 && !view.loading);
        assertEquals("71", bound.get("K7"));
        assertEquals(App.application.getString(R.string.binding_failed), view.lastMessage());
    }

    private static final class RecordingView implements OrderCodeTableTypes.OrderCodeTabletView {
        final List<String> messages = new CopyOnWriteArrayList<>();
        final String scanned;
        volatile boolean loading;
        volatile int tableType;
        volatile String areaName;
        volatile String tableName;
        volatile boolean occupied;

        RecordingView(String scanned) {
            this.scanned = scanned;
        }

        String lastMessage() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }

        @Override public boolean isActive() { return true; }
        @Override public void showMessage(String message) { messages.add(message); }
        @Override public void setLoading(boolean loading) { this.loading = loading; }
        @Override public String getScannedCode() { return scanned; }
        @Override public String getManualTableNumber() { return ""; }
        @Override public void setAreaName(String areaName) { this.areaName = areaName; }
        @Override public void setTableName(String tableName) { this.tableName = tableName; }
        @Override public void setTableNumber(String tableNumber) { }
        @Override public void updateTableType(int tableType) { this.tableType = tableType; }
        @Override public void showTableOccupied() { occupied = true; }
    }
}
