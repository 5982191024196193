package com.ixsalia.agate.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.main.MainActivity;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.agate.util.BroadcastRegistrar;
import com.ixsalia.dcb.api.common.ConnectState;
import com.ixsalia.dcb.api.connect.ServerConnectService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import dcbhost.DcbHost;
import host.AndroidHost;
import host.CateringRunner;

/**
 * The link to the desktop host: the service connects and registers this phone under its till;
 * an unknown till gets the host's tills to choose from; a dropped link is reported and a restart
 * links again; with no address known, opening the table tab or a boot broadcast searches the LAN,
 * finds the host and links to it.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HostLinkTest {

    private DcbHost host;
    private final List<Intent> heard = new ArrayList<>();
    private ServiceController<ServerConnectService> service;

    static DcbHost startHost(String till) throws Exception {
        DcbHost host = new DcbHost();
        host.tills.add(till);
        host.start();
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        settings.setServerIp("127.0.0.1");
        settings.setServerPort(String.valueOf(host.port));
        settings.setServerCode(till);
        return host;
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        host.stop();
        ConnectState.state = -1;
    }

    private void listen() {
        BroadcastRegistrar.register(RuntimeEnvironment.getApplication(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, 2001);
    }

    private Intent await(int method) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Intent intent : heard) {
                if (intent.getIntExtra("method", 0) == method) {
                    heard.remove(intent);
                    return intent;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no broadcast " + method);
    }

    @Test
    public void connectsDropsAndReconnects() throws Exception {
        host = startHost("till-1");
        listen();
        service = Robolectric.buildService(ServerConnectService.class).create();
        assertEquals(1, await(1005).getIntExtra("isSuccess", -9));
        assertEquals(1, ConnectState.state);
        assertTrue(ServerConnectService.isActive());

        host.dropClients();
        assertEquals(0, await(1005).getIntExtra("isSuccess", -9));
        assertEquals(0, ConnectState.state);

        service.destroy();
        service = Robolectric.buildService(ServerConnectService.class).create();
        assertEquals(1, await(1005).getIntExtra("isSuccess", -9));
        assertEquals(1, ConnectState.state);
    }

    /** The shop's host, with no address stored on the phone. */
    private OrderHost unknownHost() throws Exception {
        OrderHost shop = new OrderHost();
        host = shop.host;
        new AppSettings(RuntimeEnvironment.getApplication()).setServerIp(null);
        return shop;
    }

    private static void awaitLink(OrderHost shop) {
        OrderHost.await(() -> {
            shop.runStartedServices();
            return ConnectState.state == 1;
        });
        assertEquals("127.0.0.1", new AppSettings(RuntimeEnvironment.getApplication()).getServerIp());
    }

    @Test
    public void theTableTabFindsTheHostOnTheLanAndLinksToIt() throws Exception {
        OrderHost shop = unknownHost();
        try {
            AndroidHost screens = new AndroidHost();
            screens.start(MainActivity.class).findViewById(R.id.tab_1_2).performClick();
            awaitLink(shop);
        } finally {
            shop.stop();
        }
    }

    @Test
    public void aBootBroadcastFindsTheHostOnTheLanAndLinksToIt() throws Exception {
        OrderHost shop = unknownHost();
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            awaitLink(shop);
        } finally {
            shop.stop();
        }
    }

    @Test
    public void unknownTillIsOfferedTheHostsTills() throws Exception {
        host = startHost("till-1");
        host.tills.add("till-2");
        new AppSettings(RuntimeEnvironment.getApplication()).setServerCode("0");
        listen();
        service = Robolectric.buildService(ServerConnectService.class).create();
        Intent offer = await(1005);
        assertEquals(2, offer.getIntExtra("isSuccess", -9));
        assertEquals("[till-1, till-2]", offer.getSerializableExtra("data").toString());
    }
}
