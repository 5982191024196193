package com.ixsalia.kyanite.view.main.mainstock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.LoginUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.ToastUtils;
import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;

/** The stock tab shows the stock figures the server sums from its products; a user who may not see costs gets no cost figure. */
@RunWith(RobolectricTestRunner.class)
public class StockTabTest {
    private VendorServer server;

    @Before
    public void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        // two products: 100 at cost 2, sale 3.5, and 30.5 at cost 1.5, sale 8
        server.catalogue.products.clear();
        VendorCatalogue.Product cola = VendorCatalogue.Product.retail(1, "Cola", 1, 3.5, 100);
        cola.row.put("fStockPrice", 2);
        server.catalogue.products.add(cola);
        VendorCatalogue.Product chips = VendorCatalogue.Product.retail(2, "Chips", 1, 8, 30.5);
        chips.row.put("fStockPrice", 1.5);
        server.catalogue.products.add(chips);
    }

    @After
    public void stopServer() throws Exception {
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
        assertEquals(ToastUtils.formatNumber(2.0), text(host, R.id.tvTotalProductCount));
        assertEquals(ToastUtils.formatDecimal(130.5, 3), text(host, R.id.tvTotalProductStockCount));
        assertEquals(ToastUtils.formatNumber(245.75), text(host, R.id.tvTotalProductStockAmount));
        assertEquals(ToastUtils.formatNumber(594.0), text(host, R.id.tvTotalProductSaleAmount));
    }

    @Test
    public void hidesTheCostFromAUserWhoMayNotSeeIt() throws Exception {
        FragmentActivity host = show(false);
        assertEquals(host.getString(R.string.pos_no_permission), text(host, R.id.tvTotalProductStockAmount));
        assertEquals(ToastUtils.formatNumber(594.0), text(host, R.id.tvTotalProductSaleAmount));
    }
}
