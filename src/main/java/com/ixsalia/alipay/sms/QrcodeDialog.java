/*
 * Shows a dialog that asks the server for a payment QR code for a given amount and quantity, then
 * draws that code. The constructor binds the views, wires the cancel button and starts the request
 * at once, so the spinner shows and the image is hidden from the start. The request runs on a
 * plain background thread and reduces its outcome to an integer code in a Message.
 * aliPrePayHandler receives that message on the creating thread's looper and either renders the
 * returned qr_code through createPayQrcode or shows a toast.
 */
package com.ixsalia.alipay.sms;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.ixsalia.app.R;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.industry.IndustryConstants;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.dialog.DialogRoot;
import com.ixsalia.util.HttpPostUtil;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.MoneyUtils;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.QrcodeEncoder;

import java.util.Date;
import java.util.HashMap;

public class QrcodeDialog extends DialogRoot {

    private TextView tv_title;
    private ImageView iv_qrcode;
    private TextView tv_cancel;
    private ProgressBarCircularIndeterminate ivPreProgress;
    /**
     * Kept for the worker thread, which uses it for the network check, the subject string and the
     * HTTP post.
     */
    private Context mContext;


    /**
     * The order matters: initView must run first, because setListener and alipayQRcode both
     * dereference the views it looks up.
     */
    public QrcodeDialog(Context context, String amount, String quantity) {
        super(context, R.layout.qrcode_pay_dialog);
        mContext = context;
        initView();
        setListener();
        alipayQRcode(amount, quantity);
    }

    private void initView() {
        tv_title = (TextView) mView.findViewById(R.id.title);
        tv_title.setText(R.string.alipay_scan_qrcode);
        tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        ivPreProgress = (ProgressBarCircularIndeterminate) mView.findViewById(R.id.ivPreProgress);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
    }

