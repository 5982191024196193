package com.ixsalia.agate.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.main.MainActivity;

import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.dcb.api.common.ConnectState;
import com.ixsalia.dcb.api.connect.ServerConnectService;
import com.ixsalia.dcb.api.common.SearchConfig;
import com.ixsalia.dcb.api.search.ServerDiscoveryTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import dcbhost.DcbHost;
import host.AndroidHost;

/**
 * A shop for the order tests: the desktop host stand-in with two areas, their tables and a menu
 * (shop 1001: hot dishes, drinks, meal sets 100150001), this phone set up to reach it, and the
 * services the app starts run as the system would run them.
 */
final class OrderHost {

    final DcbHost host = new DcbHost();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    OrderHost() throws Exception {
        RuntimeEnvironment.getApplication();
        UserConfig.setAccountInfo("13800000001", "123456", "1001", "2001", "示例餐厅", UserConfig.BOSS_ROLE);
        host.tills.add("till-1");
        host.addArea(1, "大厅");
        host.addArea(2, "包间");
        host.addTable(11, 1, "A1");
        host.addTable(12, 1, "A2");
        host.addTable(21, 2, "V1");
        host.products = new JSONObject()
                .put("types", new JSONArray()
                        .put(new JSONObject().put("id", 1).put("name", "热菜").put("enable", 1))
                        .put(new JSONObject().put("id", 2).put("name", "饮料").put("enable", 1))
                        .put(new JSONObject().put("id", 100150001L).put("name", "套餐").put("enable", 1)))
                .put("products", new JSONArray()
                        .put(dish(101, "宫保鸡丁", 1, 28.0))
                        .put(dish(102, "鱼香肉丝", 1, 24.5))
                        .put(dish(201, "可乐", 2, 5.0))
                        .put(dish(301, "午市套餐", 100150001L, 30.0)))
                .put("attributes", new JSONArray()
                        .put(new JSONObject().put("id", 1).put("product_type", "1").put("name", "加辣").put("type", 0).put("value", 2.0))
                        .put(new JSONObject().put("id", 2).put("product_type", "1").put("name", "八折").put("type", 3).put("value", 80.0)))
                .put("meal_set_items", new JSONArray()
                        .put(item(301, 1, 1, 101, "宫保鸡丁"))
                        .put(item(301, 1, 1, 102, "鱼香肉丝"))
                        .put(item(301, 2, 1, 201, "可乐")));
        host.start();
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        settings.setServerIp("127.0.0.1");
        settings.setServerPort(String.valueOf(host.port));
        settings.setServerCode("till-1");
        SearchConfig.SEARCH_PORT = host.searchPort;
    }

    private static JSONObject dish(long id, String name, long type, double price) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("type_id", type).put("price", price)
                .put("status", 0).put("stock", 0.0).put("show", 1).put("category", 0);
    }

    private static JSONObject item(long set, int no, int count, long id, String name) throws Exception {
        return new JSONObject().put("meal_set_id", set).put("item_no", no).put("select_count", count)
                .put("product_id", id).put("product_name", name);
    }

    /** Links the phone to the host (as the service does when the app starts it). */
    void link() {
        connect();
        await(() -> ConnectState.state == 1);
    }

    /** Starts the service that links the phone to the host, without waiting for the host. */
    void connect() {
        services.add(Robolectric.buildService(ServerConnectService.class).create());
    }

    /**
     * Runs the services the app asked to start since the last call, as the system would: a start
     * after a stop creates the service anew, a start of a running one hands it the command.
     */
    void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        boolean stopped = false;
        while (shadowOf(app).getNextStoppedService() != null) {
            stopped = true;
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (ServerConnectService.class.getName().equals(next.getComponent().getClassName())) {
                if (running != null && stopped) {
                    services.remove(running);
                    running.destroy();
                    running = null;
                }
                if (running == null) {
                    running = Robolectric.buildService(ServerConnectService.class, next).create();
                    services.add(running);
                }
                running.withIntent(next).startCommand(0, services.size());
            }
        }
    }

    private ServiceController<ServerConnectService> running;

    /** Lets the main looper and the link run until the condition holds (10 s of wall time at most). */
    static void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** The main screen on its tables tab, once the host's tables show there; returns the tables. */
    static GridView tablesTab(AndroidHost android) {
        Activity main = android.start(MainActivity.class);
        main.findViewById(R.id.tab_1_2).performClick();
        android.waitFor(() -> main.findViewById(R.id.original_list) != null
                && ((GridView) main.findViewById(R.id.original_list)).getCount() > 0);
        return main.findViewById(R.id.original_list);
    }

    /** Taps the table at the position; returns the screen it opens. */
    static Activity tap(AndroidHost android, GridView tables, int position, Class<? extends Activity> opens) {
        tables.performItemClick(tables.getAdapter().getView(position, null, tables), position, 0);
        return android.runUntil(opens, 5000);
    }

    void stop() {
        // the LAN searches the app started end first (within their two seconds), as they would
        // before the host went away
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ServerDiscoveryTask) {
                try {
                    thread.join(3000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        SearchConfig.SEARCH_PORT = 9009;
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        host.stop();
        ConnectState.state = -1;
    }
}
