/*
 * Builds the about screen: a title, the app name with the installed version name, a section hidden
 * unless MyApplication.isLqk is set, and a button that starts an update check through ApkUpdater.
 * Each time the screen starts, refreshUpdate shows or hides the new-version marker from a flag
 * kept in the app's preference manager. setViews assigns vNewApk during onCreate, and Android
 * always runs onCreate before onStart, so refreshUpdate can rely on that view.
 */
package com.ixsalia.agate.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.util.MoneyUtils;
import com.ixsalia.version.ApkUpdater;

import app.config2.ApiConfig;

public class AboutActivity extends BaseActivity {
	private TextView ui_titlebar_txt;
	private View vNewApk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.addActivity(this);
		setContentView(R.layout.about);
		setViews();
		setListens();
	}

	@Override
	public void setViews() {
		ui_titlebar_txt = (TextView)findViewById(R.id.ui_titlebar_txt);
		ui_titlebar_txt.setText(R.string.pos_about_us);

		// 动态获取版本号
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			TextView versionName = (TextView) findViewById(R.id.versionName);
			// For a versionName of 1.2.0 the text becomes the app name followed by " V1.2.0". If
			// the package lookup fails, the layout's default text is kept.
			versionName.setText(getString(R.string.app_name) + " V" + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		View ixsalia = findViewById(R.id.ixsalia);
		// The ixsalia section is shown only when MyApplication.isLqk is set.
		if (!MyApplication.isLqk) {
			ixsalia.setVisibility(View.GONE);
		}

		vNewApk = findViewById(R.id.newApk);

		findViewById(R.id.update_apk).setOnClickListener(v -> {
			// Each click builds a new ApkUpdater from the configured check URL and the 0.8
			// argument, then starts the check.
			ApkUpdater apkUpdater = new ApkUpdater(getActivity(), ApiConfig.checkApkUrl, 0.8);
			// Only the no-new-version case shows a toast here. Any other outcome of the check is
			// handled inside ApkUpdater.
			apkUpdater.setOnNoNewVersion(new Runnable() {
				@Override
				public void run() {
					MoneyUtils.showToast(R.string.pos_upgrade_no_new_version);
				}
			});
			apkUpdater.check();
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, not only the first, so coming back to the screen shows the
		// current value of the stored flag.
		refreshUpdate();
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListens() {
		findViewById(R.id.ui_titlebar_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 有新版本时显示提示
	 */
	private void refreshUpdate() {
		if (MyApplication.getIxsaliaPreferenceManager().hasNewApk()) {
			vNewApk.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the marker's space in the layout, so nearby views do not shift when
			// it toggles.
			vNewApk.setVisibility(View.INVISIBLE);
		}
	}
}
