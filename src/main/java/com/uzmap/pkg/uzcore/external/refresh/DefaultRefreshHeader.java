/*
 * Supplies the built-in pull-to-refresh header: the outer class receives refresh lifecycle
 * callbacks and forwards each one to a single lazily built HeaderView, which holds a title, an
 * optional time line, a rotating arrow and a progress spinner. Every callback except onCreateView
 * does nothing until onCreateView has run once, because they all check the cached view for null. A
 * pull normally moves through setState (pull or release pose), onRefresh (spinner shown) and
 * onRelease (back to the pull pose). onSetRefreshInfo restyles texts, colours, time and arrow
 * image at any point after the view exists.
 */
package com.uzmap.pkg.uzcore.external.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.CoreConfig;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UiStrings;
import com.uzmap.pkg.uzcore.external.ExternalBridge;
import com.uzmap.pkg.uzcore.external.UzResourceCache;
import com.uzmap.pkg.uzcore.uzmodule.HeaderFactory;
import com.uzmap.pkg.uzcore.uzmodule.RefreshHeader;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.params.RefreshInfo;

public class DefaultRefreshHeader extends RefreshHeader {

	/**
	 * Delegates to the shared HeaderFactory and returns whatever header it maps to the given url;
	 * it does not touch any HeaderView.
	 */
	public static RefreshHeader loadArrowImage(String url) {
		return HeaderFactory.getInstance().getHeader(url);
	}

	private HeaderView mHeaderView;

	@Override
	public int getRefreshingThreshold(Context context) {
		return CoreConfig.getInstance().refreshThreshold;
	}

	@Override
	public int getViewHeight(Context context) {
		// Integer division runs before the multiply, so the result rounds down: 1920 gives 640 * 2
		// = 1280, and 1000 gives 333 * 2 = 666 rather than 666.67.
		return CoreConfig.getInstance().screenHeight / 3 * 2;
	}

	@Override
	public boolean isDefault() {
		return true;
	}

	@Override
	public View onCreateView(Context context) {
		// Creates the view only on the first call and hands back the same instance afterwards, so
		// state set through the callbacks survives repeated calls.
		if (mHeaderView == null) {
			mHeaderView = new HeaderView(context);
		}

		return mHeaderView;
	}

	@Override
	public void onDestroyView() {
	}

	@Override
	public void onForceRefresh() {
		if (mHeaderView != null) {
			mHeaderView.startRefreshing();
		}
	}

	@Override
	public void onRefresh() {
		if (mHeaderView != null) {
			mHeaderView.showLoading();
		}
	}

	@Override
	public void onRelease() {
		if (mHeaderView != null) {
			mHeaderView.finishRefresh();
		}
	}

	@Override
	public void onScrollY(int scrollY) {
		if (mHeaderView != null) {
			mHeaderView.setScrollOffset(scrollY);
		}
	}

	@Override
	public void onSetRefreshInfo(UZModuleContext moduleContext) {
		if (mHeaderView != null) {
			// The context is cast directly, so callers must pass a RefreshInfo; any other
			// UZModuleContext throws ClassCastException here.
			mHeaderView.applyRefreshInfo((RefreshInfo) moduleContext);
		}
	}

	@Override
	public void onSetVisibility(int visibility) {
		if (mHeaderView != null) {
			mHeaderView.setVisibility(visibility);
		}
	}

	@Override
	public void onStateChange(int state) {
		if (mHeaderView != null) {
			mHeaderView.setState(state);
		}
	}

	class HeaderView extends RelativeLayout {

		/**
		 * The text column takes this id so the arrow box can place itself with LEFT_OF; it must
		 * not clash with another child id inside the container.
		 */
		final int contentId = 273;

		/**
		 * Both rotations pivot on the arrow's centre and keep their end pose (fillAfter). The up
		 * one turns 0 to -180 for release, the down one turns -180 back to 0 for pull.
		 */
		private RotateAnimation arrowUpAnimation;
		private RotateAnimation arrowDownAnimation;

		/**
		 * Records whether the time line is shown, so setTimeVisible can skip repeated calls and
		 * updateTimeText only writes while it is visible.
		 */
		private boolean showingTime;

		private int textColor = 0xFF6D8099;
		private int backgroundColor = 0xFFBBEC99;

		private String pullText;
		private String releaseText;
		private String loadingText;
		private String lastUpdateTime;

		private TextView titleView;
		private TextView timeView;
		private ProgressBar progressBar;
		private ImageView arrowView;

