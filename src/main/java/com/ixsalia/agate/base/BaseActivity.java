/*
 * Abstract activity base that plays custom transition animations when an activity is started for a
 * result or finished, records activities in ActivityStackManager through addActivity, and switches
 * the UI language. Subclasses supply setViews, setListens and initData.
 */
package com.ixsalia.agate.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.ActivityStackManager;
import com.ixsalia.basic.RootApplication;

import java.util.Locale;

public abstract class BaseActivity extends ActivityRoot implements ActivityCollector {
	public abstract void setViews();

	public abstract void setListens();

	public abstract void initData();

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void addActivity(Activity activity) {
		ActivityStackManager.getInstance().push(activity);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		startActivityAnimation();
	}

	/**
	 * 启动Activity动画效果
	 */
	protected void startActivityAnimation() {
		overridePendingTransition(R.anim.ui201404_startactivity_enter, R.anim.ui201404_startactivity_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition applies to the transition just requested, so it is called
		// right after super.finish.
		finishAnimation();
	}
	/**
	 * 关闭Activity动画效果
	 */
	protected void finishAnimation() {
		overridePendingTransition(R.anim.ui201404_finish_enter, R.anim.ui201404_finish_exit);
	}
	
	protected void selectLanguage(String language) {
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		
		// "zh" gives simplified Chinese, "en" gives English, and any other code gives the device
		// default locale; the code is then saved in preferences either way.
		switch (language) {
			case "zh":
				config.locale = Locale.SIMPLIFIED_CHINESE;
				break;
			case "en":
				config.locale = Locale.ENGLISH;
				break;
			default:
				config.locale = Locale.getDefault();
				break;
		}
		// Only resources read after this call use the new locale.
		resources.updateConfiguration(config, dm);
		RootApplication.getIxsaliaPreferenceManager().setLanguage(language);
	}
}
