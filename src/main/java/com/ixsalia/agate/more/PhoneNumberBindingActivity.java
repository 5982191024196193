package com.ixsalia.agate.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.config.UserConfig;

/**
 * The phone number the account is bound to.
 */
public class PhoneNumberBindingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.addActivity(this);
        setContentView(R.layout.phone_number_binding);
        setViews();
        setListens();
        initData();
    }

    @Override
    public void setViews() {
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.pos_phone_binding);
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

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_phone)).setText(UserConfig.getPhone());
    }
}
