/*
 * Shows an Alipay payment-monitoring dialog whose presenter is created on each show() with this
 * dialog as its view. Both buttons stop that presenter's query before closing. Confirm then posts
 * a message with what = 1 to the caller's handler, while cancel only closes.
 */
package com.ixsalia.alipay.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.resources.R;
import com.ixsalia.ui.dialog.DialogRoot;

public class MonitorPayDialog extends DialogRoot implements MonitorPayView {
    private String sOrderNo = "";
    private Context mContext;
    private MonitorPayPresenter mPayPresenter;
    private Handler handler;
    private TextView tv_cancel;
    private TextView tv_confirm;

    public MonitorPayDialog(Context context, String sOrderNo, Handler handler) {
        super(context, R.layout.pos_monitor_pay_dialog);
        this.mContext = context;
        this.sOrderNo = sOrderNo;
        this.handler = handler;
        initViews();
        setListeners();
    }

    private void initViews() {
        tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) mView.findViewById(R.id.tv_confirm);
        tvTitle = (TextView) mView.findViewById(R.id.title);
        tvTitle.setText(mContext.getString(R.string.pos_pay_Alipay));
    }

    private void setListeners() {
        // Stops the query first, then only dismisses; nothing is posted to the handler.
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPayPresenter.stopQuery();
                dismiss();
            }

        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPayPresenter.stopQuery();
                dismiss();
                confirm();
            }

        });
    }

    @Override
    public void show() {
        // A fresh presenter per show(); the listeners above call into it, so the dialog must be
        // shown before a button can be pressed.
        mPayPresenter = new MonitorPayPresenter(mContext, this, sOrderNo);
        super.show();
    }

    @Override
    public void confirm() {
        // handler must be non-null; what = 1 is the confirm signal, the same value the querydialog
        // MonitorPayDialog sends.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    @Override
    public void cancelQuery() {
        this.dismiss();
    }

    @Override
    public void closeDialog() {
        this.dismiss();
    }
}
