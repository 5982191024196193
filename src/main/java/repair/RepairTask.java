/*
 * Drives one self-repair action for a RepairInfo item. show() opens a confirm dialog with the
 * item's title and message; its right button logs an analytics event, checks canRepair, then runs
 * repair on a background thread behind a loading dialog. The outcome returns through a Handler,
 * which closes both dialogs, clears the running flag and, for a result, shows a toast and calls
 * onRepairFinished. Subclasses supply the check, the blocking repair work and the finish callback.
 */
package repair;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.models.SyncDataSource;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import app.util.ToastUtils;

import java.util.HashMap;

public abstract class RepairTask<E extends RepairInfo> {
    private final int MSG_RESULT = 1;
    private final int MSG_ABORT = 0;
    private Dialog progressDialog;
    private ConfirmDialog repairDialog;
    private boolean running;
    private String threadName;
    /**
     * An abort message only closes the dialogs and clears running, with no toast or callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.cancel();
            repairDialog.cancel();
            running = false;
            if (msg.what == MSG_RESULT) {
                // repair code 119007 also clears the flag in the data source
                if (msg.arg1 == 119007) {
                    SyncDataSource syncDataSource = new SyncDataSource(RootApplication.getAppContext());
                    syncDataSource.setEnabled(false);
                    syncDataSource.close();
                }
                // A null string from repair means success; any other string is shown as the error
                // text.
                if (msg.obj == null) {
                    ToastUtils.showToast(activity, R.string.pos_repair_self_repairing_suc);
                    onRepairFinished(item, true);
                } else {
                    ToastUtils.showToast(activity, msg.obj + "");
                    onRepairFinished(item, false);
                }
            }
        }
    };
    protected ActivityRoot activity;
    private E item;

    /**
     * The loading dialog is built once and reused for every run.
     */
    public RepairTask(ActivityRoot activity, E e) {
        this.activity = activity;
        this.item = e;
        progressDialog = new LoadingDialog(
                this.activity
        );
        running = false;
    }


    public void show() {
        // The confirm dialog is built on the first call only, so later calls reuse it with the
        // title and message set then.
        if (repairDialog == null) {
            repairDialog = new ConfirmDialog(activity, 1, new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("code", item.code + "");
                    MobclickAgent.onEvent(activity, "repair_code", map);
                    // If the item cannot be repaired, the dialog just closes without a toast or
                    // callback.
                    if (!canRepair(item)) {
                        repairDialog.cancel();
                        return;
                    }
                    // running is set here and cleared only by the handler, so a second tap during
                    // a repair only shows a toast.
                    if (running) {
                        ToastUtils.showToast(activity, R.string.pos_repair_self_repairing_again);
                    } else {
                        running = true;
                        progressDialog.show();
                        new Thread() {
                            @Override
                            public void run() {
                                threadName = getName();
                                String result = repair(item);
                                // only the most recently started repair thread reports its result
                                if (getName() != threadName) {
                                    return;
                                }
                                // When the activity is finishing, the abort message skips the
                                // toast and callback.
                                if (activity.isFinishing()) {
                                    handler.sendEmptyMessage(MSG_ABORT);
                                } else {
                                    Message msg = new Message();
                                    msg.what = MSG_RESULT;
                                    msg.obj = result;
                                    // arg1 carries the item code so the handler can apply the
                                    // extra step for that code.
                                    msg.arg1 = item.code;
                                    handler.sendMessage(msg);
                                }
                            }
                        }.start();
                    }
                }

                @Override
                public void onThirdClick() {
                    repairDialog.cancel();
                }
            }, false);
            repairDialog.getRightButton().setText(R.string.pos_repair_self_self);
            repairDialog.setTitleText(item.title);
            repairDialog.setMessage(item.message);
        }
        repairDialog.show();
    }

    protected abstract void onRepairFinished(E e, boolean succ);

    protected abstract boolean canRepair(E e);


    /**
     * Called on the background thread; return null on success or a message to show on failure.
     */
    protected abstract String repair(E e);

}
