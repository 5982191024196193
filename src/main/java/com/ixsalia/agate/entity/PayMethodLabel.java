package com.ixsalia.agate.entity;

import android.content.Context;

import com.ixsalia.agate.R;
import com.ixsalia.agate.database.ReportDatabase;

/**
 * The label of a payment: its pay type code (10001 cash, 10006 member card, 10007 Alipay, 10009
 * WeChat, 10011 Dianping coupon, 10010 Meituan coupon, 10008 regular-customer coupon, 10013 a
 * custom account) and, in its first spare field, how it was taken (370012/370013 Alipay booked or
 * scanned, 370014/370015 WeChat booked or scanned) or, for 10013, which custom account it went to.
 */
public final class PayMethodLabel {

    private static final String[] CODES = {"", "10001", "10006", "10007", "10009", "10011", "10010", "10008"};

    private PayMethodLabel() {
    }

    public static String getLabel(Context context, String payType, String spareField1, String spareField2) {
        if ("370012".equals(spareField1)) {
            return context.getString(R.string.report_transaction_pay_mode_alipay_accounting);
        } else if ("370013".equals(spareField1)) {
            return context.getString(R.string.pos_report_transaction_pay_alipay_scan);
        } else if ("370014".equals(spareField1)) {
            return context.getString(R.string.pos_report_transaction_pay_mode_wechat_accounting);
        } else if ("370015".equals(spareField1)) {
            return context.getString(R.string.pos_report_transaction_pay_mode_wechat_scan_code);
        }
        if ("10013".equals(payType)) {
            ReportDatabase database = new ReportDatabase(context);
            String name = database.getAccountName(spareField1);
            database.close();
            return name == null ? "" : name;
        }
        String[] names = context.getResources().getStringArray(R.array.pos_lqk_pay_types);
        for (int i = 1; i < CODES.length; i++) {
            if (CODES[i].equals(payType)) {
                return names[i];
            }
        }
        return payType;
    }

    public static String getLabel(Context context, String payType, Long spareField1, Integer spareField2) {
        return getLabel(context, payType, String.valueOf(spareField1), String.valueOf(spareField2));
    }
}
