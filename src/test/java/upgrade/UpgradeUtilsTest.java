package upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The new version's download and installation, where installing needs the user's leave. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeUtilsTest {

    @Test
    public void aDeclinedLeaveOrAClosedScreenEndsTheUpgrade() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        UpgradeUtils.INSTANCE.download(activity, "http://localhost/upgrade.apk");
        assertTrue(ReleaseConfig.isUpgrading());
        // back from the settings page without the leave: no new settings page, and the upgrade ends
        UpgradeUtils.INSTANCE.handleActivityResult(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ReleaseConfig.isUpgrading());

        // a download that completes after its screen closed
        UpgradeUtils.INSTANCE.download(activity, "http://localhost/upgrade.apk");
        activity.finish();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = -1;
        try (Cursor downloads = manager.query(new DownloadManager.Query())) {
            while (downloads.moveToNext()) {
                id = downloads.getLong(downloads.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
            }
        }
        activity.getApplicationContext().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ReleaseConfig.isUpgrading());
    }
}
