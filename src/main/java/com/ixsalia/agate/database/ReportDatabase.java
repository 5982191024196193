package com.ixsalia.agate.database;

import android.content.Context;

import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.models.PayAccountModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's data for payments and reports.
 */
public class ReportDatabase {

    private final Context context;

    public ReportDatabase(Context context) {
        this.context = context;
    }

    /** The name payments show as their subject: the logged-in shop's. */
    public String getShopName() {
        return UserConfig.getShopName();
    }

    /** The shop's own ways to pay: its enabled accounts in the local database, each with its colour. */
    public List<PayTypeEntity> getCustomPayTypes() {
        PayAccountModel model = new PayAccountModel(context);
        List<PayTypeEntity> payTypes = new ArrayList<>();
        for (AccountItem account : model.listAccounts(true, true)) {
            PayTypeEntity payType = new PayTypeEntity(account.ID, account.name, PayTypeEntity.PAYTYPE_CUSTOM, true);
            payType.textColorOrBackgroundID = account.textColorOrBackgroundID;
            payTypes.add(payType);
        }
        model.close();
        return payTypes;
    }
}