		HeaderView(Context context) {
			super(context);

			pullText = UiStrings.pullText;
			releaseText = UiStrings.releaseText;
			loadingText = UiStrings.loadingText;

			setFocusable(false);
			setBackgroundColor(backgroundColor);

			RelativeLayout container = new RelativeLayout(context);
			container.setFocusable(false);

			int padding = UZCoreUtil.dipToPix(5);
			container.setPadding(padding, padding, padding, padding);
			LayoutParams lp = ExternalBridge.relativeParams(ExternalBridge.MATCH_PARENT,
					ExternalBridge.WRAP_CONTENT);
			// Pinning the content to the bottom keeps the arrow and text at the lower edge of the
			// tall header, the part that shows first while the user pulls down.
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
			container.setLayoutParams(lp);
			addView(container);

			LinearLayout textColumn = new LinearLayout(context);
			textColumn.setOrientation(LinearLayout.VERTICAL);
			textColumn.setId(contentId);
			textColumn.setGravity(Gravity.CENTER);
			lp = ExternalBridge.relativeParams(ExternalBridge.WRAP_CONTENT,
					ExternalBridge.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
			textColumn.setLayoutParams(lp);
			container.addView(textColumn);

			titleView = new TextView(context);
			titleView.setLayoutParams(ExternalBridge.linearParams(ExternalBridge.WRAP_CONTENT,
					ExternalBridge.WRAP_CONTENT));
			titleView.setTextColor(textColor);
			titleView.setText(pullText);
			titleView.setTextSize(15);
			textColumn.addView(titleView);

			timeView = new TextView(context);
			timeView.setLayoutParams(ExternalBridge.linearParams(ExternalBridge.WRAP_CONTENT,
					ExternalBridge.WRAP_CONTENT));
			timeView.setTextColor(textColor);
			timeView.setTextSize(12);
			timeView.setVisibility(View.GONE);
			textColumn.addView(timeView);

			RelativeLayout arrowBox = new RelativeLayout(context);
			int dipval = UZCoreUtil.dipToPix(35);
			lp = ExternalBridge.relativeParams(dipval, dipval);
			lp.rightMargin = UZCoreUtil.dipToPix(10);
			lp.addRule(CENTER_VERTICAL, TRUE);
			lp.addRule(LEFT_OF, contentId);
			arrowBox.setLayoutParams(lp);
			container.addView(arrowBox);

			progressBar = new ProgressBar(context);
			progressBar.setIndeterminate(true);
			int size = UZCoreUtil.dipToPix(25);
			lp = ExternalBridge.relativeParams(size, size);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
			progressBar.setLayoutParams(lp);
			progressBar.setVisibility(View.GONE);
			arrowBox.addView(progressBar);

			arrowView = new ImageView(context);
			lp = ExternalBridge.relativeParams(ExternalBridge.WRAP_CONTENT,
					ExternalBridge.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
			arrowView.setLayoutParams(lp);

			arrowBox.addView(arrowView);
			arrowUpAnimation = new RotateAnimation(0, -180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			arrowUpAnimation.setInterpolator(new AccelerateInterpolator());
			arrowUpAnimation.setDuration(250);
			arrowUpAnimation.setFillAfter(true);

			arrowDownAnimation = new RotateAnimation(-180, 0,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			arrowDownAnimation.setInterpolator(new AccelerateInterpolator());
			arrowDownAnimation.setDuration(250);
			arrowDownAnimation.setFillAfter(true);
		}

		private void setArrowDrawable(Drawable d) {
			Context ctx = getContext();
			Resources res = ctx.getResources();
			// A non-null drawable is used as is. With null, the configured default arrow resource
			// is loaded, and when that id is 0 or below the current image stays unchanged.
			if (d != null) {
				ExternalBridge.setImage(arrowView, d);
				return;
			}
			// Fall back to the configured default arrow resource
			CoreConfig c = CoreConfig.getInstance();
			int resId = c.refreshArrowResId;

			if (resId > 0) {
				d = res.getDrawable(resId);
				ExternalBridge.setImage(arrowView, d);
			}
		}

		private void setArrowVisibility(int vis) {
			arrowView.setVisibility(vis);

			// Hiding the arrow also drops its kept rotation, so it reappears unrotated.
			if (vis == View.GONE) {
				arrowView.clearAnimation();
			}
		}

		private void setArrowState(int state) {
			// Clearing first stops a running rotation before the next one starts. Codes other than
			// 0 and 1 leave the arrow still.
			arrowView.clearAnimation();

			// 0: pull state, 1: release-to-refresh state
			switch (state) {
			case 0:
				arrowView.startAnimation(arrowDownAnimation);
				break;

			case 1:
				arrowView.startAnimation(arrowUpAnimation);
				break;

			default:
				break;
			}
		}

		private void setProgressVisibility(int vis) {
			progressBar.setVisibility(vis);
		}

		private void setTitleVisibility(int vis) {
			titleView.setVisibility(vis);
		}

		public void setScrollOffset(int offset) {
		}

		private void loadArrowImage(String imagePath) {
			Context ctx = getContext();
			Resources res = ctx.getResources();
			// Tries the cached bitmap for the path first and falls back to the configured
			// resource. If neither yields a drawable, null is passed on and setArrowDrawable then
			// keeps or reloads the default.
			Bitmap bmp = UzResourceCache.get().getImage(imagePath);
			Drawable d = null;
			if (bmp != null) {
				d = new BitmapDrawable(res, bmp);
			}
			if (d != null) {
				setArrowDrawable(d);
				return;
			}
			CoreConfig c = CoreConfig.getInstance();
			int resId = c.refreshArrowResId;

			if (resId > 0) {
				d = res.getDrawable(resId);
			}
			setArrowDrawable(d);
		}

		private void setLastUpdateTime(String time) {
			lastUpdateTime = time;
		}

		private void setLoadingText(String text) {
			loadingText = text;
			showLoadingText();
		}

		private void showLoadingText() {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(loadingText);
		}

		private void setReleaseText(String text) {
			releaseText = text;
			showReleaseText();
		}

		private void showReleaseText() {
			titleView.setText(releaseText);
			titleView.setVisibility(View.VISIBLE);
		}

		private void setPullText(String text) {
			pullText = text;
			showPullText();
		}

		private void showPullText() {
			titleView.setText(pullText);
			titleView.setVisibility(View.VISIBLE);
		}

		private void setTextColorAll(int color) {
			titleView.setTextColor(color);
			timeView.setTextColor(color);
		}

		private void setTimeVisible(boolean visible) {
			// Returns early when nothing changes. A new lastUpdateTime set while the line is
			// already visible therefore shows only after updateTimeText runs.
			if (showingTime == visible)
				return;

			showingTime = visible;
			if (visible) {
				String tmp = lastUpdateTime;
				if (tmp == null) {
					// With no explicit time, the label, ": " and the current time formatted by
					// UZCoreUtil are shown instead.
					tmp = UiStrings.lastUpdateLabel + ": "
							+ UZCoreUtil.formatDate(System.currentTimeMillis());
				}
				timeView.setText(tmp);
				timeView.setVisibility(View.VISIBLE);
			} else {
				timeView.setVisibility(View.GONE);
			}
		}

		private void updateTimeText() {
			if (!showingTime) {
				return;
			}
			String tmp = lastUpdateTime;
			if (tmp == null) {
				tmp = UiStrings.lastUpdateLabel + ": "
						+ UZCoreUtil.formatDate(System.currentTimeMillis());
			}
			timeView.setText(tmp);
		}

		/**
		 * Shows the time line and the header, then resets the arrow to the default resource image.
		 */
		public void startRefreshing() {
			setTimeVisible(true);
			setVisibility(View.VISIBLE);
			setArrowDrawable(null);
		}

		public void showLoading() {
			// While loading, the spinner takes the arrow's place in the shared 35dp box, and the
			// title switches to the loading text.
			setArrowVisibility(View.GONE);
			setProgressVisibility(View.VISIBLE);
			setTitleVisibility(View.VISIBLE);
			showLoadingText();
		}

		public void finishRefresh() {
			setArrowVisibility(View.VISIBLE);
			setProgressVisibility(View.GONE);
			// Refreshes the time text only if the line is already visible, then returns the title
			// to the pull prompt.
			updateTimeText();
			showPullText();
		}

		public void setState(int state) {
			// Only state 1 gives the release pose with the arrow turned up. Every other value,
			// including unknown ones, falls back to the pull pose.
			switch (state) {
			case 1:
				setArrowVisibility(View.VISIBLE);
				setProgressVisibility(View.GONE);
				showReleaseText();
				setArrowState(1);
				break;

			default:
				setArrowVisibility(View.VISIBLE);
				setProgressVisibility(View.GONE);
				showPullText();
				setArrowState(0);
				break;
			}
		}

		public void applyRefreshInfo(RefreshInfo info) {
			// The order matters: each set*Text call also shows its text, so setPullText runs last
			// to leave the pull prompt on screen. The update time is stored before setTimeVisible
			// so that a newly shown line uses it.
			setTextColorAll(info.textColor);
			setBackgroundColor(info.bgColor);
			setReleaseText(info.releaseText);
			setLoadingText(info.loadingText);
			setLastUpdateTime(info.updateTime);
			setTimeVisible(info.showTime);
			setPullText(info.pullText);
			loadArrowImage(info.arrowImage);
		}
	}
}
