package com.ixsalia.version;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.ixsalia.agate.R;
import com.ixsalia.basic.LqkVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.network.service.DownloadApkService;
import com.ixsalia.ui.dialog.PosConfirmDialog;

import org.json.JSONObject;

import java.util.HashMap;

import backup.BackupUtil;
import http.ApiResponse;
import http.HttpClient2;

/**
 * Looks for a newer build of the app: POSTs {app_id, version_code, channel} to the update URL; the
 * answer's data {version_code, version_name, apk_name, apk_dir} names the newest build and the
 * file and folder of the vendor's file store it is in (empty when none is newer). A newer one is
 * offered in a dialog (its width the given share of the screen) whose confirm button backs the
 * database up (BackupUtil) and starts DownloadApkService on that file; otherwise onNoNewVersion
 * runs. Answers are handled on the main thread.
 */
public class ApkUpdater {

    private final Activity activity;
    private final String url;
    private final double widthFactor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable onNoNewVersion;

    public ApkUpdater(Activity activity, String url, double widthFactor) {
        this.activity = activity;
        this.url = url;
        this.widthFactor = widthFactor;
    }

    public void setOnNoNewVersion(Runnable onNoNewVersion) {
        this.onNoNewVersion = onNoNewVersion;
    }

    public void check() {
        final LqkVersion.VersionInterface version = LqkVersion.getVersionInterface();
        if (version == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("app_id", RootApplication.getAppKey());
                    params.put("version_code", version.getVersionCode());
                    params.put("channel", version.getChannelId());
                    HttpClient2 client = HttpClient2.apiClient;
                    ApiResponse response = client.request(client.buildParams(params), url, HttpClient2.MODE_JSON);
                    if (!response.isSuccess()) {
                        return;
                    }
                    final JSONObject newest = response.getMessage().isEmpty() ? new JSONObject() : new JSONObject(response.getMessage());
                    final boolean newer = newest.optInt("version_code") > version.getVersionCode();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (newer) {
                                offer(newest.optString("version_name"), newest.optString("apk_name"), newest.optString("apk_dir"));
                            } else if (onNoNewVersion != null) {
                                onNoNewVersion.run();
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d("ApkUpdater", "update check failed: " + e);
                }
            }
        }, "apk-update").start();
    }

    private void offer(String versionName, final String apkName, final String apkDir) {
        if (activity.isFinishing()) {
            return;
        }
        PosConfirmDialog dialog = new PosConfirmDialog(activity, new PosConfirmDialog.ConfirmCallback() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                BackupUtil.backupBeforeUpgrade(activity);
                activity.startService(new Intent(activity, DownloadApkService.class)
                        .putExtra("sApkFileName", apkName).putExtra("sApkDir", apkDir));
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.setMsg(activity.getString(R.string.VERSION_NUMBER) + " " + versionName);
        dialog.setRightButtonText(activity.getString(R.string.pos_ixsalia_start_download));
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthFactor);
        dialog.getWindow().setAttributes(attributes);
    }
}
