/*
 * Runs a barcode payment in a dialog. A scanner types the customer's code as digit key events, and
 * dispatchKeyEvent collects them until Enter. It then sends the code, with order number, total,
 * subject and shop id, to PayPresenter on a worker thread. The dialog passes itself to that
 * presenter as the BarcodePayView, whose methods each set the same views into one screen state
 * such as scanning, paying, failed, canceling or network error. Results reach the caller as
 * messages to its Handler: what 1 when payment completes or is confirmed by hand, and 987654 with
 * a text when the shown total disagrees with the amount to charge. show() must run before any key
 * or button path uses the presenters, because it creates both.
 */
package com.ixsalia.alipay.barcode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.alipay.canceldialog.CancelOrderPresenter;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.PayConfigDao;
import com.ixsalia.pos.industry.IndustryConstants;
import com.ixsalia.resources.R;
import com.ixsalia.settings.PaySettings;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.dialog.DialogRoot;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.MoneyUtils;

import java.util.HashMap;

public class BarcodePayDialog extends DialogRoot implements BarcodePayView {

    private Context mContext;
    private String sOrderNo = "";
    private Handler handler;
    /**
     * Digits typed by the scanner since the last Enter; cleared each time Enter turns it into the
     * auth code.
     */
    StringBuffer sbAlipayBarcode = new StringBuffer();
    String sAuthCode = null;
    HashMap<String,String> hmParas;
    View vScanView;
    View vPayProgressView;
    Button btn_wifi;
    Button btn_cancel;
    Button btn_confirm;
    View v_ok;
    Button btn_retry;
    TextView tv_warn;
    View v_warn;
    /**
     * Chooses what btn_retry does. The value 1000 is set by tradeFailView and configError and
     * returns to the scan view, 1001 reruns a cancel request, and the initial 0 makes retry do
     * nothing.
     */
    int nBusinessType;
    private CancelOrderPresenter mCancelPresenter;
    private PayPresenter mPayPresenter;
    /**
     * Set before a pay request is started so a second Enter cannot start another one while the
     * first runs; cleared again when the amount check aborts.
     */
    private boolean bIsPaying = false;
    /**
     * Set when the cashier confirms a cancel during a payment, so a late paySuccessView does not
     * send the completion message.
     */
    private boolean bIsCanceling = false;
    private boolean bIsManualConfirm = false;
    View v_line_retry,v_line_confirm;
    ProgressBarCircularIndeterminate ivPayProgress;
    TextView tv_paystatus;
    RelativeLayout ll_content;
    private String sTotalAmount;
    PosConfirmDialog confirmDialog ;
    PosConfirmDialog cancelDialog ;
    /**
     * Total shown on the checkout screen; when present, beforePay compares it with the amount
     * about to be charged, and when null that check is skipped.
     */
    @Nullable
    private TextView tvTotalAmount;
    /**
     * When 1, the pay request also carries pay_mode read from the application's preference
     * manager; other values leave it out.
     */
    int useType=0;

    @Nullable
    private BarcodeCallback barcodeCallback;
    @Nullable
    View tv_switch_qrcode;


    /**
     * Passes a null total view, so payments started from this dialog never run the amount check.
     */
    @Deprecated
    public BarcodePayDialog(Context mContext, String sOrderNo, String sTotalAmount, Handler handler, int useType, BarcodeCallback barcodeCallback) {
        this(mContext, sOrderNo, sTotalAmount, handler, null, useType, barcodeCallback);
    }

    public BarcodePayDialog(Context mContext, String sOrderNo, String sTotalAmount, Handler handler, @Nullable TextView tvTotalAmount, int useType, @Nullable BarcodeCallback barcodeCallback) {
        super(mContext, R.layout.pos_barcode_pay_dialog);
        this.mContext = mContext;
        this.sOrderNo = sOrderNo;
        this.handler = handler;
        this.sTotalAmount = sTotalAmount;
        this.tvTotalAmount = tvTotalAmount;
        this.useType = useType;
        this.barcodeCallback = barcodeCallback;
        // initViews must come first, since setListeners attaches to the views it finds and relies
        // on tv_switch_qrcode being set only when a callback exists.
        initViews();
        setListeners();
    }

