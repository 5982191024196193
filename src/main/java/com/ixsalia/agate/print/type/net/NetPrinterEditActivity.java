/*
 * Edits or adds a network printer: it shows usage, type, address, port, print range, print
 * settings, status and diagnose rows, and forwards user actions to a NetPrinterEditPresenter. The
 * presenter is built in the constructor. It is initialised at the end of onCreate with the
 * PrinterSelection from the intent, after the content container is bound and every listener is
 * attached. The NetPrinterEditView setters and notify callbacks are how the presenter, given this
 * activity, updates the screen; the notify callbacks hand their view work to runInMainThread as
 * tasks. Leaving with unsaved changes goes through a confirm dialog, and save validates before it
 * persists and closes.
 */
package com.ixsalia.agate.print.type.net;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.KitchenPrintRangeActivity;
import com.ixsalia.agate.print.usage.PrinterSelection;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.PosConfirmDialog;

import app.shared.core.print.type.net.AddButtonClickListener;
import app.shared.core.print.type.net.AddressInvalidTask;
import app.shared.core.print.type.net.AddressTextWatcher;
import app.shared.core.print.type.net.BackTitleClickListener;
import app.shared.core.print.type.net.ContentClickListener;
import app.shared.core.print.type.net.DiagnoseClickListener;
import app.shared.core.print.type.net.EditLeftButtonClickListener;
import app.shared.core.print.type.net.EditRightButtonClickListener;
import app.shared.core.print.type.net.ExitDialogListener;
import app.shared.core.print.type.net.NameInvalidTask;
import app.shared.core.print.type.net.NetPrinterEditContainer;
import app.shared.core.print.type.net.NetPrinterEditPresenter;
import app.shared.core.print.type.net.NetPrinterEditView;
import app.shared.core.print.type.net.PortInvalidTask;
import app.shared.core.print.type.net.PortTextWatcher;
import app.shared.core.print.type.net.PrintFailedTask;
import app.shared.core.print.type.net.PrintRangeClickListener;
import app.shared.core.print.type.net.PrintSettingsClickListener;
import app.shared.core.print.type.net.PrintStartTask;
import app.shared.core.print.type.net.PrintSuccessTask;
import app.shared.core.print.type.net.SaveTitleClickListener;
import app.shared.core.print.type.net.StatusClickListener;
import app.shared.core.print.type.net.StatusUpdateTask;
import app.shared.core.print.type.net.UsageClickListener;
import app.shared.core.print.type.net.UsageSelectListener;
import app.shared.core.print.type.net.UsageUnspecifiedTask;

public class NetPrinterEditActivity extends AbstractActivity implements NetPrinterEditView{
	
	public NetPrinterEditPresenter mPresenter;
	/**
	 * Wraps the view with id content. It is usable only after bind in onCreate, which resolves the
	 * nested rows and the bottom bar.
	 */
	public NetPrinterEditContainer contentContainer = new NetPrinterEditContainer(R.id.content);
	public boolean editing = false;
	public NetPrinterEditActivity(){
		// Created before onCreate, so it exists before any view does, but it is not initialised
		// until mPresenter.init at the end of onCreate.
		mPresenter = new NetPrinterEditPresenter(this, this);
	}
	@Override
	public void onBackPressed() {
		// Unsaved changes divert the back key to the confirm dialog; the activity closes here only
		// when the presenter reports none.
		if(mPresenter.hasChanges()){
			showExitingDialog();
			return;
		}
		super.onBackPressed();
	}

