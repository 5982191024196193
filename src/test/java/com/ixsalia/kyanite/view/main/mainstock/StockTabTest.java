package com.ixsalia.kyanite.view.main.mainstock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.SSLContext;

import app.config2.ApiConfig;
import app.util.ToastUtils;
import vendorserver.VendorServer;

/** The stock tab shows the shop's stock figures; a user who may not see costs gets no cost figure. */
@RunWith(RobolectricTestRunner.class)
public class StockTabTest {
    private static VendorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        // The JDK's TLS (the server's side of the HTTPS requests) sets itself up once per JVM from
        // the security providers of that moment; they must not be Robolectric's Conscrypt.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        SSLContext.getDefault().getSocketFactory().createSocket().close();
        if (conscrypt != null) {
            Security.insertProviderAt(conscrypt, 1);
        }
    }

    @Before
    public void setUp() throws Exception {
        server.route(URI.create(ApiConfig.productStockMainUrl).getPath(), r -> VendorServer.Response.json(new JSONObject()
                .put("result", true).put("msg_no", 0).put("data", new JSONObject().put("singleGoodsAmount", 42)
                        .put("stockAmount", 130.5).put("stockTotalCostPrice", 880.25).put("stockTotalSalePrice", 1520)).toString()));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    private static FragmentActivity show(boolean online) throws InterruptedException {
        LoginUserInfo user = new LoginUserInfo();
        user.setOnline(online);
        App.application.setLoginUserInfo(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainStockFragment()).commitNow();
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
                && text(host, R.id.tvTotalProductSaleAmount).isEmpty(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return host;
    }

    private static String text(FragmentActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheShopsStockFigures() throws Exception {
        FragmentActivity host = show(true);
        assertEquals(ToastUtils.formatNumber(42.0), text(host, R.id.tvTotalProductCount));
        assertEquals(ToastUtils.formatDecimal(130.5, 3), text(host, R.id.tvTotalProductStockCount));
        assertEquals(ToastUtils.formatNumber(880.25), text(host, R.id.tvTotalProductStockAmount));
        assertEquals(ToastUtils.formatNumber(1520.0), text(host, R.id.tvTotalProductSaleAmount));
    }

    @Test
    public void hidesTheCostFromAUserWhoMayNotSeeIt() throws Exception {
        FragmentActivity host = show(false);
        assertEquals(host.getString(R.string.pos_no_permission), text(host, R.id.tvTotalProductStockAmount));
        assertEquals(ToastUtils.formatNumber(1520.0), text(host, R.id.tvTotalProductSaleAmount));
    }
}
