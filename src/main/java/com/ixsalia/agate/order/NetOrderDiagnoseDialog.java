/*
 * Dialog that shows a diagnostic for one IP address, with four step views and a reminder text.
 * show(String) stores the address, fills the texts and starts a new DiagnoseRunner; the confirm
 * button only dismisses. Touching outside does not cancel it. The runner's listener callbacks are
 * empty, so the step views are not updated here.
 */
package com.ixsalia.agate.order;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.print.diagnose.DiagnoseRunner;
import com.ixsalia.agate.print.widget.StepView;

public class NetOrderDiagnoseDialog extends Dialog {

	public static final String KEY_IP = "ip";

	private String ip;
	private Context mContext;
	DiagnoseRunner runner;

	private ViewHolder content;

	public NetOrderDiagnoseDialog(Context context) {
		super(context, R.style.pos_dialog);
		setCanceledOnTouchOutside(false);
		this.mContext = context;

		// Inflating sets the window's content and binds the views; this must happen before
		// setListeners, which uses confirmButton.
		content = ViewHolder.inflate(getWindow());
		setListeners();
	}

	private void setListeners() {
		content.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		super.show();
	}

	public void show(String ip) {
		// The dialog is shown before init, so a null address makes it show and then dismiss at
		// once, without a runner.
		super.show();
		this.ip = ip;
		init();
	}

	private void init() {
		content.ipAddressText.setText(mContext.getString(R.string.pos_ip_address) + ip);
		if (ip == null) {
			this.dismiss();
		} else {
			setupRunner();

			runner.start();
		}
	}

	private void setupRunner() {
		// A previous runner is stopped and released first, so calling show(ip) again does not
		// leave two runners going.
		if (runner != null) {
			runner.stop();
			runner = null;
		}
		runner = new DiagnoseRunner();

		content.remindTitleText.setText(mContext.getString(R.string.pos_reminder));
		content.remindDetailText.setText(mContext.getString(R.string.pos_reminder_detail));

		runner.setListener(new DiagnoseRunner.DiagnoseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess() {

			}

			@Override
			public void onFailure() {

			}

			@Override
			public void onFinish() {

			}
		});
	}

	/**
	 * Binds the views of the net_order_diagnose layout, wrapping each of the four step layouts in
	 * a StepView.
	 */
	private static class ViewHolder {
		StepView stepLayout1, stepLayout2, stepLayout3, stepLayout4;
		TextView ipAddressText, remindTitleText, remindDetailText;
		View confirmButton;

		public static final int layout = R.layout.net_order_diagnose;
		public View rootView;

		public ViewHolder(View view) {
			this.rootView = view;
			stepLayout1 = new StepView(view.findViewById(R.id.layout_step1));
			stepLayout2 = new StepView(view.findViewById(R.id.layout_step2));
			stepLayout3 = new StepView(view.findViewById(R.id.layout_step3));
			stepLayout4 = new StepView(view.findViewById(R.id.layout_step4));
			ipAddressText = (TextView) view.findViewById(R.id.ip_address);
			remindTitleText = (TextView) view.findViewById(R.id.tv_remind_title);
			remindDetailText = (TextView) view.findViewById(R.id.tv_remind_detail);
			confirmButton = view.findViewById(R.id.bt_diagnose_ok);
		}

		public static ViewHolder inflate(Window window) {
			// Inflated with no parent and then set as the window's whole content view.
			View view = View.inflate(window.getContext(), layout, null);
			window.setContentView(view);
			return new ViewHolder(view);
		}
	}
}
