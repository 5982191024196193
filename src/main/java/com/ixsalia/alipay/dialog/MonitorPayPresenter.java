package com.ixsalia.alipay.dialog;

import android.content.Context;

import com.ixsalia.alipay.querydialog.PayQueryListener;
import com.ixsalia.alipay.querydialog.QueryPayPresenter;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.industry.IndustryConstants;

import java.util.HashMap;

/**
 * Watches an Alipay payment (out_trade_no, shop_id) at the gateway's query URL until it is paid;
 * then the dialog closes and tells its owner.
 */
public class MonitorPayPresenter {

    private final QueryPayPresenter query;

    public MonitorPayPresenter(Context context, final MonitorPayView view, String sOrderNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("out_trade_no", sOrderNo);
        params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        query = new QueryPayPresenter(context, new PayQueryListener() {
            @Override
            public void confirm() {
                view.closeDialog();
                view.confirm();
            }

            @Override
            public void cancelQuery() {
                view.cancelQuery();
            }

            @Override
            public void closeDialog() {
                view.closeDialog();
            }
        }, params, IndustryConstants.ALIPAY_QUERY_URL);
    }

    public void stopQuery() {
        query.stopQuery();
    }
}
