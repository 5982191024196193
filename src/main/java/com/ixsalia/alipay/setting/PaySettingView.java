package com.ixsalia.alipay.setting;

/**
 * A pay-type settings screen: shows which Alipay mode (barcode, QR code, account) and which
 * coupons are chosen.
 */
public interface PaySettingView {
    void setAlipayBarCode(boolean show);

    void setAlipayQRCode(boolean show);

    void setAccount(boolean show);

    void setMeiTuanCoupons(boolean show);

    void setDZDPCoupons(boolean show);

    void setDPCoupons(boolean show);

    void save();
}
