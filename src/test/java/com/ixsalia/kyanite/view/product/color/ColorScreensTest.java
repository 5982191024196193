package com.ixsalia.kyanite.view.product.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.product.models.ColorInfo;
import com.ixsalia.product.models.HandlerMessage;
import com.ixsalia.uimodule.itemview.ItemViewGroup;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import host.AndroidHost;
import vendorserver.VendorCatalogue;
import vendorserver.VendorServer;

/** Colours: the grid returns the picked colours; "+" opens the editor, whose new colour is listed on return. */
@RunWith(RobolectricTestRunner.class)
public class ColorScreensTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.catalogue.colours.clear();
        server.catalogue.colours.add(new VendorCatalogue.Colour(9001, "Sand", 0xFFEEDDAA));
        server.catalogue.colours.add(new VendorCatalogue.Colour(9002, "Moss", 0xFF336633));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static RecyclerView grid(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.colorSelectList);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickedColoursAreHandedBackAndANewColourIsListed() {
        AndroidHost host = new AndroidHost();
        Activity select = host.start(ColorSelectActivity.class);
        host.waitFor(() -> grid(select).getAdapter().getItemCount() == 2);
        assertEquals(2, grid(select).getAdapter().getItemCount());

        // a name already taken is refused and the editor stays open
        ((CommonTitleBar) select.findViewById(R.id.title_color_select)).getRightTextView().performClick();
        Activity edit = host.runUntil(ColorEditActivity.class, 3000);
        ((ItemViewGroup) edit.findViewById(R.id.color_name)).getRightEditText().setText("Moss");
        ((CommonTitleBar) edit.findViewById(R.id.title_color_create)).getRightTextView().performClick();
        host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(edit.getString(R.string.duplicate_color_name), ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());

        ((ItemViewGroup) edit.findViewById(R.id.color_name)).getRightEditText().setText("Rust");
        ((CommonTitleBar) edit.findViewById(R.id.title_color_create)).getRightTextView().performClick();
        host.waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());
        // back on the grid, which reloads when it shows again
        host.runUntil(ColorSelectActivity.class, 2000);
        host.waitFor(() -> grid(select).getAdapter().getItemCount() == 3);
        assertEquals(3, grid(select).getAdapter().getItemCount());

        grid(select).findViewHolderForAdapterPosition(0).itemView.performClick();
        grid(select).findViewHolderForAdapterPosition(2).itemView.performClick();
        select.findViewById(R.id.clothColorSelectConfirm).performClick();
        Intent result = shadowOf(select).getResultIntent();
        ArrayList<ColorInfo> picked = (ArrayList<ColorInfo>) result.getSerializableExtra("selectColorList");
        assertEquals(2, picked.size());
        assertEquals("Sand", picked.get(0).getName());
        assertEquals("Rust", picked.get(1).getName());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    @Test
    public void aRecreatedEditorAloneAnswersTheViewModel() {
        ActivityController<ColorEditActivity> controller = Robolectric.buildActivity(ColorEditActivity.class).setup();
        ColorEditActivity before = controller.get();
        controller.recreate();
        ColorEditActivity after = controller.get();
        ColorCreateViewModel viewModel = new ViewModelProvider(after, new ViewModelProvider.NewInstanceFactory())
                .get(ColorCreateViewModel.class);
        viewModel.getMessage().accept(new HandlerMessage(ColorDataSource.ResultCode.getUpdateSucceeded(), null, -1));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(after.isFinishing());
        assertTrue(!before.isFinishing());
    }
}
