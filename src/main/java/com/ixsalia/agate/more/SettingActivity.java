/*
 * Settings screen for the connection timeout and the app language. onCreate runs setViews,
 * setListens and initData in that order, because the listeners and initData use the views that
 * setViews looks up. A chosen timeout is shown as text and stored through AppSettings in
 * milliseconds. A chosen language is applied, and the app restarts at LoginActivity on a cleared
 * task.
 */
package com.ixsalia.agate.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.login.LoginActivity;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.agate.util.AppSettings;
import app.util.StringUtils;
import com.ixsalia.basic.RootApplication;

public class SettingActivity extends BaseActivity {
	private View llSetting;
	private TextView ui_titlebar_txt;// 标题
	private View mLanguageSetting;
	private TextView tvTimeOut;
	private TextView mTvLanguage;
	private String[] timeOuts;
	View.OnClickListener ui_titlebar_back_btn_Lsn = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pos_setting_activity);

		setViews();
		setListens();
		initData();
	}

	@Override
	public void setViews() {
		// Cached so the timeout dialog's positions can be used as indexes here; both come from the
		// connect_time_out array, so position N in the dialog is entry N of this array.
		timeOuts = getResources().getStringArray(R.array.connect_time_out);
		llSetting = findViewById(R.id.ll_setting);
		tvTimeOut = (TextView) findViewById(R.id.tv_time_out);
		ui_titlebar_txt = (TextView) findViewById(R.id.ui_titlebar_txt);
		mLanguageSetting = findViewById(R.id.ll_language_setting);
		mTvLanguage = (TextView) findViewById(R.id.tv_language);
	}

	@Override
	public void setListens() {
		llSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onSettingTimeOutClick();
			}
		});
		findViewById(R.id.ui_titlebar_left).setOnClickListener(ui_titlebar_back_btn_Lsn);
		mLanguageSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLanguageDialog();
			}
		});
	}

	/**
	 * 语言选择对话框
	 */
	private void showLanguageDialog() {
		new PosSelectDialog(this, getResources().getStringArray(R.array.language), new PosSelectDialog.SelectListener() {
			@Override
			public void onSelect(int position) {
				// The language and language_code arrays are indexed by the same position, so they
				// must list languages in the same order.
				mTvLanguage.setText(getResources().getStringArray(R.array.language)[position]);
				String[] languageCode = getResources().getStringArray(R.array.language_code);
				selectLanguage(languageCode[position]);
				// This activity finishes, then LoginActivity starts with NEW_TASK|CLEAR_TASK,
				// which drops the whole back stack so every screen is rebuilt after the language
				// change.
				finish();
				Intent intent = new Intent(SettingActivity.this, com.ixsalia.agate.login.LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		}).show();
	}

	private void onSettingTimeOutClick() {
		new PosSelectDialog(this, getResources().getStringArray(R.array.connect_time_out), new PosSelectDialog.SelectListener() {
			@Override
			public void onSelect(int position) {
				setTimeOut(timeOuts[position]);
			}
		}).show();
	}

	/**
	 * Returns 0 only when the stored language is exactly "zh"; any other value, null included,
	 * gives 1. The result indexes the language array in initData.
	 */
	private int parseLanguage() {
		if ("zh".equals(RootApplication.getIxsaliaPreferenceManager().getLanguage())) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public void initData() {
		mTvLanguage.setText(getResources().getStringArray(R.array.language)[parseLanguage()]);
		AppSettings appSettings = new AppSettings(this);
		long timeOut = appSettings.getTimeOut();
		appSettings.save();
		ui_titlebar_txt.setText(getString(R.string.pos_setting));
		// The stored value is in milliseconds and uses integer division, so 30000 shows as "30s"
		// and 1500 shows as "1s".
		tvTimeOut.setText(timeOut / 1000 + "s");
	}

	public void setTimeOut(String timeOut) {
		tvTimeOut.setText(timeOut);
		// Every "s" is stripped and the number is scaled to milliseconds, so "30s" becomes "30"
		// and then 30000.
		int intTimeOut = StringUtils.parseInt(timeOut.replace("s", ""))*1000;
				
		AppSettings appSettings = new AppSettings(this);
		appSettings.setTimeOut(intTimeOut);
		appSettings.save();
	}
}
