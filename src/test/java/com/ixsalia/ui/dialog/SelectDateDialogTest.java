package com.ixsalia.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.DatePicker;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The date-range job: the start and end are picked in DateTimeDialogs and kept to a valid range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class SelectDateDialogTest {

    private void pick(SelectDateDialog dialog, int viewId, int year, int month, int day) {
        dialog.findViewById(viewId).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(year, month, day);
        picker.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void pickedDaysBecomeAWholeDayRangeAndBadRangesAreRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long[] range = new long[2];
        SelectDateDialog dialog = new SelectDateDialog(activity);
        dialog.setCallback((start, end) -> {
            range[0] = start;
            range[1] = end;
        });
        dialog.show();
        int year = Calendar.getInstance().get(Calendar.YEAR);

        pick(dialog, R.id.tv_start_time, year, 0, 1);
        pick(dialog, R.id.tv_end_time, year, 0, 31);
        dialog.findViewById(R.id.sure).performClick();
        assertEquals(DateFormatter.toMillis(year, 0, 1, 0, 0, 0), range[0]);
        assertEquals(DateFormatter.toMillis(year, 0, 31, 23, 59, 59), range[1]);

        // an end before the start, and a start more than a year before the end, are refused:
        // the picker stays open and the range stays as it was
        pick(dialog, R.id.tv_end_time, year - 1, 11, 31);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        pick(dialog, R.id.tv_start_time, year - 1, 0, 30);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        dialog.findViewById(R.id.sure).performClick();
        assertEquals(DateFormatter.toMillis(year, 0, 1, 0, 0, 0), range[0]);
        assertEquals(DateFormatter.toMillis(year, 0, 31, 23, 59, 59), range[1]);
    }
}
