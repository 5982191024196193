package repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * SELF_REPAIR: the user confirms, the repair runs off the main thread, its outcome is toasted and
 * handed back; repair 119007 also switches the real-time sync off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class RepairTaskTest {

    public static class Host extends ActivityRoot {
    }

    static class Item extends RepairInfo {
        Item(int code) {
            super(code, "Repair", "Repair the data?");
        }
    }

    static class Task extends RepairTask<Item> {
        final List<Boolean> finished = new ArrayList<>();
        final String failure;
        final boolean allowed;

        Task(ActivityRoot activity, Item item, String failure, boolean allowed) {
            super(activity, item);
            this.failure = failure;
            this.allowed = allowed;
        }

        @Override
        protected void onRepairFinished(Item item, boolean succ) {
            finished.add(succ);
        }

        @Override
        protected boolean canRepair(Item item) {
            return allowed;
        }

        @Override
        protected String repair(Item item) {
            return failure;
        }
    }

    private void confirm(Task task) throws InterruptedException {
        task.show();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        long end = System.currentTimeMillis() + 5000;
        while (task.finished.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aConfirmedRepairReportsItsOutcome() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("sync_data", Context.MODE_PRIVATE).edit().putBoolean("enabled", true).commit();

        Task ok = new Task(host, new Item(119007), null, true);
        confirm(ok);
        assertEquals(List.of(true), ok.finished);
        assertEquals(app.getString(R.string.pos_repair_self_repairing_suc), ShadowToast.getTextOfLatestToast());
        assertFalse(app.getSharedPreferences("sync_data", Context.MODE_PRIVATE).getBoolean("enabled", true));

        Task failed = new Task(host, new Item(119001), "table missing", true);
        confirm(failed);
        assertEquals(List.of(false), failed.finished);
        assertEquals("table missing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRepairDoesNotRun() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Task refused = new Task(host, new Item(119001), null, false);
        refused.show();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.getRightButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(refused.finished.isEmpty());
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
