/*
 * Runs a five-step diagnosis of one USB printer, named by the vendor and product IDs that start or
 * getStarter put in the intent. onCreate inflates the layout and sets up the title bar. init then
 * reads the IDs and finishes at once if either is missing. Otherwise it builds a PrintJobRunner
 * with device lookup, USB manager, permission, endpoint and print-test jobs, each bound to its own
 * StepView, and starts it. The runner is the state shared between setup and teardown, and
 * onDestroy cancels it.
 */
package com.ixsalia.agate.print.type.usb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixsalia.agate.R;
import com.ixsalia.agate.print.widget.StepView;
import com.ixsalia.print.job.PrintJobRunner;
import com.ixsalia.print.type.usb.diagnose.DeviceLookupStep;
import com.ixsalia.print.type.usb.diagnose.EndpointStep;
import com.ixsalia.print.type.usb.diagnose.PermissionStep;
import com.ixsalia.print.type.usb.diagnose.PrintTestStep;
import com.ixsalia.print.type.usb.diagnose.UsbManagerStep;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewFinder;
import com.ixsalia.ui.container.TitleBar;

public class UsbPrinterDiagnoseActivity extends ActivityRoot {
	private static final String KEY_VENDOR_ID = "vendorId";
	private static final String KEY_PRODUCT_ID = "productId";
	ContentHolder content;
	TitleBar titleBar;
	/**
	 * -1 doubles as the "extra absent" value, so a real ID of -1 cannot be told apart from a
	 * missing one.
	 */
	int vendorId = -1;
	int productId = -1;

	PrintJobRunner runner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds the title bar (an AppCompat window takes no custom title), so
		// TitleBar.create finds it once ContentHolder.inflate has set the content.
		content = ContentHolder.inflate(getWindow());
		titleBar = TitleBar.create(this);

		setupViews();
		setListeners();
		init();
	}

	@Override
	protected void onDestroy() {
		// runner stays null when init finished early for missing IDs, so the null check covers
		// that path.
		if (runner != null) {
			runner.cancel();
			runner = null;
		}
		super.onDestroy();
	}

	private void setupViews() {
		titleBar.titleText.setText(getString(R.string.diagnose_usb_printer_title));
		// Both title bar buttons are hidden, so this screen offers no in-bar navigation.
		titleBar.moreButton.setVisibility(View.GONE);
		titleBar.backButton.setVisibility(View.GONE);
	}

	@SuppressLint("SetTextI18n")
	private void init() {
		vendorId = getIntent().getIntExtra(KEY_VENDOR_ID, -1);
		productId = getIntent().getIntExtra(KEY_PRODUCT_ID, -1);

		// Either ID missing ends the activity before any runner exists, so no step ever runs for a
		// partial device identity.
		if (vendorId == -1 || productId == -1) {
			finish();
			return;
		}

		// Appends the device identity to the resource title, e.g. vendorId 1155 and productId
		// 22304 add ": 1155_22304".
		titleBar.titleText.setText(titleBar.titleText.getText() + ": " + vendorId + "_" + productId);

		setupRunner();
		runner.start();
	}

	private void setupRunner() {
		// Cancels any earlier runner before replacing it, so a second call never leaves two
		// runners working on the same device.
		if (runner != null) {
			runner.cancel();
			runner = null;
		}
		runner = new PrintJobRunner();
		runner.setSequential(false);

		// Each step is bound to its StepView before it is queued, and the jobs are added in step
		// order one to five.
		DeviceLookupStep step1 = new DeviceLookupStep(this, vendorId, productId);
		content.step1.bind(step1);
		runner.addJob(step1);

		UsbManagerStep step2 = new UsbManagerStep(this,
				(UsbManager) getSystemService(Context.USB_SERVICE), vendorId, productId);
		content.step2.bind(step2);
		runner.addJob(step2);

		PermissionStep step3 = new PermissionStep(this, vendorId, productId);
		content.step3.bind(step3);
		runner.addJob(step3);

		EndpointStep step4 = new EndpointStep(this, vendorId, productId);
		content.step4.bind(step4);
		runner.addJob(step4);

		PrintTestStep step5 = new PrintTestStep(this, vendorId, productId);
		content.step5.bind(step5);
		runner.addJob(step5);
	}

	private void setListeners() {
		// nothing
	}

	public static void start(Context context, int vendorId, int productId) {
		context.startActivity(getStarter(context, vendorId, productId));
	}

	public static Intent getStarter(Context context, int vendorId, int productId) {
		Intent starter = new Intent(context, UsbPrinterDiagnoseActivity.class);
		starter.putExtra(UsbPrinterDiagnoseActivity.KEY_VENDOR_ID, vendorId);
		starter.putExtra(UsbPrinterDiagnoseActivity.KEY_PRODUCT_ID, productId);
		return starter;
	}

	// region ui
	private static class ContentHolder {
		final static public int layoutId = R.layout.activity_usb_printer_diagnose;

		public View rootView;
		public StepView step1;
		public StepView step2;
		public StepView step3;
		public StepView step4;
		public StepView step5;

		public ContentHolder(View rootView) {
			this.rootView = rootView;
			this.step1 = new StepView(ViewFinder.find(rootView, R.id.layout_step1));
			this.step2 = new StepView(ViewFinder.find(rootView, R.id.layout_step2));
			this.step3 = new StepView(ViewFinder.find(rootView, R.id.layout_step3));
			this.step4 = new StepView(ViewFinder.find(rootView, R.id.layout_step4));
			this.step5 = new StepView(ViewFinder.find(rootView, R.id.layout_step5));
		}

		static public ContentHolder inflate(Window window) {
			View view = View.inflate(window.getContext(), layoutId, null);
			window.setContentView(view);
			return new ContentHolder(view);
		}

	}
	// endregion
}
