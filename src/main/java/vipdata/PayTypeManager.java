/*
 * Builds display labels for payment modes from two account lists held in one shared instance.
 * loadData fills accounts from a PayAccountModel query, fills payTypes from a second run of that
 * query plus seven built-in pay types, and loads three title strings. getPayModeName reads
 * payTypes and accounts without a null check, so loadData must run before it. All label text comes
 * from the context's string resources.
 */
package vipdata;

import android.content.Context;

import app.util.ToastUtils;

import com.ixsalia.entity.AccountItem;
import com.ixsalia.models.PayAccountModel;
import com.ixsalia.vip_mobile_module.R;

import java.util.ArrayList;

public class PayTypeManager {
    /**
     * Assigned only by loadData and null until then.
     */
    public ArrayList<AccountItem> accounts;
    public ArrayList<AccountItem> payTypes;
    /**
     * getInstance passes the application context, so the shared instance does not hold on to the
     * caller's context.
     */
    private static PayTypeManager instance;
    private Context context;
    /**
     * Filled by initTitles during loadData; the entries are null until then.
     */
    public String[] titles = new String[3];

    /**
     * The context argument only matters on the first call; later calls return the same instance
     * whatever they pass.
     */
    public static PayTypeManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayTypeManager(context.getApplicationContext());
        }
        return instance;
    }

    public PayTypeManager(Context context) {
        this.context = context;
    }

    private void initTitles() {
        titles[0] = context.getString(R.string.pos_vip_all_type_tltle);
        titles[1] = context.getString(R.string.mc_increment_point_txt);
        titles[2] = context.getString(R.string.mc_consume_point_txt);
    }

    public PayTypeManager loadData() {
        accounts = queryAccounts();
        payTypes = getAllPayTypes();
        initTitles();
        return this;
    }

    public String getPayModeName(String type, String ACCOUNT_ID, String prepareBookAccount) {
        String result = "";
        boolean isPlus = false;//是不是进（扣）
        String prefix = "";//充值（扣回）前缀
        // Three type codes set isPlus and the charge prefix, and 370010 swaps in the cancel title.
        // 370011 then returns its fixed label at once, without the prefix.
        if ("370004".equals(type)
                || "370010".equals(type)
                || "370011".equals(type)) {
            isPlus = true;
            prefix = context.getString(R.string.pos_charge) + "-";
            if ("370010".equals(type)) {
                prefix = context.getString(R.string.charge_cancel_title) + "-";
            }
        }
        if ("370011".equals(type)) {
            return context.getString(R.string.vip_initial_balance_lab);
        }
        if ("370009".equals(type)) {
            return context.getString(R.string.vip_point_balance_lab);
        }
        if ("370007".equals(type)) {
            result = context.getString(R.string.pos_vip_change_amount_title);
        } else if ("370005".equals(type) || isPlus) {
            String accountId = ACCOUNT_ID;
            // Every pay type is visited and each match overwrites result, so with duplicate IDs
            // the last match wins.
            for (int i = 0; i < payTypes.size(); i++) {
                // Account 10013 takes its name from the account whose ID equals
                // prepareBookAccount.
                if (accountId != null && payTypes.get(i).accountID == ToastUtils.parseLong(accountId)) {
                    if (prepareBookAccount != null && ToastUtils.parseLong(accountId) == AccountItem.PAYTYPE_CUSTOM) {
                        for (int j = 0; j < accounts.size(); j++) {
                            if (String.valueOf(accounts.get(j).ID).equals(prepareBookAccount))
                                result = String.valueOf(accounts.get(j).name);
                        }
                    } else {
                        result = String.valueOf(payTypes.get(i).name);
                    }
                } else if ((accountId != null && !"".equals(accountId) && !"0".equals(accountId)) || !"370005".equals(type)) {
                    if (isPlus) {
                        // no usable account id: fall back to the default account
                        if (accountId == null || accountId.length() == 0 || ToastUtils.isInvalidAccount(accountId)) {
                            accountId = "10001";
                        }
                        // accountId keeps the fallback for the rest of the loop, so later entries
                        // are also tested against it in the first check.
                        if (payTypes.get(i).accountID == ToastUtils.parseLong(accountId)) {
                            if (ToastUtils.parseLong(accountId) == AccountItem.PAYTYPE_CUSTOM) {
                                for (int j = 0; j < accounts.size(); j++) {
                                    if (String.valueOf(accounts.get(j).ID).equals(prepareBookAccount))
                                        result = String.valueOf(accounts.get(j).name);
                                }
                            } else {
                                result = String.valueOf(payTypes.get(i).name);
                            }
                        }
                    }
                } else {
                    result = context.getString(R.string.pos_report_transaction_pay_mode_vip);
                }
            }
        }
        // These prepareBookAccount values override any label found above. The Alipay check runs
        // separately after the WeChat one.
        if ("370014".equals(prepareBookAccount)) {
            result = context.getString(R.string.pos_report_transaction_pay_mode_wechat_accounting);
        } else if ("370015".equals(prepareBookAccount)) {
            result = context.getString(R.string.pos_report_transaction_pay_mode_wechat_scan_code);
        }
        if ("370012".equals(prepareBookAccount)) {
            result = context.getString(R.string.report_transaction_pay_mode_alipay_accounting);
        } else if ("370013".equals(prepareBookAccount)) {
            result = context.getString(R.string.pos_report_transaction_pay_alipay_scan);
        }
        // The prefix is added after any override, so a charge whose prepareBookAccount hits one of
        // those codes still carries it.
        return (isPlus ? prefix : "") + result;
    }

    /**
     * Only a failure to construct the model is caught, and it gives an empty list; the model is
     * closed after listing.
     */
    public ArrayList<AccountItem> queryAccounts() {
        ArrayList<AccountItem> accountItems = null;
        PayAccountModel accountModel = null;
        try {
            accountModel = new PayAccountModel(context);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<AccountItem>();
        }
        accountItems = accountModel.listAccounts(false, true);
        accountModel.close();
        return accountItems;
    }

    /**
     * Runs queryAccounts again instead of reusing accounts, then appends seven built-in pay types
     * after the queried ones, so queried entries come first in getPayModeName's scan.
     */
    public ArrayList<AccountItem> getAllPayTypes() {
        ArrayList<AccountItem> accountItems = queryAccounts();
        accountItems.add(AccountItem.getPayTypeVip());
        accountItems.add(AccountItem.getPayTypeMT());
        accountItems.add(AccountItem.getPayTypeDZDP());
        accountItems.add(AccountItem.getPayTypeDP());
        accountItems.add(AccountItem.getPayTypeCash());
        accountItems.add(AccountItem.getPayTypeAlipay());
        accountItems.add(AccountItem.getPayTypeWeixin());
        return accountItems;
    }
}
