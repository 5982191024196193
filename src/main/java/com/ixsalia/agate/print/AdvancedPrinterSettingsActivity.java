/*
 * Lets the user switch a printer's raster support and, for serial printers only, hardware flow
 * control, then returns the edited printer as the activity result. getStarter packs the
 * PrinterInfo into an intent extra under "printerInfo". onCreate inflates the layout and title
 * bar, labels the rows, loads the extra into the switches and then adds listeners that write each
 * toggle straight into that same object. Any call to finish puts that object back under the same
 * key with RESULT_OK.
 */
package com.ixsalia.agate.print;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixsalia.agate.R;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.serial.SerialPrinterInfo;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.SwitchRowContainer;
import com.ixsalia.ui.container.TitleBar;

public class AdvancedPrinterSettingsActivity extends ActivityRoot {

	public static Intent getStarter(Context context, PrinterInfo printerInfo) {
		Intent result = new Intent(context, AdvancedPrinterSettingsActivity.class);
		result.putExtra("printerInfo", printerInfo);
		return result;
	}

	ContentHolder content;
	TitleBar titleBar;
	PrinterInfo printerInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds the title bar (an AppCompat window takes no custom title).
		content = ContentHolder.inflate(getWindow());
		titleBar = TitleBar.create(this);
		setupViews();
		setupValues();
		// Listeners are attached after setupValues, so the initial setChecked calls do not fire
		// them and write the loaded values back.
		setListeners();
	}

	private void setupValues() {
		// The deserialized extra is the object the listeners edit and that finish returns.
		printerInfo = (PrinterInfo) getIntent().getSerializableExtra("printerInfo");
		content.supportRaster.switchButton.getView().setChecked(printerInfo.isSupportRaster());
		// Only a SerialPrinterInfo has a flow-control setting; for any other printer the row is
		// hidden and raster support stays the only row.
		if (printerInfo instanceof SerialPrinterInfo) {
			content.flowControlLayout.switchButton.getView().setChecked(((SerialPrinterInfo) printerInfo).isUseHardwareFlowControl());
		} else {
			content.flowControlLayout.getView().setVisibility(View.GONE);
			content.supportRaster.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
		}
	}

	private void setupViews() {
		content.supportRaster.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
		content.supportRaster.label.getView().setText(getString(R.string.printer_settings_support_raster));
		content.flowControlLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down_click);
		content.flowControlLayout.label.getView().setText(R.string.printer_settings_use_hardware_flow_control_label);
		titleBar.titleText.setText(getString(R.string.printer_settings_advanced_settings));
		titleBar.helpButton.setVisibility(View.GONE);
		titleBar.moreButton.setVisibility(View.GONE);
	}

	private void setListeners() {
		content.supportRaster.switchButton.getView().setOnCheckedChangeListener((buttonView, isChecked) -> printerInfo.setSupportRaster(isChecked));
		// The cast relies on the flow-control row being hidden for non-serial printers, so this
		// switch can only be toggled when printerInfo is a SerialPrinterInfo.
		content.flowControlLayout.switchButton.getView().setOnCheckedChangeListener((buttonView, isChecked) -> ((SerialPrinterInfo) printerInfo).setUseHardwareFlowControl(isChecked));
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("printerInfo", printerInfo);
		setResult(RESULT_OK, data);
		super.finish();
	}

	// Holds the inflated layout and its two setting rows
	private static class ContentHolder {
		public static final int layoutRes = R.layout.activity_advanced_printer_settings;
		public View root;
		public SwitchRowContainer supportRaster = new SwitchRowContainer(R.id.layout_support_raster);
		SwitchRowContainer flowControlLayout = new SwitchRowContainer(R.id.layout_flow_control);

		/**
		 * Binds each row container to its view inside the inflated layout, looked up by the row's
		 * id.
		 */
		public ContentHolder(View inflate) {
			root = inflate;
			supportRaster.setView(inflate.findViewById(supportRaster.getViewId()));
			flowControlLayout.setView(inflate.findViewById(flowControlLayout.getViewId()));
		}

		public static ContentHolder inflate(Window window) {
			// Inflated with no parent, then set as the window content.
			View inflate = View.inflate(window.getContext(), layoutRes, null);
			window.setContentView(inflate);
			return new ContentHolder(inflate);
		}

	}

}
