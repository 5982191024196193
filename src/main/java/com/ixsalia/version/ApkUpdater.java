package com.ixsalia.version;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.ixsalia.agate.R;
import com.ixsalia.basic.LqkVersion;
import com.ixsalia.ui.dialog.PosConfirmDialog;

import org.json.JSONObject;

import java.util.HashMap;

import http.ApiResponse;
import http.HttpClient2;

/**
 * Looks for a newer build of the app: POSTs {versionCode, channelId} to the update URL; the
 * answer's data {versionCode, versionName, url} names the newest build. A newer one is offered in
 * a dialog (its width the given share of the screen) whose confirm button opens the download page;
 * otherwise onNoNewVersion runs. Answers are handled on the main thread.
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
                    params.put("versionCode", version.getVersionCode());
                    params.put("channelId", version.getChannelId());
                    HttpClient2 client = HttpClient2.apiClient;
                    ApiResponse response = client.request(client.buildParams(params), url, HttpClient2.MODE_JSON);
                    if (!response.isSuccess()) {
                        return;
                    }
                    final JSONObject newest = new JSONObject(response.getMessage());
                    final boolean newer = newest.optInt("versionCode") > version.getVersionCode();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (newer) {
                                offer(newest.optString("versionName"), newest.optString("url"));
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

    private void offer(String versionName, final String downloadUrl) {
        if (activity.isFinishing()) {
            return;
        }
        PosConfirmDialog dialog = new PosConfirmDialog(activity, new PosConfirmDialog.ConfirmCallback() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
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
