package com.ixsalia.vip.view.overview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.vip_mobile_module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import host.AndroidHost;

/** VIP_OVERVIEW: the period choices, the picked one marked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class VipOverviewReportTest {

    @Test
    public void periodsAreShownAndThePickedOneMarked() {
        Activity a = Robolectric.buildActivity(VipOverviewReportActivity.class).setup().get();
        assertEquals(Arrays.asList("今天", "昨天", "本周", "本月", "自定义"), AndroidHost.texts(a));
        GridView grid = a.findViewById(R.id.headGridView);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        shadowOf(a.getMainLooper()).idle();
        int marked = a.getResources().getColor(R.color.red_color_10500);
        assertEquals(marked, ((TextView) grid.getChildAt(3)).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.setting_text_color1), ((TextView) grid.getChildAt(0)).getCurrentTextColor());
    }
}
