package com.ixsalia.kyanite.view.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import news.NewsLoader;

import vendorserver.VendorNews;
import vendorserver.VendorServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NewsListActivityTest {
    private VendorServer server;

    @Before
    public void startServer() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.news.news.clear();
        server.news.news.add(new VendorNews.News("clothing", "old", 1765800000L));
        server.news.news.add(new VendorNews.News("clothing", "latest", 1765843200L));
        server.news.news.add(new VendorNews.News(VendorNews.INFO, "another kind", 1765900000L));
    }

    @After
    public void stopServer() throws Exception {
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
        assertEquals(1765843200L, App.application.getDataManager().getLastNewsTime());

        activity.findViewById(R.id.ctb_left_text).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The home screen's newest news is the newest after the kept news time; none after it gives "". */
    @Test
    public void theNewestNewsIsAskedFromTheKeptNewsTime() throws Exception {
        App.application.getDataManager().setShopId("8001");
        assertEquals("latest", newest(1765800000L));
        assertEquals("", newest(1765843200L));
    }

    private static String newest(long newsTime) throws Exception {
        App.application.getDataManager().setLastNewsTime(newsTime);
        String[] answer = {null};
        new NewsLoader(new Handler(Looper.getMainLooper(), msg -> {
            answer[0] = (String) msg.obj;
            return true;
        })).fetchNewest();
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }
}
