package com.uzmap.pkg.uzcore.external.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uzmap.pkg.openapi.APICloud;
import com.uzmap.pkg.uzcore.UiStrings;
import com.uzmap.pkg.uzcore.uzmodule.params.RefreshInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pull-to-refresh header follows the pull states and takes the texts and colours a page sets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultRefreshHeaderTest {

    @Test
    public void followsThePullStatesAndThePageSettings() {
        Application app = RuntimeEnvironment.getApplication();
        APICloud.initialize(app);
        DefaultRefreshHeader header = new DefaultRefreshHeader();
        View view = header.onCreateView(app);
        assertSame(view, header.onCreateView(app));
        TextView title = (TextView) find(view, TextView.class);
        ProgressBar progress = (ProgressBar) find(view, ProgressBar.class);

        header.onStateChange(1);
        assertEquals(UiStrings.releaseText, title.getText().toString());
        header.onRefresh();
        assertEquals(UiStrings.loadingText, title.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        header.onRelease();
        assertEquals(UiStrings.pullText, title.getText().toString());
        assertEquals(View.GONE, progress.getVisibility());

        RefreshInfo info = new RefreshInfo();
        info.pullText = "下拉刷新订单";
        info.releaseText = "松手";
        info.loadingText = "正在刷新";
        info.textColor = Color.BLUE;
        info.bgColor = Color.WHITE;
        header.onSetRefreshInfo(info);
        assertEquals("下拉刷新订单", title.getText().toString());
        assertEquals(Color.BLUE, title.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) view.getBackground()).getColor());
        header.onStateChange(1);
        assertEquals("松手", title.getText().toString());
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
