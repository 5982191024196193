package com.ixsalia.kyanite.view.product.clothsize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.view.product.clothsize.clothsizeinfocreate.ClothSizeInfoCreateActivity;
import com.ixsalia.kyanite.view.product.clothsize.clothtypecreate.ClothTypeCreateActivity;
import com.ixsalia.kyanite.view.product.clothsize.clothtypelist.ClothTypeListActivity;
import com.ixsalia.product.models.ClothesSizeGroup;
import com.ixsalia.uimodule.itemview.ItemViewGroup;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AndroidHost;
import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;

/** Size groups: the list, renaming a group, refusing to delete one with sizes, adding a size. */
@RunWith(RobolectricTestRunner.class)
public class ClothSizeScreensTest {
    private VendorServer server;
    private VendorCatalogue.SizeGroup tops;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.catalogue.sizeGroups.clear();
        server.catalogue.sizeGroups.add(new VendorCatalogue.SizeGroup(1534749074000L, "均码"));
        tops = new VendorCatalogue.SizeGroup(10, "上衣");
        tops.sizes.add(new VendorCatalogue.Size(100, "S"));
        server.catalogue.sizeGroups.add(tops);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void groupListOpensTheEditorWhichRenamesAndRefusesToDeleteAGroupWithSizes() {
        AndroidHost host = new AndroidHost();
        Activity list = host.start(ClothTypeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rvClothesSizeType);
        host.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(2, rv.getAdapter().getItemCount());

        // the system group is not edited
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.runFor(300);
        assertTrue(host.current() instanceof ClothTypeListActivity);

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity edit = host.runUntil(ClothTypeCreateActivity.class, 3000);
        ItemViewGroup name = edit.findViewById(R.id.ivgSizeTypeName);
        assertEquals("上衣", name.getRightText());

        edit.findViewById(R.id.deleteSizeType).performClick();
        host.runFor(1000);
        assertEquals(edit.getString(R.string.cloth_size_type_have_size), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        name.getRightEditText().setText("均码");
        ((CommonTitleBar) edit.findViewById(R.id.title_bar_cloth_size_create)).getRightTextView().performClick();
        host.runFor(1000);
        assertEquals(edit.getString(R.string.cloth_size_type_exist), ShadowToast.getTextOfLatestToast());

        name.getRightEditText().setText("外套");
        ((CommonTitleBar) edit.findViewById(R.id.title_bar_cloth_size_create)).getRightTextView().performClick();
        host.runFor(1500);
        assertTrue(edit.isFinishing());
        assertEquals("外套", tops.name);
    }

    @Test
    public void newSizeIsAddedToItsGroup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClothSizeInfoCreateActivity.class)
                .putExtra("isCreate", true)
                .putExtra("clothesSizeGroup", new ClothesSizeGroup(10L, "上衣", new java.util.ArrayList<>()));
        AndroidHost host = new AndroidHost();
        Activity create = org.robolectric.Robolectric.buildActivity(ClothSizeInfoCreateActivity.class, intent).setup().get();
        assertEquals("上衣", ((TextView) ((ItemViewGroup) create.findViewById(R.id.ivgSizeTypeName)).getRightTextView()).getText().toString());
        ((ItemViewGroup) create.findViewById(R.id.ivgSizeName)).getRightEditText().setText("M");
        ((CommonTitleBar) create.findViewById(R.id.title_bar_cloth_size_create)).getRightTextView().performClick();
        host.runFor(1500);
        assertTrue(create.isFinishing());
        assertEquals(2, tops.sizes.size());
        assertEquals("M", tops.sizes.get(1).name);
    }
}
