package com.ixsalia.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The simple web page screen shows the title and URL it is started with, on the shared base activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class SimpleWebViewActivityTest {

    @Test
    public void showsTitleAndLoadsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("title", "Help").putExtra("url", "http://help.pos.example/index.html");
        SimpleWebViewActivity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();

        assertEquals("Help", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://help.pos.example/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(RootApplication.activities.contains(activity));
    }
}
