package com.ixsalia.agate.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.print.type.KitchenPrintRangeActivity;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;
import com.ixsalia.agate.ui.ImageCheckBox;
import com.ixsalia.models.ProductTypeModel;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.usage.PrinterSelectionManager;
import com.ixsalia.print.usage.PrinterUsageMapper;
import com.ixsalia.print.usage.PrinterUsageSelection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;

import host.AndroidHost;
import host.CateringRunner;

/**
 * The product types a kitchen printer prints, picked on the print range screen, are stored with
 * the printer and shown again.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class KitchenPrintRangeTest {

    private PrinterSelectionManager store;
    private long coldDishes;

    @Before
    public void setUp() {
        ProductTypeModel types = new ProductTypeModel(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"凉菜", "热菜"}) {
            types.setValue("sName", name);
            types.setValue("nShopID", types.getShopId());
            types.save();
        }
        coldDishes = types.getProductTypes(true, false).get(0).ID;
        store = PrinterSelectionManager.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<PrinterSelection> stored = new ArrayList<>();
        stored.add(new PrinterSelection(new NetPrinterInfo("192.168.1.60", 9100),
                PrinterUsageMapper.fromUsage(PrinterUsage2.KITCHEN)));
        store.savePrinterSelections(stored);
    }

    private static ImageCheckBox checkBoxOf(Activity range, String type) {
        View row = (View) PrintScreens.findText(range.getWindow().getDecorView(), type).getParent();
        return row.findViewById(R.id.openProductType);
    }

    @Test
    public void keepsTheProductTypesAPrinterSkips() {
        AndroidHost host = new AndroidHost();
        Activity settings = host.start(PrinterSettingsActivity.class);
        PrintScreens.tap(settings, "192.168.1.60:9100");
        Activity edit = host.runUntil(NetPrinterEditActivity.class, 2000);
        edit.findViewById(R.id.layout_print_range).performClick();
        Activity range = host.runUntil(KitchenPrintRangeActivity.class, 2000);
        assertTrue(checkBoxOf(range, "凉菜").isChecked());
        checkBoxOf(range, "凉菜").performClick();
        range.findViewById(R.id.ui_titlebar_help_btn).performClick();
        host.runFor(200);
        edit.findViewById(R.id.ui_titlebar_help_btn).performClick();
        host.runFor(200);

        PrinterUsageSelection.Kitchen kitchen = (PrinterUsageSelection.Kitchen)
                store.getPrinterSelections().get(0).getUsageSelection(PrinterUsage2.KITCHEN);
        assertEquals(Collections.singletonList(coldDishes), kitchen.getProductTypeIgnoreList());

        PrintScreens.tap(settings, "192.168.1.60:9100");
        edit = host.runUntil(NetPrinterEditActivity.class, 2000);
        edit.findViewById(R.id.layout_print_range).performClick();
        range = host.runUntil(KitchenPrintRangeActivity.class, 2000);
        assertFalse(checkBoxOf(range, "凉菜").isChecked());
        assertTrue(checkBoxOf(range, "热菜").isChecked());
    }
}
