/*
 * Shows a second about screen whose only content is a version line, built from the installed
 * package's version name and a string resource. A back button in the title bar closes it.
 */
package com.ixsalia.agate.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseActivity;

public class AboutIxsaliaActivity extends BaseActivity{
	private TextView ss_versionnumber;

	/**
	 * Kept as a field and attached in setListens. It only finishes the activity.
	 */
	View.OnClickListener ui_titlebar_back_btn_Lsn = new View.OnClickListener() {
		@Override
		public void onClick(android.view.View v) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.addActivity(this);
		setContentView(R.layout.about_ixsalia);

		setViews();
		setListens();
		// initData writes into ss_versionnumber, so it must run after setViews, or the view is
		// still null.
		initData();
	}

	@Override
	public void setViews() {
		ss_versionnumber = (TextView) this.findViewById(R.id.about_version_number);
	}

	@Override
	public void setListens() {
		View ui_titlebar_back_btn = this.findViewById(R.id.ui_titlebar_left);
		ui_titlebar_back_btn.setOnClickListener(ui_titlebar_back_btn_Lsn);
	}

	@Override
	public void initData() {
		// If the package lookup fails, this default stays, so the line keeps only "V", a space and
		// the resource string.
		String version = "";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pi.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// With a versionName of 2.1 the text is "V2.1 " followed by the VERSION_NUMBER string.
		ss_versionnumber.setText("V" + version+" "+getString(R.string.VERSION_NUMBER));
	}
}
