package com.ixsalia.kyanite.view.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vendorserver.VendorServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NewsListActivityTest {
    private static VendorServer server;
    private static final List<String> asked = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.route("/news/last-time", request -> {
            asked.add(request.param("shopid") + " " + request.param("type"));
            return new VendorServer.Response(200, "text/plain", "1765843200".getBytes("UTF-8"));
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void opensTheListAndKeepsTheNewsTimeForTheNextVisit() throws Exception {
        App.application.getDataManager().setShopId("8001");
        App.application.getDataManager().setLastNewsTime(100L);

        NewsListActivity activity = Robolectric.setupActivity(NewsListActivity.class);
        TextView title = activity.findViewById(R.id.news_title_bar).findViewById(R.id.ctb_center_text);
        assertEquals(activity.getString(R.string.news_list_title), title.getText().toString());

        for (int i = 0; i < 100 && App.application.getDataManager().getLastNewsTime() == 100L; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("8001 clothing", asked.get(0));
        assertEquals(1765843200L, App.application.getDataManager().getLastNewsTime());

        activity.findViewById(R.id.ctb_left_text).performClick();
        assertTrue(activity.isFinishing());
    }
}
