/*
 * Shows a payment QR code for an online order, asks whether the customer paid, and then records or
 * cancels the payment. The constructor builds the views and starts QrCodeTask. That task posts the
 * order to the precreate endpoint for its pay type, parses the returned code URL, draws it as a QR
 * image and then creates the query and cancel presenters. The cancel button opens a confirm
 * dialog: one side finishes the order through confirm(), the other stops querying and, for Alipay,
 * asks the cancel presenter to cancel the order. The caller must call show() before the task
 * finishes, or no code is drawn.
 */
package com.ixsalia.agate.order.settlement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.ixsalia.agate.R;
import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.order.payment.OrderPaymentRepository;
import com.ixsalia.agate.order.confirm.helper.OrderConfirmHelper;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.alipay.canceldialog.CancelOrderPresenter;
import com.ixsalia.alipay.querydialog.PayQueryListener;
import com.ixsalia.alipay.querydialog.QueryPayPresenter;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.entity.PayTypeItem;
import com.ixsalia.pos.industry.IndustryConstants;
import com.ixsalia.util.HttpPostUtil;
import com.ixsalia.util.MoneyUtils;
import com.ixsalia.util.QrcodeEncoder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneMonitorPayDialog extends Dialog implements PayQueryListener {

    @BindView(R.id.barcode)
    ImageView barcode;
    @BindView(R.id.barcode_hint)
    TextView barcode_hint;
    @BindView(R.id.ui_titlebar_left)
    View tvLeft;
    @BindView(R.id.ui_titlebar_txt)
    TextView tvTitle;
    @BindView(R.id.ui_titlebar_txt_right)
    TextView cancel;

    private Context mContext;

    /**
     * Keys this code reads: out_trade_no, total_amount, shop_id, pay_type (a numeric string),
     * order and pay_type_item.
     */
    private HashMap<String, Object> hmParas;
    private Handler handler;
    private String url;
    private String cancelUrl;

    /**
     * Filled on the background thread in requestPayCode and read on the main thread when the
     * presenters are built, so it exists only after the task's request has run.
     */
    private HashMap<String, String> hmCreateOrder;
    /**
     * Null until onCodeLoaded runs with the dialog showing, which is why every use below checks
     * for null first.
     */
    private QueryPayPresenter mPayPresenter;
    private CancelOrderPresenter mCancelPresenter;
    PosConfirmDialog confirmDialog;
    PosConfirmDialog cancelDialog;
    private TextView tv_cancel;
    private PaymentCallbacks.PayResultCallback payResultCallback;
    private OrderConfirmHelper.ConfirmCallback orderModelCallBacks;

    public PhoneMonitorPayDialog(Context context, HashMap<String, Object> hmParas, Handler handler, String url, String cancelUrl, PaymentCallbacks.PayResultCallback payResultCallback, OrderConfirmHelper.ConfirmCallback orderModelCallBacks) {
        super(context, R.style.Transparent);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_pay_online, null));
        ButterKnife.bind(this);
        // ButterKnife's annotation processor is not in the build, so bind finds no binding: the
        // views are looked up here.
        barcode = findViewById(R.id.barcode);
        barcode_hint = findViewById(R.id.barcode_hint);
        tvLeft = findViewById(R.id.ui_titlebar_left);
        tvTitle = findViewById(R.id.ui_titlebar_txt);
        cancel = findViewById(R.id.ui_titlebar_txt_right);

        this.mContext = context;
        this.hmParas = hmParas;
        this.handler = handler;
        this.url = url;
        this.cancelUrl = cancelUrl;
        this.payResultCallback = payResultCallback;
        this.orderModelCallBacks = orderModelCallBacks;
        initViews();
        setListeners();
        // Touches outside the dialog do not close it; the back key is handled by onBackPressed
        // instead.
        setCancelable(false);
        // Runs last, after the fields it uses (hmParas, url, handler) have been set.
        new QrCodeTask().execute();
    }

    private void initViews() {
        cancel.setSingleLine(true);
        cancel.setText(mContext.getString(R.string.cancel_payment));
        cancel.setVisibility(View.VISIBLE);
        // The titles follow url, but the endpoint in requestPayCode follows pay_type, so the two
        // must agree. Any other url keeps the layout's default texts.
        if (IndustryConstants.ALIPAY_URL.equals(url)) {//支付宝
            tvTitle.setText(mContext.getString(R.string.alipay_settlement_label));
            barcode_hint.setText(mContext.getString(R.string.alipay_payment_notice));
        } else if (IndustryConstants.WECHAT_URL.equals(url)) {//微信
            tvTitle.setText(mContext.getString(R.string.wechat_settlement_label));
            barcode_hint.setText(mContext.getString(R.string.wechat_payment_notice));
        }
    }

    private void setListeners() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without reporting a result; stopping the query also keeps it from calling
                // back into a dismissed dialog.
                dismiss();
                if (mPayPresenter != null) {
                    mPayPresenter.stopQuery();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new confirm dialog is built on each tap, and its left and right buttons are
                // labelled as the failed and successful payment results.
                cancelDialog = new PosConfirmDialog(mContext, new PosConfirmDialog.ConfirmCallback() {

                    @Override
                    public void onRightClick() {
                        if (mPayPresenter != null) {
                            mPayPresenter.stopQuery();
                        }
                        // The query is stopped first so it cannot also call confirm() and record
                        // the payment a second time.
                        confirm();
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onLeftClick() {
                        // Only Alipay orders are cancelled remotely; for WeChat, the failed side
                        // just stops the query and closes. A missing or non-numeric pay_type
                        // throws NumberFormatException here.
                        if (Integer.parseInt((String) hmParas.get("pay_type")) == PayTypeEntity.PAYTYPE_ALPAY) {
                            // The cancel call runs 300 ms later on the given handler, after this
                            // dialog has been dismissed. It is skipped if the code never loaded,
                            // because mCancelPresenter is then still null.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCancelPresenter != null) {
                                        mCancelPresenter.cancelOrder(cancelUrl);
                                    }
                                }
                            }, 300);
                        }
                        if (mPayPresenter != null) {
                            mPayPresenter.stopQuery();
                        }
                        dismiss();
                    }
                });
                cancelDialog.setMsg(mContext.getString(R.string.pay_cancel_payemnt_message));
                cancelDialog.setLeftButtonText(mContext.getString(R.string.paid_result_fail));
                cancelDialog.setRightButtonText(mContext.getString(R.string.paid_result_success));
                cancelDialog.show();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void confirm() {
        // The callback hears of success before the repository's pay call, which then gets the same
        // callback and the confirm callback to finish the order.
        payResultCallback.onPaySuccess();
        new OrderPaymentRepository(mContext).pay(mContext, (String) hmParas.get("order"), (PayTypeItem) hmParas.get("pay_type_item"), payResultCallback, orderModelCallBacks);
        dismiss();
    }

    @Override
    public void cancelQuery() {
        dismiss();
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // Stops the query before dismissing; because this override does not call super, back
        // closes the dialog even though it is not cancelable.
        if (mPayPresenter != null) {
            mPayPresenter.stopQuery();
        }
        dismiss();
    }

    /**
     * 构造线上支付二维码
     */
    class QrCodeTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            // The task is executed with no arguments, so strings is empty and requestPayCode does
            // not read it.
            return requestPayCode(strings);
        }

        @Override
        protected void onPostExecute(String barcodeUrl) {
            onCodeLoaded(barcodeUrl);
        }

        protected String requestPayCode(String[] params) {
            // Stays empty for any pay type other than Alipay or WeChat; parsing "" then throws
            // JSONException, and the result is an empty code URL.
            String response = "";
            String stamp = System.currentTimeMillis() + "";
            ReportDatabase mReportDatabase = new ReportDatabase(mContext);
            // The shop name is sent as the order subject.
            String subject = mReportDatabase.getShopName();

            hmCreateOrder = new HashMap<>();
            hmCreateOrder.put("out_trade_no", (String) hmParas.get("out_trade_no"));//商户订单号
            hmCreateOrder.put("subject", subject);//商品名称
            hmCreateOrder.put("total_amount", (String) hmParas.get("total_amount"));//付款金额
            hmCreateOrder.put("shop_id", (String) hmParas.get("shop_id"));//商户ID

            int payType = Integer.parseInt((String) hmParas.get("pay_type"));
            switch (payType) {
                case PayTypeEntity.PAYTYPE_ALPAY://支付宝
                    response = HttpPostUtil.post(IndustryConstants.ALIPAY_PRECREATE_URL, mContext, hmCreateOrder);
                    break;
                case PayTypeEntity.PAYTYPE_WECHAT://微信
                    response = HttpPostUtil.post(IndustryConstants.WECHAT_PRECREATE_URL, mContext, hmCreateOrder);
                    break;
                default:
                    break;
            }
            return parseCodeUrl(payType, response);
        }

        private String parseCodeUrl(int payType, String response) {
            JSONObject jsonObject = null;
            String codeUrl = "";
            try {
                // Gives a code URL only when the status field has the success value for that
                // provider, for example result_code "SUCCESS" for WeChat. Any other status, or a
                // missing field, yields "".
                jsonObject = new JSONObject(response);
                switch (payType) {
                    case PayTypeEntity.PAYTYPE_ALPAY://支付宝
                        if ("10000".equals(jsonObject.getString("code"))) {
                            codeUrl = jsonObject.getString("qr_code");
                        }
                        break;
                    case PayTypeEntity.PAYTYPE_WECHAT://微信
                        if ("SUCCESS".equals(jsonObject.getString("result_code"))) {
                            codeUrl = jsonObject.getString("code_url");
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return codeUrl;
        }

        protected void onCodeLoaded(String barcodeUrl) {
            // Closed before the code came: no poll is started for it.
            if (!isShowing()) {
                return;
            }
            // The presenters are created after this even when the code URL is empty and only a
            // toast is shown.
            prepareBarcode(barcodeUrl);
            startMonitorPayStatus();
        }
    }

    private void prepareBarcode(String barcodeUrl) {
        // An empty or null code URL means the precreate call failed or gave no code, so the user
        // is told payment is not configured.
        if ("".equals(barcodeUrl) || barcodeUrl == null) {
            MoneyUtils.showToast(mContext.getString(R.string.pay_configuration_not_completed));
            return;
        }
        Bitmap bitmap = null;
        try {
            // The image is 300 in size; if encoding fails, bitmap stays null and
            // setImageBitmap(null) leaves the view blank.
            bitmap = QrcodeEncoder.encode(barcodeUrl, 300);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        barcode.setImageBitmap(bitmap);
    }

    private void startMonitorPayStatus() {
        // The query presenter gets this dialog as its PayQueryListener, so it can call confirm(),
        // cancelQuery() or closeDialog(). Both presenters share hmCreateOrder, and the cancel
        // presenter also uses the handler passed in by the caller.
        mPayPresenter = new QueryPayPresenter(mContext, this, hmCreateOrder, url);
        mCancelPresenter = new CancelOrderPresenter(mContext, hmCreateOrder, handler);
    }
}
