package com.ixsalia.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;

import com.ixsalia.agate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Picking from a list dialog: a row reports its position and closes, cancel reports no confirm. */
@RunWith(RobolectricTestRunner.class)
public class ListDialogTest {

    @Test
    public void rowPickReportsPositionAndCancelReportsNoConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        ListDialog<String> dialog = new ListDialog<>(activity, new String[]{"Male", "Female"},
                new ListDialog.SelectionListener() {
                    @Override
                    public void onItemSelected(int position) {
                        events.add("item " + position);
                    }

                    @Override
                    public void onConfirmed(boolean confirmed) {
                        events.add("confirmed " + confirmed);
                    }
                });
        dialog.show();
        ListView list = dialog.findViewById(R.id.ss_listview);
        list.getAdapter().getView(1, null, list).findViewById(R.id.spinner_lay).performClick();
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.findViewById(R.id.ss_cancel).performClick();
        assertEquals("[item 1, confirmed false]", events.toString());
    }

    /** A listener written as a lambda only picks; confirming does nothing for it. */
    @Test
    public void lambdaListenerOnlyPicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        ListDialog<String> dialog = new ListDialog<>(activity, new String[]{"A", "B", "C"}, picked::add);
        dialog.show();
        ListView list = dialog.findViewById(R.id.ss_listview);
        list.getAdapter().getView(2, null, list).findViewById(R.id.spinner_radio).performClick();
        dialog.show();
        dialog.findViewById(R.id.ss_cancel).performClick();
        assertEquals("[2]", picked.toString());
    }
}
