package com.ixsalia.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.ui.PosVersionDialog;
import com.ixsalia.version.adapter.LegacyAdapter;
import com.ixsalia.version.common.TopicAdapter;
import com.ixsalia.version.view.DoEvaluateActivity;
import com.ixsalia.version.view.MyEvaluationActivity;
import com.ixsalia.version.view.UpgradeAndEvaluationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import host.AndroidHost;
import vendorserver.VendorServer;
import vendorserver.VendorVersions;

/**
 * UPGRADE_LAUNCHER / VERSION_COMMENTS_LIST / VERSION_EVALUATE: the versions, one version's
 * features and comments page by page, a comment of one's own, and feedback on a feature, all
 * with the version server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class VersionScreensTest {
    private VendorServer server;
    private final AndroidHost host = new AndroidHost();

    @Before
    public void setUp() throws Exception {
        // AppInfo keeps the first application's build facts for the process; here each test class has its own application.
        java.lang.reflect.Field provider = com.ixsalia.basic.AppInfo.class.getDeclaredField("provider");
        provider.setAccessible(true);
        provider.set(null, null);
        server = VendorServer.start();
        server.pointJvmAtIt();
        // version 2.0 (the newest) with six comments, after 1.8 and 1.9
        server.versions.versions.add(VendorVersions.version("18", "1.8", 1680000000000L));
        server.versions.versions.add(VendorVersions.version("19", "1.9", 1690000000000L));
        server.versions.versions.add(VendorVersions.version("20", "2.0", 1695000000000L, "Scan to pay", "Faster sync"));
        for (int i = 1; i <= 6; i++) {
            server.versions.topics.add(VendorVersions.topic("t" + i, "20", "1380000000" + i, "comment " + i, 4, 1700000000000L - i));
        }
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theLauncherOpensTheVersionList() {
        host.start(UpgradeActivity.class);
        Activity list = host.runUntil(UpgradeAndEvaluate.class, 5000);
        host.waitFor(() -> ((TextView) list.findViewById(R.id.tvCurrentVersion)).getText().length() > 0);

        assertEquals("当前版本：2.0", ((TextView) list.findViewById(R.id.tvCurrentVersion)).getText().toString());
        ListView history = list.findViewById(R.id.lvHistory);
        assertEquals(2, history.getAdapter().getCount());
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("1.9", ((TextView) row.findViewById(R.id.tvHistoryVersionName)).getText().toString());
    }

    @Test
    public void aVersionShowsItsFeaturesAndItsCommentsPageByPage() {
        Activity versions = host.start(UpgradeAndEvaluate.class);
        host.waitFor(() -> ((TextView) versions.findViewById(R.id.tvCurrentVersion)).getText().length() > 0);
        versions.findViewById(R.id.tvCurrentVersion).performClick();
        Activity version = host.runUntil(UpgradeAndEvaluationActivity.class, 5000);
        host.waitFor(() -> ((ListView) version.findViewById(R.id.lvTopics)).getAdapter() != null
                && ((ListView) version.findViewById(R.id.lvTopics)).getAdapter().getCount() > 0);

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
        Activity version = host.start(UpgradeAndEvaluationActivity.class);
        host.waitFor(() -> ((ListView) version.findViewById(R.id.lvTopics)).getAdapter() != null
                && ((ListView) version.findViewById(R.id.lvTopics)).getAdapter().getCount() > 0);
        version.findViewById(R.id.btnEvaluate).performClick();
        Activity form = host.runUntil(DoEvaluateActivity.class, 5000);
        form.findViewById(R.id.title_right).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.feedbackHint).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ranksHint).getVisibility());

        ((RatingBar) form.findViewById(R.id.ranks)).setRating(4);
        ((EditText) form.findViewById(R.id.if_feedback)).setText("Works well");
        form.findViewById(R.id.title_right).performClick();
        Activity mine = host.runUntil(MyEvaluationActivity.class, 5000);
        host.waitFor(() -> ((TextView) mine.findViewById(R.id.myTopic)).getText().length() > 0);

        assertTrue(mine instanceof MyEvaluationActivity);
        assertEquals("Works well", ((TextView) mine.findViewById(R.id.myTopic)).getText().toString());
        assertEquals(4f, ((RatingBar) mine.findViewById(R.id.myRating)).getRating(), 0.01);
    }

    @Test
    public void feedbackOnAFeatureReachesTheServerAndItsAnswerIsKept() {
        Activity version = host.start(UpgradeAndEvaluationActivity.class);
        ListView features = version.findViewById(R.id.lvFeatures);
        host.waitFor(() -> features.getAdapter() != null);
        PosVersionDialog dialog = new PosVersionDialog(version, R.style.pos_dialog, R.layout.input_feedback, 1,
                ((LegacyAdapter) features.getAdapter()).arrList, "BAD");
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("同步时常卡住");
        dialog.findViewById(R.id.btnSend).performClick();
        String thanks = version.getString(R.string.pos_upgrade_thanks_for_your_feedback);
        host.waitFor(() -> thanks.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(thanks, ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.versions.feedback.size());
        assertEquals("Faster sync", server.versions.feedback.get(0).optString("feature"));
        assertEquals("BAD", server.versions.feedback.get(0).optString("sFeedbackType"));
        assertEquals("同步时常卡住", server.versions.feedback.get(0).optString("sFeatureDesc"));
        SharedPreferences settings = version.getSharedPreferences("settings", Context.MODE_PRIVATE);
        assertEquals("Faster sync", settings.getString("upgrade_feedback_description", null));
        assertEquals("BAD", settings.getString("upgrade_feedback_type", null));
    }
}
