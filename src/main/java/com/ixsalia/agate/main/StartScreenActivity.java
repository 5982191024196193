/*
 * Shows a splash screen that first obtains the startup runtime permissions, then upgrades the
 * local database on a background thread, and finally opens the login screen. onCreate builds a
 * PermissionsManager with initializeData as its callback, then queues checkPermission on the
 * view's message queue instead of running it inside onCreate. initializeData records the start
 * time and runs upgradeToNewDatabase off the main thread. Progress messages and the final login
 * signal reach the UI as messages to hUiHandler. The login message waits out whatever remains of
 * the three-second splash, counted from nStartTime, before it applies the stored language and
 * replaces this screen with LoginActivity.
 */
package com.ixsalia.agate.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.browser.base.permission.PermissionsManager;
import com.ixsalia.agate.R;
import com.ixsalia.agate.app.AppEdition;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.database.DatabaseUpgrader;
import com.ixsalia.agate.login.LoginActivity;
import com.ixsalia.basic.RootApplication;

public class StartScreenActivity extends BaseActivity {
    /**
     * Message codes handled by hUiHandler. They must be compile-time constants because they are
     * used as switch case labels, and they must stay distinct from each other.
     */
    private final int nUpgradingMessage = 1;
    private final int nUpgradedSuccessMessage = 2;
    private final int nUpgradedFailedMessage = 3;
    private final int nLoginMessage = 0;//登陆
    /**
     * Minimum time, in milliseconds, that the splash stays visible, counted from nStartTime.
     */
    private int SPLASH_DISPLAY_LENGHT = 3000;

    /**
     * Set by initializeData when the background work starts; it stays zero until then.
     */
    private long nStartTime = 0;

    private TextView txtUpgrader;

    private TextView ss_upgrade_small;

    private View rl_big_application;
    private View rl_small_application;
    PermissionsManager permissionsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("权限", " StartScreenActivity onCreate");
        setContentView(R.layout.start_screen);
        txtUpgrader = ((TextView) findViewById(R.id.ss_upgrade));

        ss_upgrade_small = ((TextView) findViewById(R.id.ss_upgrade));
        rl_big_application = findViewById(R.id.rl_big_application);
        rl_small_application = findViewById(R.id.rl_small_application);
        // Shows exactly one of the two splash layouts, chosen by the application edition.
        if (AppEdition.isBigApplication(this)) {
            rl_big_application.setVisibility(View.VISIBLE);
            rl_small_application.setVisibility(View.GONE);
        } else {
            rl_big_application.setVisibility(View.GONE);
            rl_small_application.setVisibility(View.VISIBLE);
        }
        final String[] PERMISSIONS_REQ_ON_STARTUP = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // The passed callback starts the data setup. checkPermission calls initializeData directly
        // when every permission is already held.
        permissionsManager = new PermissionsManager(this
                , PERMISSIONS_REQ_ON_STARTUP,
                () -> {
                    initializeData();
                    return null;
                });
        // Posting defers the permission check until the main thread's queue reaches it, after
        // onCreate has returned.
        txtUpgrader.post(() -> checkPermission());
    }

    @Override
    public void setViews() {
    }

    @Override
    public void setListens() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on to the manager, which was built with
        // initializeData as its callback.
        permissionsManager.onRequestPermissionsResult(requestCode, grantResults);
    }

    private void checkPermission() {
        if (!permissionsManager.hasAllPermissions()) {
            permissionsManager.requestPermissions();
        } else {// 已经获取所有权限
            initializeData();
        }
    }

    /**
     * 跳转到登陆界面
     */
    private void initializeData() {
        // The upgrade runs before the login message is sent, so any upgrade status messages from
        // this thread are queued ahead of the login message and handled first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                upgradeToNewDatabase();
                hUiHandler.sendEmptyMessage(nLoginMessage);
            }
        }).start();
        // When this runs on the main thread, the login message can only be handled after this
        // method returns, so nStartTime is already set when the delay is computed.
        nStartTime = System.currentTimeMillis();
    }


    /**
     * Sends nothing when no upgrade is needed. Otherwise it sends an in-progress message followed
     * by a success or failure message. Any exception, including one from the constructor, is
     * reported as a failure.
     */
    private void upgradeToNewDatabase() {
        try {
            DatabaseUpgrader upgrade = new DatabaseUpgrader(getApplicationContext());
            if (upgrade.needUpgrade) {
                hUiHandler.sendEmptyMessage(nUpgradingMessage);
                if (upgrade.upgrade()) {
                    hUiHandler.sendEmptyMessage(nUpgradedSuccessMessage);
                } else {
                    hUiHandler.sendEmptyMessage(nUpgradedFailedMessage);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            hUiHandler.sendEmptyMessage(nUpgradedFailedMessage);
        }
    }

    Handler hUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case nUpgradingMessage:
                    txtUpgrader.setText(getString(R.string.UPGRADE_INFO));
                    txtUpgrader.setVisibility(View.VISIBLE);
                    break;
                case nUpgradedSuccessMessage:
                    txtUpgrader.setText(getString(R.string.UPGRADE_INFO_FINISH));
                    txtUpgrader.setVisibility(View.VISIBLE);
                    break;
                case nUpgradedFailedMessage:
                    txtUpgrader.setText(getString(R.string.UPGRADE_INFO_FINISH_FAIL));
                    txtUpgrader.setVisibility(View.VISIBLE);
                    break;
                case nLoginMessage:
                    // Remaining splash time. For example, start 10000 and now 11200 gives 10000 +
                    // 3000 - 11200 = 1800 ms of delay. If the upgrade took longer than 3000 ms,
                    // the result is negative and is clamped to 0.
                    long dTime = nStartTime + SPLASH_DISPLAY_LENGHT - System.currentTimeMillis();
                    if (dTime > 0) {

                    } else {
                        dTime = 0;
                    }
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Applies the stored language before the login screen starts. finish
                            // then removes the splash from the back stack.
                            selectLanguage(RootApplication.getIxsaliaPreferenceManager().getLanguage());
                            Intent intent = new Intent(StartScreenActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, dTime);
                    break;
            }

        }
    };
}
