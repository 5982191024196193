package com.ixsalia.pos.industry;

/**
 * The payment gateway of the vendor's server: QR payments (precreate, query, cancel) and
 * barcode payments for Alipay and WeChat.
 */
public final class IndustryConstants {

    private IndustryConstants() {
    }

    public static final String PAY_BASE_URL = "http://pay.pos.example/";

    public static final String ALIPAY_PRECREATE_URL = PAY_BASE_URL + "alipay/precreate";
    public static final String ALIPAY_QUERY_URL = PAY_BASE_URL + "alipay/query";
    public static final String ALIPAY_URL = ALIPAY_QUERY_URL;
    public static final String PAY_ZFB = ALIPAY_QUERY_URL;
    public static final String INDUSTRY_INQUIRY_ALIPAY_CANCEL_PAY = PAY_BASE_URL + "alipay/cancel";
    public static final String ALIPAY_PRE_PAY_URL = PAY_BASE_URL + "alipay/prepay";
    public static final String BARCODE_PAY = PAY_BASE_URL + "alipay/barcode/pay";
    public static final String BARCODE_CANCEL = PAY_BASE_URL + "alipay/barcode/cancel";

    public static final String WECHAT_PRECREATE_URL = PAY_BASE_URL + "wechat/precreate";
    public static final String WECHAT_QUERY_URL = PAY_BASE_URL + "wechat/query";
    public static final String WECHAT_URL = WECHAT_QUERY_URL;
    public static final String PAY_WX = WECHAT_QUERY_URL;
    public static final String INDUSTRY_INQUIRY_WECHAT_CANCEL_PAY = PAY_BASE_URL + "wechat/cancel";
    public static final String WXPAY_BARCODE = PAY_BASE_URL + "wechat/barcode/pay";
    public static final String WXPAY_RESUBMIT = PAY_BASE_URL + "wechat/barcode/resubmit";
    public static final String WXPAY_CANCEL = PAY_BASE_URL + "wechat/barcode/cancel";
}
