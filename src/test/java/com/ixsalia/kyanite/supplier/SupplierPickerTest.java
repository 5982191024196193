package com.ixsalia.kyanite.supplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.entity.SupplierEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;

/** The supplier picker: supplier types on one side, the suppliers of the chosen type on the other. */
@RunWith(RobolectricTestRunner.class)
public class SupplierPickerTest {
    private VendorServer server;

    /** Two supplier types, two suppliers of each, named after it. */
    @Before
    public void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.catalogue.supplierTypes.clear();
        server.catalogue.supplierTypes.put(1L, "Drinks");
        server.catalogue.supplierTypes.put(2L, "Snacks");
        server.catalogue.suppliers.clear();
        for (long type = 1; type <= 2; type++) {
            for (int i = 1; i <= 2; i++) {
                server.catalogue.suppliers.add(new VendorCatalogue.Supplier(type * 10 + i, type, "supplier " + type + "-" + i));
            }
        }
    }

    @After
    public void stopServer() throws Exception {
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
