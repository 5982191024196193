package account.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import app.server.ServerConfig;

import com.ixsalia.basic.RootApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import vendorserver.VendorServer;

/**
 * WALLET_BINDING_SYNC: the binding is asked of the wallet server with the shop's parameters
 * encrypted; the vendor's cipher has a blank key in the tree, so the request goes out without
 * them and its answer cannot be read: the stored bindings stay as they were.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class AccountBindingTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void withoutTheCipherTheStoredBindingStays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("shop_id", "100").putString("alipay_account_binding", "shop@alipay").commit();
        BlockingQueue<VendorServer.Request> asked = new ArrayBlockingQueue<>(4);
        server.route("/api/wallet/account", r -> {
            asked.add(r);
            return VendorServer.Response.json("{\"alipay_account_binding\":\"other@alipay\",\"wechatpay_account_binding\":\"wx\"}");
        });

        AccountBinding.Companion.refreshAccountBinding();

        VendorServer.Request request = asked.poll(5, TimeUnit.SECONDS);
        assertEquals(new URL(ServerConfig.walletUrl).getHost(), request.host);
        assertFalse(request.params.containsKey("ixsalia_encrypt"));
        Thread.sleep(300);
        assertEquals("shop@alipay", RootApplication.getIxsaliaPreferenceManager().getAlipayAccountBinding());
        assertEquals("", RootApplication.getIxsaliaPreferenceManager().getWechatPayAccountBinding());
    }
}
