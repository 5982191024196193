/*
 * Shows a centered, untitled dialog on a transparent window that reports sync progress as a
 * "completed/total" line above the path being synced. initProgressView has to run before the
 * dialog is first shown, because onCreate installs progressView as the content view and
 * updateProgress writes straight into it. Touches outside the dialog and the back key do not
 * dismiss it, so it stays open until code closes it.
 */
package com.uzmap.pkg.sync;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.external.ExternalBridge;

public class SyncDialog extends Dialog {

	private ProgressView progressView;

	public SyncDialog(Context context, Object theme) {
		super(context, android.R.style.Theme_Dialog);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setGravity(Gravity.CENTER);
		
		setCanceledOnTouchOutside(false);
	}
	
	public void initProgressView(){
		progressView = new ProgressView(getContext(), null);
		
		ExternalBridge.setLayerType(progressView, 2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content spans the full width and takes only the height the progress card needs.
		ViewGroup.LayoutParams params = ExternalBridge.createLayoutParams(ExternalBridge.MATCH_PARENT, ExternalBridge.WRAP_CONTENT);
		setContentView(progressView, params);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed on key up as well as key down, so the default handling that would
		// cancel the dialog never sees either half of the press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	public void updateProgress(String path, int completed, int total){
		progressView.updateProgress(path, completed, total);
	}
	
	/**
	 * Draws a white rounded card, 130 dp tall with 10 dp margins and 5 dp padding. It holds a blue
	 * 18 sp centered count line and, below it, a black 16 sp left-aligned status line that can
	 * wrap over several lines.
	 */
	class ProgressView extends RelativeLayout{
		
		private LinearLayout container;
		
		private TextView progressText;
		private TextView statusText;
		
		public ProgressView(Context context, Object attr) {
			super(context);
			
			container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);
			int margin = UZCoreUtil.dipToPix(10);
			ViewGroup.MarginLayoutParams params = ExternalBridge.createMarginParams(ExternalBridge.MATCH_PARENT, UZCoreUtil.dipToPix(130));
			params.setMargins(margin, margin, margin, margin);
			addView(container, params);
			
			// Both gradient colors are white, so the result is a plain white fill with corners
			// rounded by 15 pixels.
			GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
			background.setCornerRadius(15f);
			ExternalBridge.setBackground(container, background);
			
			int padding = UZCoreUtil.dipToPix(5);
			container.setPadding(padding, padding, padding, padding);
			
			progressText = new TextView(context);
			LinearLayout.LayoutParams textParams = ExternalBridge.createLinearParams(ExternalBridge.MATCH_PARENT, ExternalBridge.WRAP_CONTENT);
			textParams.topMargin = UZCoreUtil.dipToPix(15);
			progressText.setLayoutParams(textParams);
			progressText.setTextColor(0xFF1684FF);
			progressText.setTextSize(18);
			progressText.setGravity(Gravity.CENTER);
			container.addView(progressText);
			
			statusText = new TextView(context);
			textParams = ExternalBridge.createLinearParams(ExternalBridge.MATCH_PARENT, ExternalBridge.WRAP_CONTENT);
			textParams.topMargin = UZCoreUtil.dipToPix(15);
			statusText.setLayoutParams(textParams);
			statusText.setTextColor(Color.BLACK);
			statusText.setTextSize(16);
			statusText.setGravity(Gravity.LEFT);
			statusText.setSingleLine(false);
			container.addView(statusText);
		}
		
		/**
		 * For ("a/b.js", 2, 5) this shows "已完成 2/5" and "正在同步: a/b.js". With a total of 0 the
		 * status reads "没有更新.." instead of a path, while the count still shows 0/0 style values.
		 */
		public void updateProgress(String path, int completed, int total){
			progressText.setText("已完成 "+completed+"/"+total);
			if (total == 0) {
				statusText.setText("没有更新..");
			}else {
				statusText.setText("正在同步: "+path);
			}
		}
		
	}

}
