/*
 * Runs a payment-type settings screen with a custom title bar that has a submit action, and a
 * content container. The container holds three payment rows (alipayBarcode, alipayQrcode,
 * account), each with a detail panel, plus three coupon toggle rows and a mall entry. Row clicks
 * play slide and fade animations and then call the matching setter on an AlipaySettingPresenter.
 * The PaySettingView methods here show or hide check marks and detail panels. The submit button
 * saves and closes; closing any other way asks first when presenter.hasChanged() reports edits.
 */
package com.ixsalia.alipay.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ixsalia.product.Mall;
import com.ixsalia.resource.R;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.MoneyUtils;

import app.config2.ApiConfig;

public class OtherPaySettingActivity extends AbstractActivity implements PaySettingView {

    private OtherPayContentContainer contentContainer = new OtherPayContentContainer(R.id.linerlayout_alipay_content);
    private AlipaySettingPresenter presenter = new AlipaySettingPresenter(this, this);
    /**
     * Holds only the most recent quit-confirmation dialog; beforeQuit builds a new one on each
     * close attempt with pending changes.
     */
    private PosConfirmDialog pcd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_other_pay_setting_activity);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.pos_title);
        setTitleTextView(R.string.pos_pay_type);
        // save_lsn is a field initializer, so it is already set by the time onCreate passes it
        // here.
        setTitleTextViewRight(R.string.auth_submitButton, save_lsn);

        // Every PaySettingView method below reads views through contentContainer, so init must run
        // before presenter.load can trigger them.
        contentContainer.init(findViewById(contentContainer.getViewId()));

        initViews();
        setListeners();
        presenter.load();
    }

    @Override
    public boolean beforeCloseActivity() {
        beforeQuit();
        return true;
    }

    private void beforeQuit() {
        // With no changes the screen closes at once. Otherwise it stays open until a dialog button
        // is pressed; onDismiss does nothing, so a plain dismiss keeps the screen.
        if (presenter.hasChanged()) {
            System.out.println("change");
            pcd = new PosConfirmDialog(this,
                    1, clickListeners);
            pcd.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
            pcd.setMsg(getString(R.string.pos_quit_save_hint_dialog_msg));
            pcd.setRightButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
            pcd.setLeftButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
            pcd.show();
        } else {
            finish();
        }
    }

    /**
     * Only sets the fixed icons and titles; check marks and detail panels are set later by the
     * view callbacks.
     */
    private void initViews() {
        contentContainer.alipayBarcode.icon.getView().setImageResource(R.drawable.pos_pay_alipay_barcode);
        contentContainer.alipayQrcode.icon.getView().setImageResource(R.drawable.pos_pay_alipay_qrcode);
        contentContainer.account.icon.getView().setImageResource(R.drawable.pos_pay_account);
        contentContainer.meiTuanCoupons.icon.getView().setImageResource(R.drawable.pos_pay_meituan);
        contentContainer.dzdpCoupons.icon.getView().setImageResource(R.drawable.pos_pay_dzdp);
        contentContainer.dpCoupons.icon.getView().setImageResource(R.drawable.pos_pay_dp);

        bindView(contentContainer.alipayBarcode.title, getString(R.string.pos_alipay_barcode_title));
        bindView(contentContainer.alipayQrcode.title, getString(R.string.pos_alipay_qrcode_title));
        bindView(contentContainer.account.title, getString(R.string.pos_alipay_account_title));
        bindView(contentContainer.meiTuanCoupons.title, getString(R.string.pos_pay_type_alipay_meituan_coupons));
        bindView(contentContainer.dzdpCoupons.title, getString(R.string.pos_pay_type_alipay_dzdp_coupons));
        bindView(contentContainer.dpCoupons.title, getString(R.string.pos_pay_type_alipay_dp_coupons));
    }

    private void setListeners() {
        contentContainer.mallEntry.getView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OtherPaySettingActivity.this, Mall.class);
                // The language parameter is joined with '&', so mallDetailUrl must already
                // carry a query string.
                intent.putExtra("url", ApiConfig.mallDetailUrl
                        + "&language=" + MoneyUtils.getLanguage(OtherPaySettingActivity.this));
                startActivity(intent);
            }
        });
        // Each independent check reads the visibility last set by the setters below.
        // startAnimation only plays motion and never changes visibility. Example: if accountDetail
        // is showing, it slides out to the right, the alipayQrcode and account rows shift right,
        // and alipayBarcodeDetail fades in. If neither panel is visible, no animation plays, but
        // the presenter is still told.
        contentContainer.alipayBarcode.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentContainer.alipayQrcodeDetail.getView().getVisibility() == View.VISIBLE) {
                    hideViewFromRight(contentContainer.alipayQrcodeDetail.getView());
                    moveRight(contentContainer.alipayQrcode.getView());
                    showView(contentContainer.alipayBarcodeDetail.getView());
                }
                if (contentContainer.accountDetail.getView().getVisibility() == View.VISIBLE) {
                    hideViewFromRight(contentContainer.accountDetail.getView());
                    moveRight(contentContainer.alipayQrcode.getView());
                    moveRight(contentContainer.account.getView());
                    showView(contentContainer.alipayBarcodeDetail.getView());
                }
                presenter.setAlipayBarCode(true);
            }
        });

        // Mirrors the barcode handler. Coming from the barcode panel, the QR row moves left and
        // its panel enters from the right. Coming from the account panel, only the account row
        // moves back right.
        contentContainer.alipayQrcode.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentContainer.alipayBarcodeDetail.getView().getVisibility() == View.VISIBLE) {
                    hideView(contentContainer.alipayBarcodeDetail.getView());
                    moveLeft(contentContainer.alipayQrcode.getView());
                    showViewFromRight(contentContainer.alipayQrcodeDetail.getView());
                }
                if (contentContainer.accountDetail.getView().getVisibility() == View.VISIBLE) {
                    hideViewFromRight(contentContainer.accountDetail.getView());
                    moveRight(contentContainer.account.getView());
                    showView(contentContainer.alipayQrcodeDetail.getView());
                }

                presenter.setAlipayQRCode(true);
            }
        });

        // Coming from the barcode panel, both the QR and account rows move left; coming from the
        // QR panel, only the account row does. In both cases accountDetail enters from the right.
        contentContainer.account.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentContainer.alipayQrcodeDetail.getView().getVisibility() == View.VISIBLE) {
                    hideView(contentContainer.alipayQrcodeDetail.getView());
                    moveLeft(contentContainer.account.getView());
                    showViewFromRight(contentContainer.accountDetail.getView());

                }
                if (contentContainer.alipayBarcodeDetail.getView().getVisibility() == View.VISIBLE) {
                    hideView(contentContainer.alipayBarcodeDetail.getView());
                    moveLeft(contentContainer.alipayQrcode.getView());
                    moveLeft(contentContainer.account.getView());
                    showViewFromRight(contentContainer.accountDetail.getView());

                }

                presenter.setAccount(true);
            }
        });

        contentContainer.meiTuanCoupons.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference store is opened, marked and closed on every click, before the
                // toggle. The dpCoupons handler records nothing.
                IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(OtherPaySettingActivity.this);
                sp.markMeiTuanCouponsClicked();
                sp.close();
                // Reads the presenter's public flag and passes its negation, so each click flips
                // the coupon on or off.
                if (presenter.meiTuanCoupons) {
                    presenter.setMeiTuanCoupons(false);
                } else {
                    presenter.setMeiTuanCoupons(true);
                }
            }
        });
        contentContainer.dzdpCoupons.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(OtherPaySettingActivity.this);
                sp.markDzdpCouponsClicked();
                sp.close();
                if (presenter.dzdpCoupons) {
                    presenter.setDZDPCoupons(false);
                } else {
                    presenter.setDZDPCoupons(true);
                }
            }
        });
        contentContainer.dpCoupons.getView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (presenter.dpCoupons) {
                    presenter.setDPCoupons(false);
                } else {
                    presenter.setDPCoupons(true);
                }
            }
        });
    }

    /**
     * Changes the check mark and the detail panel together, so the click handlers' visibility
     * checks always match the selected row.
     */
    @Override
    public void setAlipayBarCode(boolean show) {
        if (show) {
            contentContainer.alipayBarcode.checkMark.getView().setVisibility(View.VISIBLE);
            contentContainer.alipayBarcodeDetail.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.alipayBarcode.checkMark.getView().setVisibility(View.GONE);
            contentContainer.alipayBarcodeDetail.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setAlipayQRCode(boolean show) {
        if (show) {
            contentContainer.alipayQrcode.checkMark.getView().setVisibility(View.VISIBLE);
            contentContainer.alipayQrcodeDetail.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.alipayQrcode.checkMark.getView().setVisibility(View.GONE);
            contentContainer.alipayQrcodeDetail.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setAccount(boolean show) {
        if (show) {
            contentContainer.account.checkMark.getView().setVisibility(View.VISIBLE);
            contentContainer.accountDetail.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.account.checkMark.getView().setVisibility(View.GONE);
            contentContainer.accountDetail.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Saving goes through presenter.save() from save_lsn and the confirm dialog; this callback has
     * an empty body.
     */
    @Override
    public void save() {

    }

    /**
     * Coupon rows have no detail panel, so only the check mark changes.
     */
    @Override
    public void setMeiTuanCoupons(boolean show) {
        if (show) {
            contentContainer.meiTuanCoupons.checkMark.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.meiTuanCoupons.checkMark.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setDZDPCoupons(boolean show) {
        if (show) {
            contentContainer.dzdpCoupons.checkMark.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.dzdpCoupons.checkMark.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setDPCoupons(boolean show) {
        if (show) {
            contentContainer.dpCoupons.checkMark.getView().setVisibility(View.VISIBLE);
        } else {
            contentContainer.dpCoupons.checkMark.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Submit saves without checking hasChanged, shows a success toast, then closes the screen.
     */
    View.OnClickListener save_lsn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.save();
            Toast.makeText(OtherPaySettingActivity.this, getString(R.string.pos_save_success), 1000).show();
            finish();
        }
    };

    /**
     * Wired to the dialog so that the left button, labelled with the cancel text, leaves without
     * saving. The right button, labelled with the confirm text, saves and then leaves.
     */
    PosConfirmDialog.ConfirmCallback clickListeners = new PosConfirmDialog.ConfirmCallback() {

        @Override
        public void onLeftClick() {
            finish();
        }

        @Override
        public void onRightClick() {
            presenter.save();
            finish();
        }

        @Override
        public void onDismiss() {
        }
    };

    /**
     * The six helpers below each load a fresh Animation from its resource and start it on the
     * view. None of them changes visibility or position fields, so the setters own the real state.
     */
    private void hideView(View view) {
        Animation exit = AnimationUtils.loadAnimation(this, R.anim.call_send_view_exit);
        view.startAnimation(exit);
    }

    private void showView(View view) {
        Animation enter = AnimationUtils.loadAnimation(this, R.anim.call_send_view_enter);
        view.startAnimation(enter);
    }

    private void showViewFromRight(View view) {
        Animation enter = AnimationUtils.loadAnimation(this, R.anim.call_send_view_right_enter);
        view.startAnimation(enter);
    }

    private void hideViewFromRight(View view) {
        Animation exit = AnimationUtils.loadAnimation(this, R.anim.call_send_view_right_exit);
        view.startAnimation(exit);
    }

    private void moveLeft(View view) {
        Animation exit = AnimationUtils.loadAnimation(this, R.anim.relativelayout_hide_animation);
        view.startAnimation(exit);
    }

    private void moveRight(View view) {
        Animation exit = AnimationUtils.loadAnimation(this, R.anim.relativelayout_show_animation);
        view.startAnimation(exit);
    }

}
