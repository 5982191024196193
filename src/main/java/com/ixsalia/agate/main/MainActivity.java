/*
 * Hosts four tab fragments in a single container. It switches between them by showing one and
 * hiding the others, so each fragment is created once and then reused by its tag. onCreate runs
 * setViews, setListens and initData in that order. initData needs the views found by setViews,
 * then shows tab 0, and the print manager is initialised last. The back key opens a logout dialog
 * instead of closing the screen. Helper methods slide a bottom menu in and out and open Alibaba
 * login and item-detail pages.
 */
package com.ixsalia.agate.main;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.webview.UiSettings;
import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseFragmentActivity;
import com.ixsalia.agate.mall.MallFragment;
import com.ixsalia.agate.model.LogOutManage;
import com.ixsalia.agate.more.MoreMainFragment;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;
import com.ixsalia.agate.report.ReportFragment;
import com.ixsalia.print.model.PrintManager;

import shared.app.core.main.MainItemDetailCallback;
import shared.app.core.main.MainLoginCallback;
import shared.app.core.main.MainTabCheckedChangeListener;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseFragmentActivity {
	
	public RadioGroup radioGroup;
	public static int nMenuPosition = 0;
	public int[] radioButton;
	public RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
	public ImageView[] radioImage;// 菜单图片
	
	public Resources res; //下方tab标签图片
	public View menuView;

	public LogOutManage mLogOutManage;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.addActivity(this);
		setContentView(R.layout.main);
		setViews();
		setListens();
		initData();

		PrintManager.INSTANCE.init(this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * The valid range for menuiId is 0 to 3, which matches the four radioImage entries and the
	 * loop below. A fragment is found by the tag "tab" plus the index, and is created and added
	 * only the first time. For example, replaceFrag(2) after tab 0 was shown creates the tab-2
	 * fragment, hides tab 0 and shows tab 2, and no other fragment is touched.
	 */
	public final void replaceFrag(int menuiId) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment f = getSupportFragmentManager().findFragmentByTag("tab" + menuiId);
		if (f == null) {
			switch (menuiId) {
				case 0:
					f = new ReportFragment();
					break;
				case 1:
					f = new PhoneOpenTableFragment();
					break;
				case 2:
					f = new MallFragment();
					break;
				case 3:
					f = new MoreMainFragment();
					break;
			}
			ft.add(R.id.mainWraper, f, "tab" + menuiId);
		}
		// The drawable is looked up by building its name from the index, so the resources must
		// include menu_icon_N_pressed and menu_icon_N_normal for each N from 0 to 3.
		radioImage[menuiId].setImageDrawable(res.getDrawable(res.getIdentifier("menu_icon_" + menuiId + "_pressed", "drawable", getPackageName())));
		for (int i = 0; i < 4; i++) {
			if(menuiId != i){
				radioImage[i].setImageDrawable(res.getDrawable(res.getIdentifier("menu_icon_" + i + "_normal", "drawable", getPackageName())));
				// Tabs that were never opened have no fragment yet, so the null check skips them.
				Fragment temp = getSupportFragmentManager().findFragmentByTag("tab" + i);
				if(temp != null) {
					ft.hide(temp);
				}
			}
		}
		ft.show(f);
		// Committing while allowing state loss avoids an exception if the activity state was
		// already saved, at the cost of the switch possibly not surviving a restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void initData() {
		// The null guards let initData be called again without rebuilding the arrays.
		if(res == null)
			res = this.getResources();
		if(radioButton == null){
			radioButton = new int[]{R.id.tab_1_1, R.id.tab_1_2, R.id.tab_1_3, R.id.tab_1_4};
		}
		if(radioImage == null){
			radioImage = new ImageView[]{(ImageView)findViewById(R.id.tab_img_0),(ImageView)findViewById(R.id.tab_img_1),(ImageView)findViewById(R.id.tab_img_2),(ImageView)findViewById(R.id.tab_img_3)};
		}
		// This call must follow the radioImage setup, because replaceFrag indexes that array.
		replaceFrag(0);
	}


	@Override
	public void onDestroy() {
		// init registered the print manager's receiver on this screen.
		unregisterReceiver(PrintManager.INSTANCE.mReceiver);
		// The receiver is unregistered before super.onDestroy.
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Held-key repeats are ignored so that one press opens only one dialog.
		if (event.getRepeatCount() > 0) {
			return false;
		}
		// super.onKeyDown is never called, so the activity's default key handling does not run for
		// any key here. The logout manager is created lazily and then reused.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (mLogOutManage == null) {
				mLogOutManage = new LogOutManage(this);
			}
			mLogOutManage.showLogoutDialog();
		}

		return false;
	}

	@Override
	public void setListens() {

		onCheckedChangeListener = new MainTabCheckedChangeListener(this);
		radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	/**
	 * 设置tab选中项
	 */
	public void setRadioCheckd(int menuId) {

		// The listener is detached during the programmatic check so MainTabCheckedChangeListener
		// does not react as if the user had tapped, and it is reattached afterwards.
		radioGroup.setOnCheckedChangeListener(null);
		radioGroup.check(radioButton[menuId]);
		radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	@Override
	public void setViews() {
		radioGroup = ((RadioGroup) findViewById(R.id.tab_1));
		// The third tab (button tab_1_3 and image tab_img_2, index 2) is hidden from the bar.
		View radioButton3 = findViewById(R.id.tab_1_3);
		View radioImage3 = findViewById(R.id.tab_img_2);
		radioButton3.setVisibility(View.GONE);
		radioImage3.setVisibility(View.GONE);
		menuView = findViewById(R.id.menu_layout);
	}

	/**
	 * 从底部滑入显示菜单
	 */
	public void showMenu() {
		// The animation runs from one full own height below the view up to its resting place.
		// fillAfter keeps the final position once the 500 ms have elapsed.
		TranslateAnimation translateAnimationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		translateAnimationShow.setDuration(500);
		translateAnimationShow.setFillAfter(true);
		menuView.startAnimation(translateAnimationShow);
		menuView.setVisibility(View.VISIBLE);
	}
	/**
	 * 向底部滑出隐藏菜单
	 */
	public void hideMenu() {
		TranslateAnimation translateAnimationHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		translateAnimationHide.setDuration(500);
		translateAnimationHide.setFillAfter(true);
		menuView.startAnimation(translateAnimationHide);
		// The visibility is set to GONE as soon as the slide-out animation starts.
		menuView.setVisibility(View.GONE);
	}

	/**
	 * 淘宝授权
	 */
	public void showLogin(View view) {
		// The callback receives this activity so it can act on the screen after login.
		final LoginService loginService = AlibabaSDK.getService(LoginService.class);
		loginService.showLogin(this, new MainLoginCallback(this));
	}

	public void showTaokeItemDetail(View view) {
		UiSettings settings = new UiSettings();
		ItemService service = AlibabaSDK.getService(ItemService.class);
		Map<String, String> extParams = new HashMap<String, String>();
		// A fixed open item id is passed, with an empty map of extra parameters.
		service.showItemDetailByOpenItemId(this, new MainItemDetailCallback(this), settings, "AAEv0QvjACBqTqOHqjE_96dY", 1, extParams);
	}

}
