/*
 * Trampoline activity that shows a layout on creation, then finishes itself. Before finishing, it
 * opens either UpgradeAndEvaluationActivity or UpgradeAndEvaluate, depending on AppConfig flags.
 */
package com.ixsalia.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixsalia.infrastructure.R;
import com.ixsalia.version.view.UpgradeAndEvaluationActivity;

import config.AppConfig;

public class UpgradeActivity extends Activity {

    private void launchAndFinish() {
        startUpgrade(this);
        // Finishing right after starting the next screen removes this activity from the back
        // stack.
        finish();
    }

    /**
     * 启动升级和评价页面
     *
     * @param context
     */
    public static void startUpgrade(Context context) {
        Intent intent = new Intent();
        // Any one of the five flags selects UpgradeAndEvaluationActivity; UpgradeAndEvaluate opens
        // only when all five are false.
        if (AppConfig.getInstance().isNewUpgradeEnabled() || AppConfig.getInstance().isForcedUpgrade()
                || AppConfig.getInstance().hasUpgradeNotice() || AppConfig.getInstance().hasEvaluationNotice()
                || AppConfig.getInstance().hasImportantNotice()) {
            intent.setClass(context, UpgradeAndEvaluationActivity.class);
        } else {
            intent.setClass(context, UpgradeAndEvaluate.class);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_downloader_after_login);
        launchAndFinish();
    }
}
