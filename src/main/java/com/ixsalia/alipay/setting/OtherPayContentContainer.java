package com.ixsalia.alipay.setting;

import android.view.View;

import com.ixsalia.resource.R;
import com.ixsalia.ui.container.LayoutRow;

/**
 * The content of the pay-type settings screen: the three Alipay tiles with their detail panels,
 * the three coupon tiles and the mall entry.
 */
public class OtherPayContentContainer extends LayoutRow<View> {
    public static final int LAYOUT_ID = R.layout.pos_other_pay_setting_activity;

    public final PayTypeTile alipayBarcode = new PayTypeTile(R.id.tile_alipay_barcode);
    public final PayTypeTile alipayQrcode = new PayTypeTile(R.id.tile_alipay_qrcode);
    public final PayTypeTile account = new PayTypeTile(R.id.tile_account);
    public final PayTypeTile meiTuanCoupons = new PayTypeTile(R.id.tile_meituan_coupons);
    public final PayTypeTile dzdpCoupons = new PayTypeTile(R.id.tile_dzdp_coupons);
    public final PayTypeTile dpCoupons = new PayTypeTile(R.id.tile_dp_coupons);
    public final LayoutRow<View> alipayBarcodeDetail = new LayoutRow<>(R.id.alipay_barcode_detail);
    public final LayoutRow<View> alipayQrcodeDetail = new LayoutRow<>(R.id.alipay_qrcode_detail);
    public final LayoutRow<View> accountDetail = new LayoutRow<>(R.id.account_detail);
    public final LayoutRow<View> mallEntry = new LayoutRow<>(R.id.mall_entry);

    public OtherPayContentContainer(int viewId) {
        super(viewId);
    }

    /** Binds the tiles and panels to the content view. */
    public void init(View view) {
        bind(view);
    }
}
