package com.ixsalia.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.version.common.TopicAdapter;
import com.ixsalia.version.view.DoEvaluateActivity;
import com.ixsalia.version.view.MyEvaluationActivity;
import com.ixsalia.version.view.UpgradeAndEvaluationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.AndroidHost;
import vendorserver.VendorServer;

/**
 * UPGRADE_LAUNCHER / VERSION_COMMENTS_LIST / VERSION_EVALUATE: the versions, one version's
 * features and comments page by page, and a comment of one's own, all from the version server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class VersionScreensTest {
    private static final int PAGE = 4;
    private VendorServer server;
    private final List<JSONObject> topics = new ArrayList<>();
    private final AndroidHost host = new AndroidHost();

    private static JSONObject answer(Object message) throws Exception {
        return new JSONObject().put("msg_no", 0).put("message", message);
    }

    /** A page of comments of version 2.0 (the running one when no id is asked for). */
    private JSONObject version(int page) throws Exception {
        JSONArray shown = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, topics.size()); i++) {
            shown.put(topics.get(i));
        }
        return new JSONObject().put("version_id", "20").put("version_name", "2.0")
                .put("features", new JSONArray().put("Scan to pay").put("Faster sync"))
                .put("topics", shown).put("total_topic_amount", topics.size()).put("page_no", page)
                .put("history", new JSONArray()
                        .put(new JSONObject().put("version_id", "19").put("version_name", "1.9").put("time", "1690000000000"))
                        .put(new JSONObject().put("version_id", "18").put("version_name", "1.8").put("time", "1680000000000")));
    }

    @Before
    public void setUp() throws Exception {
        for (int i = 1; i <= 6; i++) {
            topics.add(new JSONObject().put("topic_id", "t" + i).put("from_user", "1380000000" + i)
                    .put("topic", "comment " + i).put("rating", "4").put("time", "1700000000000")
                    .put("replies", new JSONArray()).put("total_reply_amount", 0));
        }
        server = VendorServer.start();
        server.pointJvmAtIt();
        server.route("/version/info", r -> VendorServer.Response.json(answer(version(1)).toString()));
        server.route("/version/info-more", r ->
                VendorServer.Response.json(answer(version(Integer.parseInt(r.param("page_no")))).toString()));
        server.route("/version/comment", r -> {
            JSONObject topic = new JSONObject().put("topic_id", "t7").put("from_user", r.param("from_user"))
                    .put("topic", r.param("topic")).put("rating", r.param("rating")).put("time", "1700000000000")
                    .put("version_id", r.param("version_id"));
            topics.add(0, topic);
            return VendorServer.Response.json(answer(topic).toString());
        });
        server.route("/version/comment-info", r -> {
            for (JSONObject topic : topics) {
                if (r.param("from_user").equals(topic.optString("from_user")) && r.param("version_id").equals(topic.optString("version_id"))) {
                    return VendorServer.Response.json(answer(topic).toString());
                }
            }
            return VendorServer.Response.json(new JSONObject().put("msg_no", 0).toString());
        });
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theLauncherOpensTheVersionList() {
        host.start(UpgradeActivity.class);
        Activity list = host.runUntil(UpgradeAndEvaluate.class, 5000);
        host.runFor(1000);

        assertEquals("当前版本：2.0", ((TextView) list.findViewById(R.id.tvCurrentVersion)).getText().toString());
        ListView history = list.findViewById(R.id.lvHistory);
        assertEquals(2, history.getAdapter().getCount());
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("1.9", ((TextView) row.findViewById(R.id.tvHistoryVersionName)).getText().toString());
    }

    @Test
    public void aVersionShowsItsFeaturesAndItsCommentsPageByPage() {
        host.start(UpgradeAndEvaluate.class);
        host.runFor(1000);
        host.current().findViewById(R.id.tvCurrentVersion).performClick();
        Activity version = host.runUntil(UpgradeAndEvaluationActivity.class, 5000);
        host.runFor(1000);

        assertEquals("2.0", ((TextView) version.findViewById(R.id.tvVersionName)).getText().toString());
        assertEquals(2, ((ListView) version.findViewById(R.id.lvFeatures)).getAdapter().getCount());
        ListView list = version.findViewById(R.id.lvTopics);
        TopicAdapter comments = (TopicAdapter) list.getAdapter();
        assertEquals(3, comments.getCount());
        View more = version.findViewById(R.id.topicFooterText);
        more.performClick();
        assertEquals(4, comments.getCount());
        more.performClick();
        host.runFor(1000);
        assertEquals(6, comments.getCount());
        assertEquals(View.GONE, more.getVisibility());
        View row = comments.getView(5, null, list);
        assertEquals("138****0006 : comment 6", ((TextView) row.findViewById(R.id.topic)).getText().toString());
    }

    @Test
    public void aCommentIsSentAndThenShownAsOnesOwn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("user_phone", "13912345678").commit();
        host.start(UpgradeAndEvaluationActivity.class);
        host.runFor(1000);
        host.current().findViewById(R.id.btnEvaluate).performClick();
        Activity form = host.runUntil(DoEvaluateActivity.class, 5000);
        form.findViewById(R.id.title_right).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.feedbackHint).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ranksHint).getVisibility());

        ((RatingBar) form.findViewById(R.id.ranks)).setRating(4);
        ((EditText) form.findViewById(R.id.if_feedback)).setText("Works well");
        form.findViewById(R.id.title_right).performClick();
        Activity mine = host.runUntil(MyEvaluationActivity.class, 5000);
        host.runFor(1000);

        assertTrue(mine instanceof MyEvaluationActivity);
        assertEquals("Works well", ((TextView) mine.findViewById(R.id.myTopic)).getText().toString());
        assertEquals(4f, ((RatingBar) mine.findViewById(R.id.myRating)).getRating(), 0.01);
    }
}
