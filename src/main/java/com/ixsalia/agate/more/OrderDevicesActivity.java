package com.ixsalia.agate.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.message.DeviceIdRegistrar;

/**
 * The device orders are pushed to: the id this device is registered under.
 */
public class OrderDevicesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.addActivity(this);
        setContentView(R.layout.order_devices);
        setViews();
        setListens();
        initData();
    }

    @Override
    public void setViews() {
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.pos_order_devices);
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
        ((TextView) findViewById(R.id.tv_device_id)).setText(DeviceIdRegistrar.getDeviceId());
    }
}
