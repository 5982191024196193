/*
 * Shows and edits one on/off setting for online payment. On create, initData reads the saved flag
 * through AppSettings into the checkbox and sets the title. Each later toggle writes the new state
 * back through a fresh AppSettings that is released right away.
 */
package com.ixsalia.agate.more;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.util.AppSettings;

/**
 * 支付方式
 */
public class OnlinePaySettingActivity extends BaseActivity {
    private CheckBox noticeCheckBox;
    private View llSetting;
    private TextView ui_titlebar_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.online_pay_setting_activity);
        setViews();
        setListens();
        initData();
    }

    @Override
    public void setViews() {
        llSetting = findViewById(R.id.ll_setting);
        noticeCheckBox = (CheckBox) findViewById(R.id.isChecked);
        ui_titlebar_txt = (TextView) findViewById(R.id.ui_titlebar_txt);
    }

    @Override
    public void setListens() {
        noticeCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setOnlinePayChecked(true);
                } else {
                    setOnlinePayChecked(false);
                }
            }
        });

        findViewById(R.id.ui_titlebar_left).setOnClickListener(ui_titlebar_back_btn_Lsn);
    }
    /**
     * Closes the screen; every change has already been saved on toggle.
     */
    OnClickListener ui_titlebar_back_btn_Lsn = new OnClickListener() {

        @Override
        public void onClick(View view) {
            OnlinePaySettingActivity.this.finish();
        }
    };

    @Override
    public void initData() {
        // The instance is released as soon as the value is read, so the activity holds no
        // AppSettings between calls.
        AppSettings appSettings = new AppSettings(this);
        boolean isOnPayChecked = appSettings.isOnlinePayEnabled();
        appSettings.release();
        // The listener is attached before this call, so if this changes the box's state, it fires
        // and writes the same value back.
        noticeCheckBox.setChecked(isOnPayChecked);
        ui_titlebar_txt.setText(getString(R.string.pos_setting));
    }

    /**
     * Opens its own AppSettings for each write and releases it afterwards.
     */
    public void setOnlinePayChecked(boolean isOnlinePayEnabled) {
        final AppSettings appSettings = new AppSettings(this);
        appSettings.setOnlinePay(isOnlinePayEnabled);
        appSettings.release();
    }
}
