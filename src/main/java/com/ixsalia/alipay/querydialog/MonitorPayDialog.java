/*
 * Shows a payment-query dialog for Alipay or WeChat, which the user ends by cancelling the order
 * or by confirming payment, each after a yes/no prompt. show() builds a QueryPayPresenter with
 * this dialog as its PayQueryListener, and a CancelOrderPresenter from the same parameters and
 * handler. Yes on cancel stops the query, closes the dialog and, 300 ms later on the handler,
 * sends the cancel to cancelUrl. Yes on confirm stops the query, closes the dialog and posts what
 * = 1 to the handler. No on either prompt leaves the query running.
 */
package com.ixsalia.alipay.querydialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.alipay.canceldialog.CancelOrderPresenter;
import com.ixsalia.pos.industry.IndustryConstants;
import com.ixsalia.resources.R;
import com.ixsalia.ui.dialog.DialogRoot;
import com.ixsalia.ui.dialog.PosConfirmDialog;

import java.util.HashMap;

public class MonitorPayDialog extends DialogRoot implements PayQueryListener {
    private Context mContext;
    private Handler handler;
    private QueryPayPresenter mPayPresenter;
    private CancelOrderPresenter mCancelPresenter;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private String url;
    private HashMap<String, String> hmParas;
    PosConfirmDialog cancelDialog;
    PosConfirmDialog confirmDialog;
    /**
     * Leaves url and cancelUrl null, so initViews sets no title, a later cancel is sent with a
     * null URL, and the dialog stays cancelable.
     */
    public MonitorPayDialog(Context context, HashMap<String, String > hmParas, Handler handler) {
        super(context, R.layout.pos_monitor_pay_dialog);
        this.mContext = context;
        this.hmParas = hmParas;
        this.handler = handler;
        initViews();
        setListeners();
    }
    private String cancelUrl;
    public MonitorPayDialog(Context context, HashMap<String, String> hmParas, Handler handler, String url, String cancelUrl) {
        super(context, R.layout.pos_monitor_pay_dialog);
        this.mContext = context;
        this.hmParas = hmParas;
        this.handler = handler;
        this.url = url;
        this.cancelUrl = cancelUrl;
        initViews();
        setListeners();
        // The back key and outside touches cannot cancel this variant, so the user leaves through
        // the buttons.
        this.setCancelable(false);
    }

    private void initViews() {
        tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) mView.findViewById(R.id.tv_confirm);
        tvTitle = (TextView) mView.findViewById(R.id.title);
        // The title follows the query URL; any other URL, including null, keeps the layout's own
        // title text.
        if (IndustryConstants.ALIPAY_QUERY_URL.equals(url)) {
            tvTitle.setText(mContext.getString(R.string.pos_pay_Alipay));
        } else if (IndustryConstants.WECHAT_QUERY_URL.equals(url)) {
            tvTitle.setText(mContext.getString(R.string.pos_pay_wechat));
        }
    }

    private void setListeners() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new confirmation dialog is built on each tap and replaces the previous one
                // held in cancelDialog.
                cancelDialog = new PosConfirmDialog(mContext, new PosConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onRightClick() {

                        mPayPresenter.stopQuery();
                        dismiss();
                        // The cancel runs on the handler 300 ms after dismissal instead of inline;
                        // mCancelPresenter already exists by then because show() created it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCancelPresenter.cancelOrder(cancelUrl);
                            }
                        }, 300);
                    }

                    // "No" does nothing here, so the prompt closes and the payment query keeps
                    // running.
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                cancelDialog.setMsg(mContext.getString(R.string.pay_cancel_warning_message));
                cancelDialog.setLeftButtonText(mContext.getString(R.string.pos_alipay_no));
                cancelDialog.setRightButtonText(mContext.getString(R.string.pos_alipay_yes));
                cancelDialog.show();

            }

        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                confirmDialog = new PosConfirmDialog(mContext, new PosConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onRightClick() {
                        mPayPresenter.stopQuery();
                        dismiss();
                        confirm();
                    }

                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                // Unlike the cancel prompt, this one also gets a title.
                confirmDialog.setTitle(mContext.getString(R.string.pay_warning_title));
                confirmDialog.setMsg(mContext.getString(R.string.pay_warning_message));
                confirmDialog.setLeftButtonText(mContext.getString(R.string.pos_alipay_no));
                confirmDialog.setRightButtonText(mContext.getString(R.string.pos_alipay_yes));

                confirmDialog.show();
            }

        });
    }

    @Override
    public void show() {
        mPayPresenter = new QueryPayPresenter(mContext, this, hmParas, url);
        // Both presenters share hmParas; the query one also gets this dialog as listener plus the
        // url, and the cancel one gets the handler.
        mCancelPresenter = new CancelOrderPresenter(mContext, hmParas, handler);
        super.show();
    }

    @Override
    public void confirm() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    @Override
    public void cancelQuery() {
        // cancelQuery and closeDialog only dismiss; neither stops the query nor posts to the
        // handler.
        this.dismiss();
    }

    @Override
    public void closeDialog() {
        this.dismiss();

    }
}
