/*
 * Base activity that sets up the window and orientation and offers helpers for a custom title bar.
 * onCreate removes the window title, locks the orientation to portrait and loads the currency
 * symbol for subclasses. The title helpers look up views by fixed IDs (title_text,
 * title_right_text and the two customize containers) in whatever layout the subclass sets. Back
 * presses pass through beforeCloseActivity, which subclasses can override to consume them, and
 * finish always hides the soft keyboard first.
 */
package com.ixsalia.agate.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.ixsalia.agate.R;
import com.ixsalia.ui.dialog.DialogConfigHelper;
import com.ixsalia.util.MoneyUtils;

public abstract class ActivityRoot extends AppCompatActivity {
    ActivityValueStore.Values inheritableValues;
    ActivityValueStore.Values localValues;

    protected String moneySymbol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature requests must come before any content is set, so this runs before subclass
        // onCreate code calls setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation();
        moneySymbol = getString(R.string.cash_symbol);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DialogConfigHelper.onConfigurationChanged(this, newConfig);
    }

    public void setRequestedOrientation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // Sensor portrait lets the screen follow the device between normal and upside-down
            // portrait; API levels below Gingerbread get only fixed portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before super.finish so it does not stay on screen after the
        // activity closes.
        MoneyUtils.hideKeyboard(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    protected void closeAdapterCursor(ListView listView) {
        if (listView != null) {
            ListAdapter listAdapter = listView.getAdapter();
            // changeCursor(null) closes the adapter's old cursor; adapters of any other type are
            // left alone.
            if (null != listAdapter && listAdapter instanceof CursorAdapter) {
                ((CursorAdapter) listAdapter).changeCursor(null);
            }
        }
    }

    protected void performClick(View view) {
        MoneyUtils.hideKeyboard(view);
    }

    /*
     * 供子类重写的空回调。
     */
    public void Callback(){
    }


    /**
     * 关闭当前页面，等同于按下返回键。
     */
    public void closeActivity(View view){
        // Takes a View so it can be bound as an onClick handler; the back press still goes through
        // beforeCloseActivity.
        onBackPressed();
    }

    protected void setContentViewSetNoTitle(@LayoutRes int resId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(resId);
    }

    protected void setContentViewSetCustomTitle(@LayoutRes int resId) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(resId);
        // setFeatureInt must follow setContentView to place the pos_title layout in the custom
        // title area.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title);
    }

    protected void setTitleTextViewHideRightView(@StringRes int resId) {
        setTitleTextViewHideRightView(getText(resId));
    }

    protected void setTitleTextViewHideRightView(CharSequence text) {
        setTitleTextViewRightView(text, false);
    }

    /**
     * 设置Titlebar上的textview文本
     */
    protected void setTitleTextView(@StringRes int resId) {
        setTitleTextView(getText(resId));
    }

    /**
     * 设置Titlebar上的textview文本
     */
    protected void setTitleTextView(CharSequence text) {
        setTitleTextViewRightView(text, true);
    }

    /**
     * 设置Titlebar上的textview文本
     */
    private void setTitleTextViewRightView(CharSequence text, boolean isShowRightView) {
        TextView textView = (TextView) findViewById(R.id.title_text);

        if (null != textView) {
            textView.setText(text);
            // When isShowRightView is true, the right text keeps its current visibility and is
            // never made visible here; nothing happens at all when the layout has no title_text.
            if (!isShowRightView){
                findViewById(R.id.title_right_text).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取Titlebar上的textview文本 title_text
     */
    public String getTitleTextView() {
        TextView titleText = (TextView) findViewById(R.id.title_text);
        // Expects title_text to be present in the current layout.
        return titleText.getText().toString();
    }
    /**
     * @return 获得Titlebar上右边的自定义view
     */
    protected ViewGroup getTitleRightCustomize(){
        return (ViewGroup) findViewById(R.id.title_right_customize);
    }

    /**
     * @return 获得Titlebar上中间的自定义view
     */
    protected ViewGroup getTitleCenterCustomize(){
        return (ViewGroup) findViewById(R.id.title_center_customize);
    }

    /**
     * 设置Titlebar上的textview文本
     */
    protected TextView setTitleTextViewRight(@StringRes int resId, View.OnClickListener listener) {
        return setTitleTextViewRight(getText(resId), listener);
    }

    /**
     * 设置Titlebar上的textview文本
     */
    protected TextView setTitleTextViewRight(CharSequence text, View.OnClickListener listener){
        // Expects title_right_text in the layout; the view is returned so callers can adjust it
        // further.
        TextView textView = (TextView) findViewById(R.id.title_right_text);
        textView.setText(text);
        textView.setOnClickListener(listener);
        return textView;
    }

    protected void addTitleBottomShadow() {
    }

    /**
     * 获取属于Activity父层的rootView
     */
    public View getContentView() {
        // The first child of the content frame is the root of the layout passed to setContentView.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public boolean getFinishStatus(Activity activity) {
        boolean isDestroyed = false;
        // isDestroyed exists only from API 17; on older devices only isFinishing is checked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isDestroyed = activity.isDestroyed();
        }
        return isDestroyed || activity.isFinishing();
    }


    public boolean beforeCloseActivity(){
        return false;
    }

    @Override
    public void onBackPressed() {
        // A subclass returns true from beforeCloseActivity to consume the back press and keep the
        // activity open.
        if(!beforeCloseActivity()){
            super.onBackPressed();
        }
    }


    public ActivityRoot getActivity() {
        return this;
    }
}
