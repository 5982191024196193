/*
 * Base for activities that add slide transitions. Starting a screen for a result plays the start
 * animation, and finish plays the finish animation. addActivity pushes activities onto the shared
 * activity stack. selectLanguage switches the app resources to a chosen locale and saves the
 * choice in the app's preference manager.
 */
package com.ixsalia.agate.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;

import com.ixsalia.agate.app.ActivityStackManager;

import java.util.Locale;

/**
 * 不显示界面 Activity父类
 */
public abstract class NotDisplayBaseActivity extends ActivityRoot implements ActivityCollector {
	/**
	 * 启动Activity窗口动画出入
	 */
	public void startActivityAnimation() {
		overridePendingTransition(R.anim.ui201404_startactivity_enter, R.anim.ui201404_startactivity_exit);
	}

	/**
	 * 结束Activity窗口动画出入
	 */
	public void finishAnimation() {
		overridePendingTransition(R.anim.ui201404_finish_enter, R.anim.ui201404_finish_exit);
	}

	@Override
	public void addActivity(Activity activity) {
		ActivityStackManager.getInstance().push(activity);
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is overridden right after super.finish, which is where it applies to the
		// closing activity.
		finishAnimation();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void selectLanguage(String language) {
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// "en" maps to English and "zh" to Simplified Chinese; any other code falls back to the
		// device default locale. A null language throws here, because switching on a String
		// dereferences it.
		switch (language) {
			case "en":
				config.locale = Locale.ENGLISH;
				break;

			case "zh":
				config.locale = Locale.SIMPLIFIED_CHINESE;
				break;

			default:
				config.locale = Locale.getDefault();
				break;
		}
		// Resources are updated before the code is saved. Unrecognised codes are saved as given,
		// even though the default locale was applied.
		resources.updateConfiguration(config, dm);
		RootApplication.getIxsaliaPreferenceManager().setLanguage(language);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Only this overload plays the start animation after launching.
		startActivityAnimation();
	}
}
