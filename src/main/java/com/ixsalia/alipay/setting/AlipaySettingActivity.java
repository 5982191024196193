/*
 * Sets up a settings screen with a custom title bar, binds a content container to the inflated
 * layout, rounds and labels its barcode row, then asks an AlipaySettingPresenter to load. The
 * class is that presenter's PaySettingView, but every view callback here has an empty body, so
 * loaded values never reach the screen.
 */
package com.ixsalia.alipay.setting;

import android.os.Bundle;
import android.view.Window;

import com.ixsalia.resource.R;
import com.ixsalia.ui.container.AbstractActivity;

public class AlipaySettingActivity extends AbstractActivity implements PaySettingView {

    private AlipayContentContainer contentContainer = new AlipayContentContainer(R.id.linerlayout_alipay_content);
    private AlipaySettingPresenter presenter = new AlipaySettingPresenter(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-title feature has to be requested before setContentView, and setFeatureInt
        // can only come after it, or Android rejects the title layout.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(AlipayContentContainer.LAYOUT_ID);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.pos_title);
        setTitleTextViewHideRightView(R.string.mainmenu_alipay_setting);

        // The container looks up its child rows under this root, so this has to run before
        // initViews touches alipayBarcode.
        contentContainer.init(findViewById(contentContainer.getViewId()));

        initViews();
        setListeners();
        presenter.load();
    }

    private void initViews() {
        contentContainer.alipayBarcode.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle);
        bindView(contentContainer.alipayBarcode.title, getString(R.string.pos_pay_type_alipay_barcode));
    }

    private void setListeners() {
    }

    @Override
    public void setAlipayBarCode(boolean show) {

    }

    @Override
    public void setAlipayQRCode(boolean show) {

    }

    @Override
    public void setAccount(boolean show) {

    }


    @Override
    public void setMeiTuanCoupons(boolean show) {

    }

    @Override
    public void setDZDPCoupons(boolean show) {

    }

    @Override
    public void setDPCoupons(boolean show) {

    }

    @Override
    public void save() {

    }
}
