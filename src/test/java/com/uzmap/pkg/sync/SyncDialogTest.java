package com.uzmap.pkg.sync;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uzmap.pkg.openapi.APICloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The sync dialog shows the count and the path being synced, and the back key does not close it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncDialogTest {

    @Test
    public void showsProgressAndIgnoresBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        APICloud.initialize(activity);
        SyncDialog dialog = new SyncDialog(activity, null);
        dialog.initProgressView();
        dialog.show();

        dialog.updateProgress("index.html", 3, 10);
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("已完成 3/10", "正在同步: index.html")));
        dialog.updateProgress(null, 0, 0);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("没有更新.."));

        dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