    private void setListeners() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            cancelDialog = new PosConfirmDialog(mContext,new PosConfirmDialog.ConfirmCallback(){

                @Override
                public void onLeftClick() {}

                @Override
                public void onRightClick() {
                    // Only a payment in progress needs a server-side cancel; otherwise closing the
                    // dialog is enough.
                    if(getPayStatus()){
                        setCancelStatus(true);
                        dismiss();
                        // The cancel request is posted 300 ms after the dismiss, and uses the
                        // presenter created in show().
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String sIxsaliaKey = IndustryConstants.BARCODE_CANCEL;
                                mCancelPresenter.cancelOrder(sIxsaliaKey);
                            }
                        }, 300);
                    }else{
                        dismiss();
                    }
                }

                @Override
                public void onDismiss() {}
            });
            cancelDialog.setMsg(mContext.getString(R.string.pay_cancel_warning_message));
            cancelDialog.setLeftButtonText(mContext.getString(R.string.pos_alipay_no));
            cancelDialog.setRightButtonText(mContext.getString(R.string.pos_alipay_yes));
            cancelDialog.show();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            confirmDialog = new PosConfirmDialog(mContext,new PosConfirmDialog.ConfirmCallback(){
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    // The manual confirm flag is set before confirm(), so it is already set when
                    // the caller's handler processes the what-1 message.
                    setManualConfirmStatus(true);
                    dismiss();
                    confirm();
                }

                @Override
                public void onDismiss() {
                }
            });
                confirmDialog.setTitle(mContext.getString(R.string.pay_warning_title));
                confirmDialog.setMsg(mContext.getString(R.string.pay_warning_message));
                confirmDialog.setLeftButtonText(mContext.getString(R.string.pos_alipay_no));
                confirmDialog.setRightButtonText(mContext.getString(R.string.pos_alipay_yes));
                confirmDialog.show();
            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1000 means the last payment failed, so the cashier scans again; 1001 sends a new
                // cancel request off the UI thread with the same order, total, pay type and shop
                // id as the cancel presenter uses.
                if(nBusinessType==1000){
                        start();
                }else if(nBusinessType==1001){
                    cancelingView();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, String> hmParas = new HashMap<String, String>();
                            hmParas.put("out_trade_no", sOrderNo);
                            hmParas.put("total_amount", sTotalAmount);
                            hmParas.put("pay_type", "bar_code");
                            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mContext);
                            hmParas.put("shop_id", preferenceManager.getShopId());
                            preferenceManager.close();

                            // A mismatched total ends the retry here; beforePay has already
                            // notified the handler and cancelled the dialog.
                            if(beforePay(hmParas.get("total_amount"))){
                                return;
                            }

                            String sIxsaliaKey = IndustryConstants.BARCODE_CANCEL;
                            mPayPresenter.request(mContext, hmParas, sIxsaliaKey);
                        }
                    }).start();
                }
            }
        });


        // Opens the system Wi-Fi settings and closes the dialog; the payment must be started again
        // afterwards.
        btn_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(Settings.ACTION_WIFI_SETTINGS);
                mContext.startActivity(intent);
                dismiss();
            }
        });

        // tv_switch_qrcode exists only when a BarcodeCallback was given, which initViews decides.
        if (tv_switch_qrcode != null) {
            tv_switch_qrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets scan mode to 0 before handing the same total to the callback, which can
                    // then start a QR code payment for it.
                    PaySettings.getInstance().setScanMode(0);
                    dismiss();
                    if (barcodeCallback != null){ barcodeCallback.onSwitchQrcode(sTotalAmount); }
                }
            });
        }
    }

    private void initViews() {
        vScanView = mView.findViewById(R.id.vScanView);
        vPayProgressView = mView.findViewById(R.id.vPayProgressView);
        ivPayProgress = (ProgressBarCircularIndeterminate) mView.findViewById(R.id.ivPayProgress);
        tv_paystatus = (TextView)mView.findViewById(R.id.tv_paystatus);
        btn_cancel = (Button)mView.findViewById(R.id.btn_cancel);
        btn_confirm = (Button)mView.findViewById(R.id.btn_confirm);
        v_ok = mView.findViewById(R.id.v_ok);
        btn_retry = (Button)mView.findViewById(R.id.btn_retry);
        btn_wifi = (Button)mView.findViewById(R.id.btn_wifi);
        tv_warn = (TextView)mView.findViewById(R.id.tv_warn);
        v_warn = mView.findViewById(R.id.v_warn);

        v_line_retry = mView.findViewById(R.id.v_line_retry);
        v_line_confirm = mView.findViewById(R.id.v_line_confirm);
        ll_content = (RelativeLayout)mView.findViewById(R.id.ll_content);

        View tv_switch_qrcode_l = mView.findViewById(R.id.tv_switch_qrcode_l);
        // Without a callback there is nowhere to switch to, so the whole switch row is hidden and
        // tv_switch_qrcode stays null.
        if (barcodeCallback == null) {
            tv_switch_qrcode_l.setVisibility(View.GONE);
        } else {
            tv_switch_qrcode_l.setVisibility(View.VISIBLE);
            tv_switch_qrcode = tv_switch_qrcode_l.findViewById(R.id.tv_switch_qrcode);
        }
    }

    /**
     * Builds both presenters on each show, so a later call replaces them with fresh ones for the
     * same order.
     */
    @Override
    public void show() {
        mPayPresenter = new PayPresenter(mContext, this, sOrderNo);

        HashMap<String,String> hmParas = new HashMap<String,String>();
        hmParas.put("out_trade_no", sOrderNo);
        hmParas.put("total_amount", sTotalAmount);
        IxsaliaPreferenceManager preferenceManager =new IxsaliaPreferenceManager(mContext);
        hmParas.put("shop_id", preferenceManager.getShopId());
        hmParas.put("pay_type","bar_code");
        preferenceManager.close();
        // The cancel parameters match the pay request's order, total and shop id, plus pay_type
        // bar_code, so a cancel targets the same trade.
        mCancelPresenter = new CancelOrderPresenter(mContext, hmParas, handler);
        super.show();
    }

    /**
     * Called with false once a code is submitted, so the cashier cannot switch to QR code while a
     * barcode payment is under way.
     */
    public void canSwitchQrcode(boolean canSwitchQrcode) {
        if(tv_switch_qrcode != null){ tv_switch_qrcode.setEnabled(canSwitchQrcode);}
    }

    public interface BarcodeCallback {
        void onSwitchQrcode(String total);
    }

    /**
     * nStartType：1 显示扫码界面，0 显示网络设置提示
     * @param nStartType
     */
    public void show(int nStartType){
        if(nStartType==1){
            start();
        }else if(nStartType==0){
            //设置wifi
            settingWifi();
        }
        show();
    }

    /**
     * Only key-up events are acted on. Each non-Enter key adds its label if it is a digit, and
     * Enter submits the collected code. For example, keys 2, 8, 1 and then Enter give auth_code
     * "281". Key-down events and any other actions pass to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction()==KeyEvent.ACTION_UP&&
                event.getKeyCode()!=KeyEvent.KEYCODE_ENTER){
            String sKey = String.valueOf(event.getDisplayLabel());
            // Labels that are not all digits, such as letters or keys with no label, are dropped,
            // so they never enter the auth code.
            if(sKey.matches("[0-9]+")){
                sbAlipayBarcode.append(String.valueOf(event.getDisplayLabel()));
            }
        }else if(event.getAction()==KeyEvent.ACTION_UP&&
                (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
            canSwitchQrcode(false);
            // The buffer is emptied right after it is read, so the next scan starts from nothing
            // even if this request fails or is ignored.
            sAuthCode = sbAlipayBarcode.toString();
            sbAlipayBarcode.setLength(0);
            PayConfigDao payConfigDao = new PayConfigDao(mContext);
            PayConfigDao.PayConfig payConfig =payConfigDao.getPayConfig();
            payConfigDao.close();

            String sSubject = payConfig.subject;
            // An empty or missing configured subject falls back to a string resource, so the
            // request always carries a subject.
            if (null==sSubject||"".equals(sSubject)) {
                sSubject=mContext.getString(R.string.nus_noti_title);
            }

            final HashMap<String,String> hmParas = new HashMap<String,String>();
            hmParas.put("out_trade_no", sOrderNo);
            hmParas.put("auth_code",sAuthCode);
            hmParas.put("subject",sSubject);
            hmParas.put("total_amount", sTotalAmount);
            IxsaliaPreferenceManager preferenceManager =new IxsaliaPreferenceManager(mContext);
            hmParas.put("shop_id", preferenceManager.getShopId());
            if (useType == 1) {
                hmParas.put("pay_mode", "" + RootApplication.getIxsaliaPreferenceManager().getPayMode());
            }
            preferenceManager.close();

            // The screen switches to paying on every Enter; a request starts only if none is
            // already marked as running.
            processing();
            if(!getPayStatus()){
                setPayStatus(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The amount check runs on the worker thread. A mismatch aborts and
                        // clears the paying mark.
                        if(beforePay(hmParas.get("total_amount"))){
                            setPayStatus(false);
                            return;
                        }

                        String sIxsaliaKey = IndustryConstants.BARCODE_PAY;
                        mPayPresenter.request(mContext, hmParas, sIxsaliaKey);
                    }
                }).start();
            }
                // Enter is always consumed here, including when a payment is already running, so
                // it never reaches the dialog's default key handling.
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Both key overrides return true without calling the superclass, so key events that reach them
     * stop here; each one also pulls focus back to the content layout.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ll_content.setFocusable(true);
        ll_content.setFocusableInTouchMode(true);
        ll_content.requestFocus();
        ll_content.requestFocusFromTouch();
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ll_content.setFocusable(true);
        ll_content.setFocusableInTouchMode(true);
        ll_content.requestFocus();
        ll_content.requestFocusFromTouch();
        return true;
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    /**
     * Returns to the scan screen, where only cancel is shown and the warning text is cleared,
     * ready for the next code.
     */
    @Override
    public void start() {
        v_ok.setVisibility(View.GONE);
        vScanView.setVisibility(View.VISIBLE);
        vPayProgressView.setVisibility(View.GONE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(mContext.getString(R.string.pos_product_dialog_canal));
        btn_confirm.setVisibility(View.GONE);
        btn_retry.setVisibility(View.GONE);
        btn_wifi.setVisibility(View.GONE);
        v_warn.setVisibility(View.GONE);
        tv_warn.setText("");
        v_line_confirm.setVisibility(View.GONE);
        v_line_retry.setVisibility(View.GONE);
    }

    @Override
    public void processing() {
        v_ok.setVisibility(View.GONE);
        vScanView.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.VISIBLE);
        ivPayProgress.setVisibility(View.VISIBLE);
        tv_paystatus.setVisibility(View.VISIBLE);
        tv_paystatus.setText(mContext.getString(R.string.pos_alipay_paying));
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(mContext.getString(R.string.pos_product_dialog_canal));
        btn_confirm.setVisibility(View.GONE);
        btn_retry.setVisibility(View.GONE);
        btn_wifi.setVisibility(View.GONE);
        v_warn.setVisibility(View.GONE);
        tv_warn.setText("");
        v_line_confirm.setVisibility(View.GONE);
        v_line_retry.setVisibility(View.GONE);
    }

    /**
     * The dialog closes right after the success screen is set. The caller gets what 1 after 500 ms
     * unless a cancel was confirmed meanwhile.
     */
    @Override
    public void paySuccessView() {
        v_ok.setVisibility(View.VISIBLE);
        vScanView.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.VISIBLE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.VISIBLE);
        tv_paystatus.setText(mContext.getString(R.string.pos_alipay_pay_complete));
        btn_cancel.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.VISIBLE);
        btn_confirm.setText(mContext.getString(R.string.pos_product_dialog_sure));
        btn_retry.setVisibility(View.GONE);
        btn_wifi.setVisibility(View.GONE);
        v_warn.setVisibility(View.GONE);
        tv_warn.setText("");
        v_line_confirm.setVisibility(View.GONE);
        v_line_retry.setVisibility(View.GONE);
        dismiss();
        if(!getCancelStatus()){
            Message message = new Message();
            message.what = 1;
            handler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * Offers retry and cancel; nBusinessType 1000 makes retry go back to scanning.
     */
    @Override
    public void tradeFailView() {
        v_ok.setVisibility(View.GONE);
        vScanView.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.GONE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.GONE);
        v_warn.setVisibility(View.VISIBLE);
        tv_warn.setText(mContext.getString(R.string.pos_alipay_pay_fails));
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(mContext.getString(R.string.pos_product_dialog_canal));
        btn_confirm.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
        btn_wifi.setVisibility(View.GONE);
        nBusinessType=1000;
        v_line_confirm.setVisibility(View.GONE);
        v_line_retry.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean getPayStatus() {
        return bIsPaying;
    }

    @Override
    public void setPayStatus(boolean bIsPaying) {
        this.bIsPaying = bIsPaying;
    }

    @Override
    public void cancelingView() {
        v_ok.setVisibility(View.GONE);
        vScanView.setVisibility(View.GONE);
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
        dismiss();
    }

    @Override
    public void cancelQuery() {
    }

    @Override
    public void cancelFailView() {
        v_ok.setVisibility(View.GONE);
        vScanView.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.VISIBLE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.VISIBLE);
        tv_paystatus.setText(mContext.getText(R.string.pos_alipay_cancel_fails));
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(mContext.getString(R.string.pos_product_dialog_canal));
        btn_confirm.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
        btn_wifi.setVisibility(View.GONE);
    }

    /**
     * Sends what 1 at once, the same message paySuccessView sends, so the caller finishes the sale
     * the same way after a manual confirm.
     */
    @Override
    public void confirm() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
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
    public void setManualConfirmStatus(boolean bIsManualConfirm) {
        this.bIsManualConfirm = bIsManualConfirm;
    }

    @Override
    public boolean getManualConfirmStatus() {
        return bIsManualConfirm;
    }

    /**
     * Uses the same failed-payment layout as tradeFailView, so retry goes back to scanning, and
     * also shows the given text as a toast.
     */
    @Override
    public void configError(String sMsg) {
        v_ok.setVisibility(View.GONE);
        vScanView.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.GONE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.GONE);
        v_warn.setVisibility(View.VISIBLE);
        tv_warn.setText(mContext.getString(R.string.pos_alipay_pay_fails));
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(mContext.getString(R.string.pos_product_dialog_canal));
        btn_confirm.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
        btn_wifi.setVisibility(View.GONE);
        nBusinessType=1000;
        v_line_confirm.setVisibility(View.GONE);
        v_line_retry.setVisibility(View.VISIBLE);
        Toast.makeText(mContext,sMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows only the Wi-Fi button with a network warning; show(0) selects this screen.
     */
    @Override
    public void settingWifi() {
        v_ok.setVisibility(View.GONE);
        vScanView.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.GONE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
        btn_cancel.setText(mContext.getString(R.string.pos_product_dialog_canal));
        btn_confirm.setVisibility(View.GONE);
        btn_retry.setVisibility(View.GONE);
        btn_wifi.setVisibility(View.VISIBLE);
        tv_paystatus.setVisibility(View.GONE);
        v_warn.setVisibility(View.VISIBLE);
        v_line_confirm.setVisibility(View.GONE);
        v_line_retry.setVisibility(View.GONE);
        tv_warn.setText(mContext.getString(R.string.pos_alipay_network_is_error));
    }

    /**
     * Asks the cashier whether the customer has already paid. Confirm opens the manual confirm
     * dialog and cancel opens the cancel dialog, because the buttons keep the listeners set in
     * setListeners.
     */
    @Override
    public void serverErrorView() {
        v_ok.setVisibility(View.VISIBLE);
        vScanView.setVisibility(View.GONE);
        vPayProgressView.setVisibility(View.GONE);
        ivPayProgress.setVisibility(View.GONE);
        tv_paystatus.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setText(mContext.getString(R.string.pos_alipay_no));
        btn_confirm.setVisibility(View.VISIBLE);
        btn_confirm.setText(mContext.getString(R.string.pos_alipay_yes));
        btn_retry.setVisibility(View.GONE);
        btn_wifi.setVisibility(View.GONE);
        v_warn.setVisibility(View.VISIBLE);
        tv_warn.setText(mContext.getString(R.string.pos_alipay_is_paid));
        v_line_confirm.setVisibility(View.VISIBLE);
        v_line_retry.setVisibility(View.GONE);
    }

    /**
     * Returns true when the payment must not go ahead: the shown total and the amount differ by
     * MoneyUtils.compare. It then sends what 987654 with a text giving both amounts, and cancels
     * the dialog. With no total view it always returns false.
     */
    private boolean beforePay(String amount) {
        if (tvTotalAmount != null && MoneyUtils.compare(tvTotalAmount.getText(), amount) != 0) {
            String hint = "支付宝条码支付被终止。\n应该支付 " + tvTotalAmount.getText() + "，而实际将要支付 " + amount + "，请先回到收银界面后再重新结算";
            // obtainMessage ties the message to the caller's handler, so the hint is delivered on
            // that handler's thread even though this runs on a worker thread.
            handler.obtainMessage(987654, hint).sendToTarget();
            cancel();
            return true;
        }
        return false;
    }
}
