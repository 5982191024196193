/*
 * Shows the progress and outcome of cancelling a payment order in one dialog layout, switching
 * between states by toggling view visibility and button labels. A CancelOrderPresenter built in
 * show() from hmParas and the handler is what the retry and "yes" buttons use to send the cancel
 * with cancelUrl. The buttons are wired once at construction, so what they do depends on the
 * labels the last state method left. Confirm only sends a cancel while it reads the "yes" string.
 * Each state method sets only the views it names, so any view it skips keeps whatever the previous
 * state gave it.
 */
package com.ixsalia.alipay.canceldialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.resources.R;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.dialog.DialogRoot;
import com.ixsalia.util.MoneyUtils;

import java.util.HashMap;

public class CancelOrderDialog extends DialogRoot implements CancelOrderView {
    private String sOrderNo = "";
    private Context mContext;
    private CancelOrderPresenter mCancelPresenter;
    View v_ok;
    View vPayProgressView;
    ProgressBarCircularIndeterminate ivPayProgress;
    TextView tv_paystatus;
    Button btn_cancel;
    Button btn_confirm;
    Button btn_retry;
    Button btn_wifi;
    TextView tv_warn;
    View v_warn;
    View v_line_retry;
    View v_line_confirm;
    private Handler handler;

    /**
     * Builds the dialog for a known order number and amount; hmParas and cancelUrl stay null here,
     * and these are the values show() and the retry and "yes" buttons hand to the presenter.
     */
    public CancelOrderDialog(Context context, String sOrderNo, String sTotalAmount, Handler handler) {
        super(context, R.layout.pos_alipay_cancel_dialog);
        this.mContext = context;
        this.sOrderNo = sOrderNo;
        this.handler = handler;
        this.sTotalAmount = sTotalAmount;
        initViews();
        setListeners();
    }

    /**
     * Builds the dialog from request parameters and a cancel endpoint, the values later passed to
     * the presenter; sOrderNo keeps its empty default and sTotalAmount stays null.
     */
    public CancelOrderDialog(Context context, HashMap<String, String> hmPara, Handler handler, String cancelUrl) {
        super(context, R.layout.pos_alipay_cancel_dialog);
        this.mContext = context;
        this.hmParas = hmPara;
        this.handler = handler;
        this.cancelUrl = cancelUrl;
        initViews();
        setListeners();
    }
    private HashMap<String, String> hmParas;
    private String sTotalAmount;
    StringBuffer sbAlipayBarcode = new StringBuffer();
    String sAuthCode = null;
    /**
     * Written and read only through setCancelStatus and getCancelStatus, so a caller can record
     * and check that a cancel request is in flight.
     */
    private boolean bIsCanceling = false;