    private void setListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each call shows the spinner, hides the image and starts a new thread. amount and quantity
     * are sent exactly as given, with no formatting or validation here.
     */
    public void alipayQRcode(final String amount, final String quantity) {
        ivPreProgress.setVisibility(View.VISIBLE);
        iv_qrcode.setVisibility(View.GONE);
        new Thread() {
            @Override
            public void run() {
                // The message is obtained before branching, so every path below sends exactly one
                // message through the same handler.
                Message msg = aliPrePayHandler.obtainMessage();
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    msg.what = -1;
                    aliPrePayHandler.sendMessage(msg);//无网络时
                } else {
                    // The order number is derived from the current time through
                    // MoneyUtils.formatDate.
                    String out_trade_no = MoneyUtils.formatDate(true, new Date());
                    String subject = mContext.getString(R.string.nus_noti_title);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("out_trade_no", out_trade_no);
                    map.put("subject", subject);
                    map.put("total_amount", amount);
                    map.put("type", "ALIPAY_SMS");
                    map.put("quantity", quantity);
                    // The shop id comes from the application's preference manager rather than from
                    // the constructor arguments.
                    map.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
                    String result = HttpPostUtil.post(IndustryConstants.ALIPAY_PRE_PAY_URL, mContext, map);
                    // An empty body counts as no response (code 4), and the literal "-1" is
                    // reported with the same code -1 as the offline branch.
                    if ("".equals(result)) {
                        msg.what = 4;
                        aliPrePayHandler.sendMessage(msg);//无响应数据时
                    } else if ("-1".equals(result)) {
                        msg.what = -1;
                        aliPrePayHandler.sendMessage(msg);
                    } else {
                        // The code field is compared after String.valueOf, so an Integer 10000 and
                        // a String "10000" both match. Codes 10000, 40004, 40002 and 40001 pass
                        // the parsed map on as msg.obj. A null map, a missing code or any other
                        // code falls back to code 4, with no object attached.
                        HashMap<String, Object> map_result = JsonUtil.parseToMap(result);
                        if (map_result != null && map_result.get("code") != null && "10000".equals(String.valueOf(map_result.get("code")))) {
                            msg.what = 10000;
                            msg.obj = map_result;
                            aliPrePayHandler.sendMessage(msg);
                        } else if (map_result != null && map_result.get("code") != null && "40004".equals(String.valueOf(map_result.get("code")))) {
                            msg.what = 40004;
                            msg.obj = map_result;
                            aliPrePayHandler.sendMessage(msg);
                        } else if (map_result != null && map_result.get("code") != null && "40002".equals(String.valueOf(map_result.get("code")))) {
                            msg.what = 40002;
                            msg.obj = map_result;
                            aliPrePayHandler.sendMessage(msg);
                        } else if (map_result != null && map_result.get("code") != null && "40001".equals(String.valueOf(map_result.get("code")))) {
                            msg.what = 40001;
                            msg.obj = map_result;
                            aliPrePayHandler.sendMessage(msg);
                        } else {
                            msg.what = 4;
                            aliPrePayHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * The field initializer runs before the constructor body, so the handler exists before the
     * worker thread can post to it. The no-argument Handler binds to the constructing thread's
     * looper, so the view changes here happen on that thread and not on the worker.
     */
    Handler aliPrePayHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                /*【-1--未联网
                *4--无响应
                *10000--响应正常无错误
                * 0--订单总金额超出范围
                * 1--折扣金额超出范围
                * 2--非折扣商品总金额超出范围
                * 其他错误--数据请求出错】
                */
                case 0:
                    MoneyUtils.showToast(R.string.pos_alipay_AMOUNT_IS_OUT_RANG);
                    break;
                case 1:
                    MoneyUtils.showToast("请保证折扣金额金额处于0.01~100000000之间");
                    break;
                case 2:
                    MoneyUtils.showToast("请保证非折扣金额金额处于0.01~100000000之间");
                    break;
                case -1:
                    MoneyUtils.showToast(R.string.pos_can_not_use_normally);
                    break;
                case 4:
                    MoneyUtils.showToast(R.string.pos_query_server_is_error);
                    break;
                // On success the spinner is swapped for the image, and the map's qr_code string is
                // cast and handed to createPayQrcode for encoding.
                case 10000://此时应该返回ali_qrCode
                    ivPreProgress.setVisibility(View.GONE);
                    iv_qrcode.setVisibility(View.VISIBLE);
                    HashMap<String, Object> sucessMap = (HashMap<String, Object>) msg.obj;
                    String qrString = (String) sucessMap.get("qr_code");
                    createPayQrcode(qrString);
                    break;
                // For 40001 and 40002 the server's sub_msg is shown as sent. If that key is
                // missing, String.valueOf produces the text "null".
                case 40001:
                    HashMap<String, Object> error40001 = (HashMap<String, Object>) msg.obj;
                    MoneyUtils.showToast(String.valueOf(error40001.get("sub_msg")));
                    break;
                case 40002:
                    HashMap<String, Object> error40002 = (HashMap<String, Object>) msg.obj;
                    MoneyUtils.showToast(String.valueOf(error40002.get("sub_msg")));
                    break;
                // For 40004 a SYSTEM_ERROR sub_code maps to a local string resource, and any other
                // non-null sub_code shows sub_msg. With no sub_code, the error field is checked
                // for ILLEGAL_PARTNER and then ILLEGAL_SIGN. Any other error value shows no toast
                // at all.
                case 40004:
                    HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                    if ("SYSTEM_ERROR".equals(map.get("sub_code")) && map.get("sub_code") != null) {
                        MoneyUtils.showToast(R.string.pos_upgrade_server_process_fail);
                    } else {
                        if (map.get("sub_code") != null) {
                            MoneyUtils.showToast(String.valueOf(map.get("sub_msg")));
                        } else {
                            if ("ILLEGAL_PARTNER".equals(String.valueOf(map.get("error")))) {
                                MoneyUtils.showToast("pid不正确,请联系客服");
                            } else {
                                if ("ILLEGAL_SIGN".equals(String.valueOf(map.get("error")))) {
                                    MoneyUtils.showToast("key不正确,请联系客服");
                                }
                            }
                        }
                    }
                    break;
                case 10003:
                    HashMap<String, Object> chang = (HashMap<String, Object>) msg.obj;
                    MoneyUtils.showToast(""+chang.get("sub_msg"));
                    break;
            }
        }

    };

    /**
     * Encodes the string through QrcodeEncoder with size argument 300. On WriterException the
     * stack trace is printed, setImageBitmap is skipped and the image view keeps whatever it
     * showed before.
     */
    private void createPayQrcode(String ali_qrCode) {
        Bitmap mBitmap;
        try {
            mBitmap = QrcodeEncoder.encode(ali_qrCode, 300);
            iv_qrcode.setImageBitmap(mBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

}