	private String getPrinterTypeName(int type){
		// Any type code outside the four handled cases falls back to the unknown label.
		String name = getString(R.string.printer_type_unknown);
		switch(type){
			case PrinterInfo.TYPE_SERIAL:
				name = getString(R.string.printer_type_serial);
				break;
			case PrinterInfo.TYPE_USB:
				name = getString(R.string.printer_type_usb);
				break;
			case PrinterInfo.TYPE_NET:
				name = getString(R.string.printer_type_net);
				break;
			case PrinterInfo.TYPE_BLUETOOTH:
				name = getString(R.string.printer_type_bluetooth);
				break;
		}
		return name;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("tag","onCreate");
		// The custom title must be requested before setContentView and filled with setFeatureInt
		// after it, because Android rejects feature requests once content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_net_printer_edit);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
		long startTime = System.currentTimeMillis();
		// Binding resolves the container's nested views from the content root; the log lines
		// around it only time this step.
		contentContainer.bind(findViewById(contentContainer.getViewId()));
		Log.d("tag","time cost : "+(System.currentTimeMillis()-startTime));
		initViews();
		setListeners();
		// Read as a Serializable extra under the key selection. If the extra is absent, null is
		// what reaches init.
		PrinterSelection selection = (PrinterSelection) getIntent().getSerializableExtra("selection");
		// Called last, after views and listeners are in place, so anything the presenter sets on
		// screen during init lands on fully wired views.
		mPresenter.init(selection);
	}
	public final void onLayoutContentClick(){

	}
	private void updateLayoutKitchenPrint(){
		// Reads the usage from the presenter's selection, not from the argument given to setUsage,
		// so the print range row follows whatever the presenter holds.
		PrinterUsage usage = mPresenter.getSelection().getUsage();
		switch(usage.getCode()){
			// Kitchen and tag show the print range row and receipt hides it. The type row gets the
			// same background in all three cases. Any other code, such as unspecified, leaves both
			// rows as they were.
			case PrinterUsage.CODE_KITCHEN:
				contentContainer.layoutType.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up);
				contentContainer.layoutPrintRange.getView().setVisibility(View.VISIBLE);
				break;
			case PrinterUsage.CODE_RECEIPT:
				contentContainer.layoutType.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up);
				contentContainer.layoutPrintRange.getView().setVisibility(View.GONE);
				break;
			case PrinterUsage.CODE_TAG:
				contentContainer.layoutType.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up);
				contentContainer.layoutPrintRange.getView().setVisibility(View.VISIBLE);
				break;
		}
	}
	private void setListeners() {
		// Each listener receives the activity. The bottom bar has separate listeners for its edit
		// and add groups, and setMode decides which group is shown.
		contentContainer.getView().setOnClickListener(new ContentClickListener(this));
		contentContainer.layoutStatus.getView().setOnClickListener(new StatusClickListener(this));
		contentContainer.bottomBar.editGroup.leftButton.getView().setOnClickListener(new EditLeftButtonClickListener(this));
		contentContainer.bottomBar.editGroup.rightButton.getView().setOnClickListener(new EditRightButtonClickListener(this));
		contentContainer.bottomBar.addGroup.leftButton.getView().setOnClickListener(new AddButtonClickListener(this));
		contentContainer.layoutUsage.getView().setOnClickListener(new UsageClickListener(this));
		// The address and port fields get text watchers instead of click listeners, so edits reach
		// their handlers as the user types.
		contentContainer.layoutAddress.value.getView().addTextChangedListener(new AddressTextWatcher(this));
		contentContainer.layoutPort.value.getView().addTextChangedListener(new PortTextWatcher(this));
		contentContainer.layoutPrintRange.getView().setOnClickListener(new PrintRangeClickListener(this));
		contentContainer.layoutPrintSettings.getView().setOnClickListener(new PrintSettingsClickListener(this));
		contentContainer.layoutDiagnose.getView().setOnClickListener(new DiagnoseClickListener(this));
	}
	private void initViews() {
		((TextView)findViewById(R.id.ui_titlebar_txt)).setText(R.string.printer_type_net);
		((Button)findViewById(R.id.ui_titlebar_help_btn)).setText(R.string.save);
		findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(new SaveTitleClickListener(this));
		findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new BackTitleClickListener(this));
		
		contentContainer.layoutUsage.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
		// Type, address and port get the up, unupdown and down shapes in that order, and status
		// and diagnose get up_click and down_click. The print range row starts hidden until
		// updateLayoutKitchenPrint shows it for kitchen or tag.
		contentContainer.layoutType.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up);
		contentContainer.layoutAddress.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_unupdown);
		contentContainer.layoutPort.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down);
		contentContainer.layoutPrintRange.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down_click);
		contentContainer.layoutPrintRange.getView().setVisibility(View.GONE);
		contentContainer.layoutStatus.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up_click);
		contentContainer.layoutDiagnose.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down_click);
		
		bindView(contentContainer.layoutUsage.label,getString(R.string.printer_usage));
		bindView(contentContainer.layoutType.label,getString(R.string.printer_type));
		bindView(contentContainer.layoutAddress.label,getString(R.string.printer_net_address));
		bindView(contentContainer.layoutPort.label,getString(R.string.printer_net_port));
		bindView(contentContainer.layoutPrintRange.label,getString(R.string.printer_print_range));
		bindView(contentContainer.layoutStatus.label,getString(R.string.printer_status));
		bindView(contentContainer.layoutDiagnose.label,getString(R.string.diagnose_label));
		// Restricts the port field to the number input type.
		contentContainer.layoutPort.value.getView().setInputType(InputType.TYPE_CLASS_NUMBER);
		// A color state list lets the status text color follow the value view's state; setMode
		// disables that view.
		contentContainer.layoutStatus.value.getView().setTextColor(getResources().getColorStateList(R.color.activable_text_color));
	}
	private String getPrinterUsageName(int usage){
		// An unknown usage code yields an empty label.
		String name = "";
		switch(usage){
			case PrinterUsage.CODE_KITCHEN:
				name = getString(R.string.printer_usage_kitchen);
				break;
			case PrinterUsage.CODE_RECEIPT:
				name = getString(R.string.printer_usage_receipt);
				break;
			case PrinterUsage.CODE_TAG:
				name = getString(R.string.printer_usage_tag);
				break;
			case PrinterUsage.CODE_UNSPECIFIED:
				name = getString(R.string.printer_usage_unspecified);
		}
		return name;
	}
	@Override
	public void setMode(int mode){
		// Status and type values are disabled in every mode. Mode 1 shows the edit buttons, mode 2
		// the add buttons, and any other value leaves the bottom bar unchanged.
		contentContainer.layoutStatus.value.getView().setEnabled(false);
		contentContainer.layoutType.value.getView().setEnabled(false);
		switch (mode){
			case 1:
				contentContainer.bottomBar.showEditButtons();
				break;
			case 2:
				contentContainer.bottomBar.showAddButtons();
				break;
		}
	}
	@Override
	public void setType(int type){
		String typeName = getPrinterTypeName(type);
		contentContainer.layoutType.value.getView().setText(typeName);
	}
	@Override
	public void setName(String name) {
	}
	@Override
	public void setAddress(String address) {
		contentContainer.layoutAddress.value.getView().setText(address);
	}
	@Override
	public void setPort(int port) {
		// Shown as decimal text, for example 9100 becomes "9100". If called after setListeners,
		// this setText also fires PortTextWatcher.
		contentContainer.layoutPort.value.getView().setText(String.valueOf(port));
	}
	@Override
	public void setUsage(PrinterUsage usage) {
		// The label is set first, then the print settings row. Kitchen and tag use the up_click
		// shape, receipt uses the only_click shape, unspecified hides the row, and any other code
		// leaves it as it was.
		contentContainer.layoutUsage.value.getView().setText(getPrinterUsageName(usage.getCode()));
		switch (usage.getCode()) {
			case PrinterUsage.CODE_KITCHEN:
				contentContainer.layoutPrintSettings.getView().setVisibility(View.VISIBLE);
				contentContainer.layoutPrintSettings.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up_click);
				contentContainer.layoutPrintSettings.label.getView().setText(getString(R.string.print_settings_kitchen));
				break;
			case PrinterUsage.CODE_RECEIPT:
				contentContainer.layoutPrintSettings.getView().setVisibility(View.VISIBLE);
				contentContainer.layoutPrintSettings.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
				contentContainer.layoutPrintSettings.label.getView().setText(getString(R.string.print_settings_receipt));
				break;
			case PrinterUsage.CODE_TAG:
				contentContainer.layoutPrintSettings.getView().setVisibility(View.VISIBLE);
				contentContainer.layoutPrintSettings.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up_click);
				contentContainer.layoutPrintSettings.label.getView().setText(getString(R.string.print_settings_tag));
				break;
			case PrinterUsage.CODE_UNSPECIFIED:
				contentContainer.layoutPrintSettings.getView().setVisibility(View.GONE);
				break;
		}
		updateLayoutKitchenPrint();
	}
	@Override
	public void notifyNameInvalid() {
		// Validation callbacks wrap their view work in tasks handed to runInMainThread, unlike the
		// plain setters above, which write to views directly.
		runInMainThread(new NameInvalidTask(this));
	}
	@Override
	public void notifyAddressInvalid() {
		runInMainThread(new AddressInvalidTask(this));
	}
	@Override
	public void notifyPortInvalid() {
		runInMainThread(new PortInvalidTask(this));
	}
	@Override
	public void notifyUsageUnspecified() {
		runInMainThread(new UsageUnspecifiedTask(this));
	}
	@Override
	public void setStatus(boolean on) {
		// The status text is set directly, then StatusUpdateTask is posted with the same flag for
		// the rest of the update.
		bindView(contentContainer.layoutStatus.value, on?getString(R.string.printer_connected):getString(R.string.printer_disconnected));
		runInMainThread(new StatusUpdateTask(this,on));
	}
	@Override
	public void notifyPrintStart() {
		runInMainThread(new PrintStartTask(this));
	}
	@Override
	public void notifyPrintSuccess() {
		runInMainThread(new PrintSuccessTask(this));
	}
	@Override
	public void notifyPrintFailed() {
		runInMainThread(new PrintFailedTask(this));
	}
	@Override
	public void exit() {
		finish();
	}
	private void showExitingDialog(){
		// ExitDialogListener receives the activity and handles the buttons; the right button
		// carries the confirm text and the left the cancel text.
		PosConfirmDialog dialog = new PosConfirmDialog(this,new ExitDialogListener(this));
		dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
		dialog.setMsg(getString(R.string.pos_quit_save_hint_dialog_msg));
		dialog.setRightButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
		dialog.setLeftButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
		dialog.show();
	}
	public final void onLayoutUsageClick() {
		// Only the receipt usage is offered, so the dialog lists a single entry at index 0.
		String[] usageArr = new String[]{
				getString(R.string.printer_usage_receipt)
		};
		PosSelectDialog dialog = new PosSelectDialog(this, usageArr, new UsageSelectListener(this));
		dialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
		dialog.show();
	}
	public final void onDeleteButtonClick() {
		mPresenter.delete();
	}
	public final void onTestPrintButtonClick() {
		mPresenter.testPrint();
	}
	public final void onLayoutPrintRangeClick() {
		// KitchenPrintRangeActivity gets the product types the printer skips and hands back the
		// edited list.
		Intent intent = KitchenPrintRangeActivity.getStarter(this, mPresenter.getProductTypeIgnoreList());
		// Request code 1 is the only one this activity starts, which is why onActivityResult
		// checks just the result code.
		startActivityForResult(intent, 1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled return leaves the presenter's ignore list unchanged.
		if (resultCode == RESULT_OK) {
			mPresenter.setProductTypeIgnoreList(KitchenPrintRangeActivity.getResultProductTypeIgnoreList(data));
		}
	}
	public final void onLayoutStatusClick(){
		// A tap while a check is running is ignored rather than starting a second check.
		if(!mPresenter.isCheckingStatus()){
			mPresenter.checkStatus();
		}
	}
	public final void onSavePrintButtonClick() {
		mPresenter.savePrint();
	}
	public final void save() {
		// On failed validation this method returns without a message of its own, for example
		// leaving an address complaint to notifyAddressInvalid.
		if(!mPresenter.validate())
			return ;
		boolean success = mPresenter.save();
		// On failure a toast is shown and the screen stays open for another try. On success a
		// toast is shown and the activity finishes directly, skipping the change check in
		// onBackPressed.
		if(!success){
			Toast.makeText(this, R.string.pos_toast_save_fail, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, R.string.pos_toast_save_suc,Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
}