    /**
     * Cancel closes the dialog, and so does confirm, except as the "yes" of the server error state,
     * which cancels like retry. Retry and the Wi-Fi button start further work.
     */
    private void setListeners() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // In the server error state confirm is the "yes" to cancelling, which is sent as
                // retry sends it.
                if (mContext.getString(R.string.pos_alipay_yes).contentEquals(btn_confirm.getText())) {
                    mCancelPresenter.cancelOrder(cancelUrl);
                }
            }

        });
        btn_retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismiss comes first; the cancel call then runs with cancelUrl, which is null
                // when the order-number constructor was used.
                dismiss();
                mCancelPresenter.cancelOrder(cancelUrl);
            }

        });
        btn_wifi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings screen without dismissing this dialog.
                mContext.startActivity(new Intent(
                        Settings.ACTION_WIFI_SETTINGS));
            }

        });
    }

    String cancelUrl;
    int nBusinessType;

    private void initViews() {

        // Every id below must exist in the layout, or the null field makes the later setVisibility
        // calls throw NullPointerException.
        vPayProgressView = mView.findViewById(R.id.vPayProgressView);
        ivPayProgress = (ProgressBarCircularIndeterminate) mView.findViewById(R.id.ivPayProgress);
        tv_paystatus = (TextView) mView.findViewById(R.id.tv_paystatus);
        btn_cancel = (Button) mView.findViewById(R.id.btn_cancel);
        btn_confirm = (Button) mView.findViewById(R.id.btn_confirm);
        v_ok = mView.findViewById(R.id.v_ok);
        btn_retry = (Button) mView.findViewById(R.id.btn_retry);
        btn_wifi = (Button) mView.findViewById(R.id.btn_wifi);
        tv_warn = (TextView) mView.findViewById(R.id.tv_warn);
        v_warn = mView.findViewById(R.id.v_warn);
        v_line_retry = mView.findViewById(R.id.v_line_retry);
        v_line_confirm = mView.findViewById(R.id.v_line_confirm);
    }

    @Override
    public void show() {
        // The presenter is rebuilt on every show() from the current hmParas and handler; the
        // button listeners depend on it, so the dialog must be shown before any click.
        mCancelPresenter = new CancelOrderPresenter(mContext, hmParas, handler);
        super.show();
    }

    @Override
    public void confirm() {

    }

    @Override
    public void cancelQuery() {

    }

    @Override
    public void closeDialog() {
        // The cast needs mContext to be an Activity, and any other Context throws
        // ClassCastException; dismissing after that activity has finished is skipped.
        if (MoneyUtils.isActivityFinished((Activity) mContext)) {
            return;
        }
        this.dismiss();
    }

    @Override
    public void cancelingView() {
        // Cancelling state: the spinner and status text are on, and confirm gets the "sure" label,
        // which fails the yes check, so pressing it only dismisses; the warning area and dividers
        // keep their previous state.
        v_ok.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.VISIBLE);
        ivPayProgress.setVisibility(View.VISIBLE);
        tv_paystatus.setVisibility(View.VISIBLE);
        tv_paystatus.setText(mContext.getString(R.string.pos_alipay_cancelling));
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(mContext.getString(R.string.pos_product_dialog_canal));
        btn_confirm.setVisibility(View.VISIBLE);
        btn_confirm.setText(mContext.getString(R.string.pos_product_dialog_sure));
        btn_retry.setVisibility(View.GONE);
        btn_wifi.setVisibility(View.GONE);
    }

    @Override
    public void cancelSuccessView() {
        // The success layout stays until confirm closes it.
        v_ok.setVisibility(View.VISIBLE);
        vPayProgressView.setVisibility(View.VISIBLE);
        // The spinner is hidden while its container stays visible to hold the completion text.
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.VISIBLE);
        tv_paystatus.setText(mContext.getString(R.string.pos_alipay_cancel_complete));
        btn_cancel.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.VISIBLE);
        btn_confirm.setText(mContext.getString(R.string.pos_product_dialog_sure));
        btn_retry.setVisibility(View.GONE);
        btn_wifi.setVisibility(View.GONE);
    }

    @Override
    public void cancelFailView() {
        // The spinner is hidden next to the failure text. Retry replaces confirm.
        v_ok.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.VISIBLE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.VISIBLE);
        tv_paystatus.setText(mContext.getString(R.string.pos_alipay_cancel_fails));
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(mContext.getString(R.string.pos_product_dialog_canal));
        btn_confirm.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
        btn_wifi.setVisibility(View.GONE);
    }

    @Override
    public void setCancelStatus(boolean bIsCanceling) {
        this.bIsCanceling = bIsCanceling;
    }

    @Override
    public boolean getCancelStatus() {
        return bIsCanceling;
    }


    @Override
    public void settingWifi() {
        // Network error state: only the Wi-Fi button and the error text are left showing.
        v_ok.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.GONE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
        btn_cancel.setText(mContext.getString(R.string.pos_product_dialog_canal));
        btn_confirm.setVisibility(View.GONE);
        btn_retry.setVisibility(View.GONE);
        btn_wifi.setVisibility(View.VISIBLE);
        // tv_paystatus was hidden a few lines above; this later call wins, so the network error
        // text is visible.
        tv_paystatus.setVisibility(View.VISIBLE);
        tv_paystatus.setText(mContext.getString(R.string.pos_alipay_network_is_error));
        // The warning area and both dividers are hidden here because serverErrorView and
        // tradeFailView turn them on and the cancelling, success and failure states never turn
        // them off.
        v_warn.setVisibility(View.GONE);
        tv_warn.setText("");
        v_line_confirm.setVisibility(View.GONE);
        v_line_retry.setVisibility(View.GONE);
    }

    @Override
    public void serverErrorView() {
        // Server error state asks whether to cancel: cancel becomes "no" and only closes, while
        // confirm becomes "yes", the exact label its listener checks before sending the cancel
        // with cancelUrl.
        v_ok.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.GONE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(mContext.getString(R.string.pos_alipay_no));
        btn_confirm.setVisibility(View.VISIBLE);
        btn_confirm.setText(mContext.getString(R.string.pos_alipay_yes));
        btn_retry.setVisibility(View.GONE);
        btn_wifi.setVisibility(View.GONE);
        v_line_confirm.setVisibility(View.VISIBLE);
        v_line_retry.setVisibility(View.GONE);

        v_warn.setVisibility(View.VISIBLE);
        tv_warn.setText(mContext.getString(R.string.pos_alipay_is_cancel)); // 是否要取消
    }

    @Override
    public void tradeFailView() {
        // Trade failure state: cancel closes, retry sends the cancel again, and the retry divider
        // takes the place of the confirm divider.
        v_ok.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.GONE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(mContext.getString(R.string.pos_product_dialog_canal));
        btn_confirm.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
        btn_wifi.setVisibility(View.GONE);
        nBusinessType = 1000;
        v_line_confirm.setVisibility(View.GONE);
        v_line_retry.setVisibility(View.VISIBLE);

        v_warn.setVisibility(View.VISIBLE);
        // getText keeps any styling in the string resource, unlike the getString calls used by the
        // other states.
        tv_warn.setText(
                mContext.getText(R.string.pos_alipay_cancel_fails));
    }
}
