/*
 * Runs a barcode payment dialog: digits from a barcode scanner arrive as key events, are sent with
 * the order data to a BarcodePayPresenter on a worker thread, and the presenter answers through
 * the BarcodePayView methods, each of which swaps the visible views and buttons for one state.
 * Results go back to the caller's Handler: message what=1 means paid or manually confirmed, and
 * 987654 carries a warning text when the amount on screen differs from the amount to be charged.
 * Both presenters are built in show(), so show() must run before any scan, cancel or retry can
 * reach them. The flags bIsPaying and bIsCanceling are read and written from both the UI thread
 * and the worker threads.
 */
package com.ixsalia.wxpay.barcode;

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

import com.ixsalia.alipay.canceldialog.CancelOrderPresenter;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.event.EventCenter;
import com.ixsalia.models.PayConfigDao;
import com.ixsalia.pos.industry.IndustryConstants;
import com.ixsalia.resources.R;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.dialog.DialogRoot;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.MoneyUtils;

import java.util.HashMap;

public class BarcodePayDialog extends DialogRoot implements BarcodePayView {
	private Context mContext;
	/**
	 * Receives the what=1 result and the 987654 warning, runs the delayed cancel request, and is
	 * also handed to CancelOrderPresenter.
	 */
	private Handler handler;
	
	TextView tv_paystatus, tv_warn;
	Button btn_cancel, btn_confirm, btn_wifi, btn_retry;
	ProgressBarCircularIndeterminate ivPayProgress;
	View vPayProgressView, vScanView, v_ok, v_warn, v_line_retry, v_line_confirm;
	RelativeLayout ll_content;
	/** 切换到二维码支付的按钮，没有回调时为空 */
	@Nullable
	View tv_switch_qrcode;
	@Nullable
	private TextView tvTotalAmount;
	/**
	 * Sent as out_trade_no in every request map and given to BarcodePayPresenter.
	 */
	private String sOrderNo = "";
	private String sTotalAmount;
	/** 扫码枪输入的数字 */
	StringBuffer sbBarcode = new StringBuffer();

	/**
	 * Holds the digits collected before the last Enter; sent as auth_code.
	 */
	String sAuthCode = null;
	private BarcodePayPresenter mPayPresenter;
	private CancelOrderPresenter mCancelPresenter;
	
	HashMap<String, String> hmParas;
	
	/** 是否正在支付中*/
	private boolean bIsPaying = false;
	/** 是否正在取消支付中*/
	private boolean bIsCanceling = false;
	
	/**
	 * Only the value 1 changes a request: the scan path then adds pay_mode to the parameters.
	 */
	int useType;
	
	/** 是否手动确认过*/
	private boolean bIsManualConfirm = false;
	/** 当前是什么业务；1000-支付失败；1001-提交失败 */
	int nBusinessType;
	
	/**
	 * Recreated on each cancel click; the previous instance is simply replaced.
	 */
	PosConfirmDialog cancelDialog;
	PosConfirmDialog confirmDialog;
	@Nullable
	private BarcodeCallback barcodeCallback;


	/**
	 * Passes a null tvTotalAmount, so beforePay never stops a payment for a dialog built this way.
	 */
	public BarcodePayDialog(Context context, String orderNo, String totalAmount, Handler handler, int useType, @Nullable BarcodeCallback barcodeCallback) {
		this(context, orderNo, totalAmount, handler, null, useType, barcodeCallback);
	}


	/**
	 * Views and listeners are bound here, but the presenters only exist after show().
	 */
	public BarcodePayDialog(Context context, String orderNo, String totalAmount, Handler handler, @Nullable TextView tvTotalAmount, int useType, @Nullable BarcodeCallback barcodeCallback) {
		super(context, R.layout.pos_wx_barcode_pay_dialog);
		this.mContext = context;
		this.sOrderNo = orderNo;
		this.handler = handler;
		this.sTotalAmount = totalAmount;
		this.tvTotalAmount = tvTotalAmount;
		this.useType = useType;
		this.barcodeCallback = barcodeCallback;


	    initViews();
		
		setListeners();
		
	}

