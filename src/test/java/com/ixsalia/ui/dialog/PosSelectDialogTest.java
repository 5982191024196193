package com.ixsalia.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.ixsalia.agate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PosSelectDialogTest {

    @Test
    public void tappingARowReportsItsPositionAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        PosSelectDialog<String> dialog = new PosSelectDialog<>(activity,
                new String[]{"serial", "usb", "net"}, picked::add);
        dialog.setSelect("usb");
        dialog.show();

        ListView list = dialog.findViewById(R.id.ss_listview);
        android.view.View row = list.getAdapter().getView(2, null, list);
        assertFalse(((android.widget.CheckBox) row.findViewById(R.id.spinner_radio)).isChecked());
        assertTrue(((android.widget.CheckBox) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.spinner_radio)).isChecked());

        row.findViewById(R.id.spinner_lay).performClick();
        assertEquals(1, picked.size());
        assertEquals(2, (int) picked.get(0));
        assertFalse(dialog.isShowing());
    }
}
