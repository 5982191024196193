package com.ixsalia.alipay.setting;

import android.content.Context;

import com.ixsalia.event.EventCenter;
import com.ixsalia.settings.PaySettings;
import com.ixsalia.util.IxsaliaPreferenceManager;

/**
 * The pay types chosen on a settings screen: one Alipay mode (QR code 0, account 1, barcode 2,
 * kept as the Alipay pay mode) and the Meituan, Dianping group and Dianping coupons (kept in the
 * settings store). load shows the stored choice, the setters change it on the screen, save stores
 * it; hasChanged tells whether the screen differs from what is stored.
 */
public class AlipaySettingPresenter {
    static final int MODE_QRCODE = 0;
    static final int MODE_ACCOUNT = 1;
    static final int MODE_BARCODE = 2;

    private final Context context;
    private final PaySettingView view;

    private int alipayMode;
    public boolean meiTuanCoupons;
    public boolean dzdpCoupons;
    public boolean dpCoupons;

    private int savedAlipayMode;
    private boolean savedMeiTuanCoupons;
    private boolean savedDzdpCoupons;
    private boolean savedDpCoupons;

    public AlipaySettingPresenter(Context context, PaySettingView view) {
        this.context = context;
        this.view = view;
    }

    public void load() {
        IxsaliaPreferenceManager prefs = new IxsaliaPreferenceManager(context);
        savedAlipayMode = (int) EventCenter.getInstance().getAlipayPayMode();
        savedMeiTuanCoupons = prefs.isMtCouponEnabled();
        savedDzdpCoupons = prefs.isDzdpCouponEnabled();
        savedDpCoupons = prefs.isDpCouponEnabled();
        prefs.close();
        setAlipayMode(savedAlipayMode);
        setMeiTuanCoupons(savedMeiTuanCoupons);
        setDZDPCoupons(savedDzdpCoupons);
        setDPCoupons(savedDpCoupons);
    }

    public void save() {
        PaySettings.getInstance().setScanMode(alipayMode);
        IxsaliaPreferenceManager prefs = new IxsaliaPreferenceManager(context);
        prefs.setMtCouponEnabled(meiTuanCoupons);
        prefs.setDzdpCouponEnabled(dzdpCoupons);
        prefs.setDpCouponEnabled(dpCoupons);
        prefs.close();
        savedAlipayMode = alipayMode;
        savedMeiTuanCoupons = meiTuanCoupons;
        savedDzdpCoupons = dzdpCoupons;
        savedDpCoupons = dpCoupons;
        view.save();
    }

    public boolean hasChanged() {
        return alipayMode != savedAlipayMode || meiTuanCoupons != savedMeiTuanCoupons
                || dzdpCoupons != savedDzdpCoupons || dpCoupons != savedDpCoupons;
    }

    private void setAlipayMode(int mode) {
        alipayMode = mode;
        view.setAlipayBarCode(mode == MODE_BARCODE);
        view.setAlipayQRCode(mode == MODE_QRCODE);
        view.setAccount(mode == MODE_ACCOUNT);
    }

    /** Chooses the barcode (true); the other Alipay modes are then off. */
    public void setAlipayBarCode(boolean chosen) {
        if (chosen) {
            setAlipayMode(MODE_BARCODE);
        }
    }

    public void setAlipayQRCode(boolean chosen) {
        if (chosen) {
            setAlipayMode(MODE_QRCODE);
        }
    }

    public void setAccount(boolean chosen) {
        if (chosen) {
            setAlipayMode(MODE_ACCOUNT);
        }
    }

    public void setMeiTuanCoupons(boolean chosen) {
        meiTuanCoupons = chosen;
        view.setMeiTuanCoupons(chosen);
    }

    public void setDZDPCoupons(boolean chosen) {
        dzdpCoupons = chosen;
        view.setDZDPCoupons(chosen);
    }

    public void setDPCoupons(boolean chosen) {
        dpCoupons = chosen;
        view.setDPCoupons(chosen);
    }
}
