package com.ixsalia.kyanite.ordercode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vendorserver.VendorServer;
import vendorserver.VendorTables;

/**
 * Order-code binding as the screen drives it: load the shop's table setting, resolve a scanned
 * code, bind it to the chosen table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OrderCodeBindingTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        VendorTables.Area hall = new VendorTables.Area(7, "大厅");
        hall.tables.put(71L, "A1");
        hall.tables.put(72L, "A2");
        VendorTables.Setting setting = new VendorTables.Setting();
        setting.areas.add(hall);
        server.tables.settings.put("8001", setting);
        LoginUserInfo user = new LoginUserInfo();
        user.setShopID("8001");
        App.application.setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private String bound(String code) {
        VendorTables.Binding binding = server.tables.bindings.get(code);
        return binding == null ? null : binding.shopId + " " + binding.table;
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
        assertEquals("8001 72", bound("K9"));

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
        server.tables.bindings.put("K7", new VendorTables.Binding("8001", "71"));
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
        assertEquals("8001 71", bound("K7"));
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
