package com.ixsalia.kyanite.view.main.mainmy;

import static org.junit.Assert.assertEquals;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.uimodule.itemview.ItemViewGroup;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The auto-barcode page: a new start barcode may not lie below the one in use. */
@RunWith(RobolectricTestRunner.class)
public class AutoMakeBarcodeActivityTest {

    private static void save(AutoMakeBarcodeActivity activity, String start) {
        ItemViewGroup item = activity.findViewById(R.id.ivAutoMakeBarcode);
        item.getRightEditText().setText(start);
        CommonTitleBar titleBar = activity.findViewById(R.id.titleBarAutoMakeBarcode);
        titleBar.getRightTextView().performClick();
    }

    @Test
    public void startBelowTheCurrentBarcodeIsRefusedEqualOrAboveIsSaved() {
        App.application.getDataManager().setAutoMakeBarcode(1000L);
        AutoMakeBarcodeActivity activity = Robolectric.buildActivity(AutoMakeBarcodeActivity.class).setup().get();
        ItemViewGroup item = activity.findViewById(R.id.ivAutoMakeBarcode);
        assertEquals("1000", item.getRightText());

        save(activity, "999");
        assertEquals("起始条码不能小于1000", ShadowToast.getTextOfLatestToast());
        assertEquals(1000L, App.application.getDataManager().getAutoMakeBarcode());

        save(activity, "");
        assertEquals(activity.getString(R.string.pos_auto_code_not_empty), ShadowToast.getTextOfLatestToast());

        save(activity, "1000");
        assertEquals(1000L, App.application.getDataManager().getAutoMakeBarcode());
        save(activity, "2500");
        assertEquals(activity.getString(R.string.pos_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2500L, App.application.getDataManager().getAutoMakeBarcode());
    }
}
