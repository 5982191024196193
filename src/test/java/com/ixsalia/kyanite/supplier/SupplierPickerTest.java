package com.ixsalia.kyanite.supplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.entity.SupplierEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.SSLContext;

import app.config2.ApiConfig;
import host.AndroidHost;
import vendorserver.VendorServer;

/** The supplier picker: supplier types on one side, the suppliers of the chosen type on the other. */
@RunWith(RobolectricTestRunner.class)
public class SupplierPickerTest {
    private static VendorServer server;

    static String path(String url) {
        return URI.create(url).getPath();
    }

    static VendorServer.Response answer(Object data) throws Exception {
        return VendorServer.Response.json(new JSONObject().put("result", true).put("msg_no", 0).put("data", data).toString());
    }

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
    public void routes() throws Exception {
        server.route(path(ApiConfig.supplierTypeListUrl), r -> answer(new JSONObject(r.body).getInt("page") > 0 ? new JSONArray()
                : new JSONArray().put(new JSONObject().put("id", 1).put("name", "Drinks")).put(new JSONObject().put("id", 2).put("name", "Snacks"))));
        // two suppliers of each type, named after it
        server.route(path(ApiConfig.supplierListUrl), r -> {
            JSONObject p = new JSONObject(r.body);
            long type = p.getLong("type_id");
            JSONArray list = new JSONArray();
            for (int i = 1; p.getInt("page") == 0 && i <= 2; i++) {
                list.put(new JSONObject().put("id", type * 10 + i).put("name", "supplier " + type + "-" + i)
                        .put("phone", "1390000000" + i).put("remark", ""));
            }
            return answer(list);
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void choosingATypeListsItsSuppliersAndATapReturnsTheSupplier() {
        AndroidHost host = new AndroidHost();
        Activity picker = host.start(SupplierListActivity.class);
        RecyclerView types = picker.findViewById(R.id.supplierTypeList);
        RecyclerView suppliers = picker.findViewById(R.id.supplierList);
        for (int i = 0; i < 80 && suppliers.getAdapter().getItemCount() < 2; i++) {
            host.runFor(100);
        }
        assertEquals(2, types.getAdapter().getItemCount());
        assertEquals(2, ((SupplierListAdapter) suppliers.getAdapter()).getData().size());
        assertEquals("supplier 1-1", ((SupplierListAdapter) suppliers.getAdapter()).getData().get(0).getName());

        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        SupplierListAdapter list = (SupplierListAdapter) suppliers.getAdapter();
        for (int i = 0; i < 80 && !list.getData().get(0).getName().equals("supplier 2-1"); i++) {
            host.runFor(100);
        }
        assertEquals("supplier 2-2", list.getData().get(1).getName());

        suppliers.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        SupplierEntity chosen = (SupplierEntity) result.getSerializableExtra("supplier");
        assertEquals(Long.valueOf(22), chosen.getId());
        assertEquals(2, chosen.getTypeId());
    }
}