	private void setListeners() {
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming the cancel either cancels a payment in flight or just closes the
				// dialog when nothing was sent.
				cancelDialog = new PosConfirmDialog(mContext, new PosConfirmDialog.ConfirmCallback() {
																  @Override
																  public void onRightClick() {
																	  // Setting the canceling flag first makes a later
																	  // paySuccessView skip its what=1 message; the cancel
																	  // request is posted 300 ms after the dismiss, on the
																	  // handler's thread.
																	  if (getPayStatus()) { 			//支付中
																		  setCancelStatus(true);
																		  dismiss();				//先销毁
																		  handler.postDelayed(new Runnable() {
																			  @Override
																			  public void run() {
																				  String industryCode = IndustryConstants.WXPAY_CANCEL;
																				  mCancelPresenter.cancelOrder(industryCode);
																			  }
																		  }, 300);
																	  } else {			//未支付
																		  dismiss();	//销毁
																	  }
																  }

																  @Override
																  public void onLeftClick() {

																  }

																  @Override
																  public void onDismiss() {

																  }
															  }
				);
				cancelDialog.setMsg(mContext.getString(R.string.pay_cancel_warning_message));
				cancelDialog.setLeftButtonText(mContext.getString(R.string.pos_alipay_no));
				cancelDialog.setRightButtonText(mContext.getString(R.string.pos_alipay_yes));
				cancelDialog.show();
			}
		});
		
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog = new PosConfirmDialog(mContext, new PosConfirmDialog.ConfirmCallback() {
					@Override
					public void onRightClick() {
						// A manual confirm reports the same what=1 result as a real success, but
						// immediately instead of after 500 ms.
						setManualConfirmStatus(true);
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
				// 1000 is set by tradeFailView and sends the user back to the scan view for a
				// fresh scan; any other value than 1000 or 1001 makes the retry button do nothing.
				if(nBusinessType == 1000){ //当前说明是付款失败，点重试，要重新付款
					start();
					
				}else if(nBusinessType == 1001){ //当前说明是提交失败，点重试，要重试提交
					// The resubmit map has no auth_code or subject and is sent with WXPAY_RESUBMIT
					// instead of WXPAY_BARCODE.
					cancelingView();
					
					new Thread(new Runnable() {
						@Override
						public void run() {
							HashMap<String, String> hmParas = new HashMap<String, String>();
							hmParas.put("out_trade_no", sOrderNo);
							hmParas.put("total_amount", sTotalAmount);
							hmParas.put("pay_type", "bar_code");
							IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
							hmParas.put("shop_id", mIxsaliaPreferenceManager.getShopId());
							mIxsaliaPreferenceManager.close();
							
							// On an amount mismatch beforePay has already warned and cancelled the
							// dialog, so the request is skipped.
							if (beforePay(hmParas.get("total_amount"))){
								return;}
							mPayPresenter.pay(mContext, hmParas, IndustryConstants.WXPAY_RESUBMIT);
						}}).start();
					
				}
			}
		});
		
		btn_wifi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the system Wi-Fi settings and closes the dialog, so a payment has to be
				// started again afterwards.
				mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				dismiss();
			}
		});

		// tv_switch_qrcode is only set by initViews when a callback was given, so without one no
		// listener is attached.
		if (null != tv_switch_qrcode) {
			tv_switch_qrcode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The WeChat pay mode is set and the dialog closed before the callback, so the
					// QR-code flow starts with this dialog gone. It receives the same amount
					// string.
					EventCenter.getInstance().setWechatPayMode(8);
					dismiss();
					if (barcodeCallback != null) {
						barcodeCallback.onSwitchQrcode(sTotalAmount);
					}
				}
			});
		}
	}

	private void initViews() {
		vScanView			= mView.findViewById(R.id.vScanView);
		vPayProgressView	= mView.findViewById(R.id.vPayProgressView);
		ivPayProgress		= mView.findViewById(R.id.ivPayProgress);
		tv_paystatus		= mView.findViewById(R.id.tv_paystatus);
		
		btn_cancel			= mView.findViewById(R.id.btn_cancel);
		btn_confirm			= mView.findViewById(R.id.btn_confirm);
		v_ok			= mView.findViewById(R.id.v_ok);
		btn_retry			= mView.findViewById(R.id.btn_retry);
		btn_wifi			= mView.findViewById(R.id.btn_wifi);
		tv_warn				= mView.findViewById(R.id.tv_warn);
		v_warn				= mView.findViewById(R.id.v_warn);
		v_line_retry		= mView.findViewById(R.id.v_line_retry);
		v_line_confirm		= mView.findViewById(R.id.v_line_confirm);
		ll_content			= mView.findViewById(R.id.ll_content);
		View tv_switch_qrcode_l	= mView.findViewById(R.id.tv_switch_qrcode_l);
		// Without a callback the whole switch container is hidden and tv_switch_qrcode stays null,
		// which canSwitchQrcode and setListeners both check.
		if(barcodeCallback==null)
		{
			tv_switch_qrcode_l.setVisibility(View.GONE);
		}
		else
		{
			tv_switch_qrcode_l.setVisibility(View.VISIBLE);
			tv_switch_qrcode = tv_switch_qrcode_l.findViewById(R.id.tv_switch_qrcode);
		}

	}

	@Override
	public void show() {
		// Each call builds new presenters; the cancel presenter gets order number, amount, shop id
		// and pay_type, but no auth code.
		mPayPresenter = new BarcodePayPresenter(mContext, this, sOrderNo);
		HashMap<String, String> hmParas = new HashMap<String, String>();
		hmParas.put("out_trade_no", sOrderNo);
		hmParas.put("total_amount", sTotalAmount);
		IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
		hmParas.put("shop_id", mIxsaliaPreferenceManager.getShopId());
		hmParas.put("pay_type", "bar_code");
		mIxsaliaPreferenceManager.close();
		mCancelPresenter = new CancelOrderPresenter(mContext, hmParas, handler);
		super.show();
	}

	/**
	 * 1 opens on the scan view, 0 on the network error view, any other value leaves the layout as
	 * inflated; show() then creates the presenters.
	 */
	public void show(int useType){
		if(useType == 1)start();
		else if(useType == 0) settingWifi();
		show();
	}

	/**
	 * 收集扫码枪输入的数字，回车时发起支付
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-up events count; a non-Enter key is kept only if its display label is a digit,
		// so letters and other keys are dropped.
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
			if (String.valueOf(event.getDisplayLabel()).matches("[0-9]+")) {
				sbBarcode.append(String.valueOf(event.getDisplayLabel()));
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// From the first Enter on the QR-code switch is disabled, and nothing in this class
			// enables it again.
			canSwitchQrcode(false);
			sAuthCode = sbBarcode.toString();
			// The buffer is cleared before the request, so the next scan starts empty; an Enter
			// with no digits still sends an empty auth_code.
			sbBarcode.setLength(0);
			PayConfigDao payConfigDao = new PayConfigDao(mContext);
			PayConfigDao.PayConfig payConfig = payConfigDao.getPayConfig();
			payConfigDao.close();
			String subject = payConfig.subject;
			// A null or empty configured subject falls back to a string resource.
			if(subject == null || "".equals(subject)) {
				subject = mContext.getString(R.string.nus_noti_title);
			}
			final HashMap<String, String> params = new HashMap<String, String>();
			params.put("out_trade_no", sOrderNo);
			params.put("auth_code", sAuthCode);
			params.put("subject", subject);
			params.put("total_amount", sTotalAmount);
			// With useType 0 or any other value no pay_mode is sent.
			if(useType == 1){
				params.put("pay_mode", RootApplication.getIxsaliaPreferenceManager().getPayMode() + "");
			}
			IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
			params.put("shop_id", mIxsaliaPreferenceManager.getShopId());
			mIxsaliaPreferenceManager.close();
			// The processing view is shown even when a payment is already running; the flag check
			// below then sends no second request for that scan.
			processing();
			if (!getPayStatus()) {
				setPayStatus(true);  //设置正在支付
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The amount check and the network call run off the UI thread. An aborted
						// check clears the paying flag again.
						if (beforePay(params.get("total_amount"))) {
							setPayStatus(false);
							return;
						}

						mPayPresenter.pay(mContext, params, IndustryConstants.WXPAY_BARCODE);
					}
				}).start();
			}
		}
		// Every key event still goes to the default dispatch, which calls onKeyDown and onKeyUp
		// below.
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, including Back, so the default Dialog handling never
		// closes the dialog; focus is pulled back to ll_content so scanner input keeps arriving
		// here.
		ll_content.setFocusable(true);
		ll_content.setFocusableInTouchMode(true);
		ll_content.requestFocus();
		ll_content.requestFocusFromTouch();
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same as onKeyDown: consumes the key and keeps focus on ll_content.
		ll_content.setFocusable(true);
		ll_content.setFocusableInTouchMode(true);
		ll_content.requestFocus();
		ll_content.requestFocusFromTouch();
		return true;
	}

	@Override
	public void confirm() {
		// Sends what=1 at once; paySuccessView sends the same value after 500 ms.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	public void closeDialog() {
		dismiss();
	}

	@Override
	public void start() {
		// Scan state: only the scan view and the cancel button are visible, and the warning text
		// is cleared.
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
		// Waiting state after a scan: progress spinner and paying text, with cancel still
		// available.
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

	@Override
	public void paySuccessView() {
		// These views are set and then the dialog is dismissed at once.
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
		// Example: cancel confirmed while paying sets bIsCanceling, so a success reported
		// afterwards closes the dialog without sending what=1.
		if (!getCancelStatus()) {	//只有不是手动取消时，才默认为支付成功
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessageDelayed(msg, 500);
		}
	}

	@Override
	public void tradeFailView() {
		// Failure state: warning text with cancel and retry buttons.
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
		
		// Makes the retry button go back to the scan view.
		nBusinessType = 1000;
		
		v_line_confirm.setVisibility(View.GONE);
		v_line_retry.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean getPayStatus() {
		
		// Set true by the scan path when a request starts and false again when beforePay aborts
		// it; the cancel button uses it to decide whether a cancel request is needed.
		return bIsPaying;
	}

	@Override
	public void setPayStatus(boolean bPayStatus) {
		bIsPaying = bPayStatus;
	}

	@Override
	public void cancelingView() {
		// Shows the progress spinner with the cancelling text and both cancel and confirm buttons;
		// the warning area and divider lines keep whatever state they had.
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
		
		// A finished cancel only closes the dialog; no handler message is sent.
		dismiss();
	}
	
	
	@Override
	public void cancelFailView() {
		// Retry is offered here, and what it does depends on the nBusinessType left by an earlier
		// state.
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
	
	


	@Override
	public void cancelQuery() {
		
		
	}

	@Override
	public void setCancelStatus(boolean bIsCanceling) {
		this.bIsCanceling = bIsCanceling;
		
	}

	@Override
	public boolean getCancelStatus() {
		return this.bIsCanceling;
	}

	@Override
	public void setManualConfirmStatus(boolean bIsManualConfirm) {
		this.bIsManualConfirm = bIsManualConfirm;
		
	}

	@Override
	public boolean getManualConfirmStatus() {
		return this.bIsManualConfirm;
	}

	@Override
	public void settingWifi() {
		// Network error state: only the Wi-Fi button is visible, so the cancel path is unavailable
		// from here.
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
	
	@Override
	public void serverErrorView() {
		// The no and yes labels reuse the cancel and confirm buttons, so no opens the cancel
		// confirmation and yes the manual confirmation that reports what=1.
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
	 * @param amount -实际传出去的金额
	 * @return true-中断支付
	 */
	private boolean beforePay(final String amount) {
		//判断金额
		if (null != tvTotalAmount && 0 != MoneyUtils.compare(tvTotalAmount.getText(), amount)) {
			String warning = "微信条码支付被终止。\n" +
					"应该支付 " + tvTotalAmount.getText() + "，而实际将要支付 " + amount + "，" +
					"请先回到收银界面后再重新结算";
			handler.obtainMessage(987654, warning).sendToTarget();
			cancel();
			return true;
		}
		return false;
	}

	/**
	 * @param canSwitch 是否允许切换到二维码支付
	 */
	public void canSwitchQrcode(boolean canSwitch) {
		// Only has effect when a callback was given and the switch view exists.
		if (null != tv_switch_qrcode) tv_switch_qrcode.setEnabled(canSwitch);
	}

	/**
	 * Given by callers that offer the QR-code fallback; onSwitchQrcode receives the same amount
	 * string this dialog would have charged.
	 */
	public interface BarcodeCallback {
		void onSwitchQrcode(String amount);
	}
}
