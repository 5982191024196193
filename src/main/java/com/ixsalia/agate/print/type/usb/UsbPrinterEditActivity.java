/*
 * Runs the screen for editing a USB printer, following the same presenter-and-view pattern as the
 * serial screen. onCreate binds the container, styles and wires the rows, then initialises the
 * presenter from the "selection" intent extra. Between onStart and onStop a broadcast receiver
 * listens for USB attach, detach and permission actions. Users can choose between three usages,
 * and the diagnose action opens a separate screen with the printer's vendor and product IDs. Back
 * presses with unsaved changes show a confirmation dialog.
 */
package com.ixsalia.agate.print.type.usb;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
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
import com.ixsalia.print.model.type.usb.UsbPrinter;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.PosConfirmDialog;

import app.pos.core.print.type.usb.UsbPrinterBackClickListener;
import app.pos.core.print.type.usb.UsbPrinterContentClickListener;
import app.pos.core.print.type.usb.UsbPrinterContentContainer;
import app.pos.core.print.type.usb.UsbPrinterDiagnoseClickListener;
import app.pos.core.print.type.usb.UsbPrinterEditView;
import app.pos.core.print.type.usb.UsbPrinterExitDialogListener;
import app.pos.core.print.type.usb.UsbPrinterKitchenClickListener;
import app.pos.core.print.type.usb.UsbPrinterPresenter;
import app.pos.core.print.type.usb.UsbPrinterPrintFailedTask;
import app.pos.core.print.type.usb.UsbPrinterPrintStartedTask;
import app.pos.core.print.type.usb.UsbPrinterPrintSuccessTask;
import app.pos.core.print.type.usb.UsbPrinterRangeClickListener;
import app.pos.core.print.type.usb.UsbPrinterRangeItemClickListener;
import app.pos.core.print.type.usb.UsbPrinterReceiver;
import app.pos.core.print.type.usb.UsbPrinterSaveClickListener;
import app.pos.core.print.type.usb.UsbPrinterStatusClickListener;
import app.pos.core.print.type.usb.UsbPrinterStatusTask;
import app.pos.core.print.type.usb.UsbPrinterTestPrintClickListener;
import app.pos.core.print.type.usb.UsbPrinterUsageClickListener;
import app.pos.core.print.type.usb.UsbPrinterUsageItemClickListener;
import shared.pos.app.print.format.PrintContentFormatter;

/**
 * USB打印机编辑界面
 *
 */
public class UsbPrinterEditActivity extends AbstractActivity implements UsbPrinterEditView {

    /**
     * Usable only after bind() in onCreate.
     */
    public UsbPrinterContentContainer contentContainer;

    public UsbPrinterPresenter mPresenter;
    /**
     * Created once in the constructor. It is registered in each onStart and unregistered in the
     * matching onStop, so it receives broadcasts only while the screen is started.
     */
    public BroadcastReceiver mReceiver;

    public UsbPrinterEditActivity() {
        contentContainer = new UsbPrinterContentContainer(R.id.content);
        mPresenter = new UsbPrinterPresenter(this, this);
        mReceiver = new UsbPrinterReceiver(this);
    }

    /**
     * The type row starts as a standalone row, and status and diagnose form an up/down pair.
     * updateLayoutKitchenPrint changes the type row's shape once the usage is known.
     */
    private void initViews() {
        //titlebar
        TextView txtTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
        txtTitle.setText(R.string.printer_type_usb);
        Button btnSave = (Button) findViewById(R.id.ui_titlebar_help_btn);
        btnSave.setText(R.string.save);
        findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(new UsbPrinterSaveClickListener(this));
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new UsbPrinterBackClickListener(this));

        //content
        contentContainer.usageLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
        contentContainer.typeLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
        contentContainer.printRangeLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down_click);
        contentContainer.statusLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up_click);
        contentContainer.diagnoseLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down_click);

        bindView(contentContainer.usageLayout.label, getString(R.string.printer_usage));
        bindView(contentContainer.typeLayout.label, getString(R.string.printer_type));
        bindView(contentContainer.printRangeLayout.label, getString(R.string.printer_print_range));
        bindView(contentContainer.statusLayout.label, getString(R.string.printer_status));
        bindView(contentContainer.diagnoseLayout.label, getString(R.string.diagnose_label));

        // status
        contentContainer.statusLayout.value.getView().setTextColor(getResources().getColorStateList(R.color.activable_text_color));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_usb_printer_edit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        // Binding comes first because initViews and setListeners read container rows, and
        // presenter init comes last so its callbacks find the views bound.
        contentContainer.bind(findViewById(contentContainer.getViewId()));
        initViews();
        setListeners();

        PrinterSelection printerSelection = (PrinterSelection) getIntent().getSerializableExtra("selection");
        mPresenter.init(printerSelection);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Two app-specific action strings and the platform's detach action are handled by
        // UsbPrinterReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixsalia.print.ACTION_USB_DEVICE_ATTACHED");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction("com.ixsalia.USB_PERMISSION");
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onStop() {
        // unregisterReceiver throws when the receiver is not registered. Any exception here is
        // swallowed so that super.onStop still runs.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception ignored) {
        }
        super.onStop();
    }

    @Override
    public void notifyPrintFailed() {
        runInMainThread(new UsbPrinterPrintFailedTask(this));
    }

    @Override
    public void notifyPrintStarted() {
        runInMainThread(new UsbPrinterPrintStartedTask(this));
    }

    @Override
    public void notifyPrintSuccess() {
        runInMainThread(new UsbPrinterPrintSuccessTask(this));
    }

    @Override
    public void exit() {
        this.finish();
    }

    @Override
    public void setStatus(boolean connected) {
        // Unlike the serial screen, no status text is bound here; all status handling is left to
        // the posted task.
        runInMainThread(new UsbPrinterStatusTask(this, connected));
    }

    @Override
    public void setMode(int mode) {
        // The mode value is not used; this only disables the status and type values.
        contentContainer.statusLayout.value.getView().setEnabled(false);
        contentContainer.typeLayout.value.getView().setEnabled(false);
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void setType(int type) {
        // Passes the resource id straight to setText, so TextView resolves the string itself.
        contentContainer.typeLayout.value.getView().setText(PrintContentFormatter.getTypeNameRes(type));
    }

    @Override
    public void setUsage(PrinterUsage usage) {
        // Receipt, tag and kitchen all show the print-settings row as a standalone row with its
        // own label. An unspecified usage hides the row, and any other code leaves it unchanged.
        contentContainer.usageLayout.value.getView().setText(PrintContentFormatter.getUsageNameRes(usage));
        switch (usage.getCode()) {
            case PrinterUsage.CODE_UNSPECIFIED:
                contentContainer.printSettingsLayout.getView().setVisibility(View.GONE);
                break;
            case PrinterUsage.CODE_RECEIPT:// 小票
                contentContainer.printSettingsLayout.getView().setVisibility(View.VISIBLE);
                contentContainer.printSettingsLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
                contentContainer.printSettingsLayout.label.getView().setText(getString(R.string.print_settings_receipt));
                break;
            case PrinterUsage.CODE_TAG:// 吊牌
                contentContainer.printSettingsLayout.getView().setVisibility(View.VISIBLE);
                contentContainer.printSettingsLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
                contentContainer.printSettingsLayout.label.getView().setText(getString(R.string.print_settings_tag));
                break;
            case PrinterUsage.CODE_KITCHEN:// 厨打
                contentContainer.printSettingsLayout.getView().setVisibility(View.VISIBLE);
                contentContainer.printSettingsLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
                contentContainer.printSettingsLayout.label.getView().setText(getString(R.string.print_settings_kitchen));
                break;
        }
        updateLayoutKitchenPrint();
    }

    //更新厨打部分布局
    private void updateLayoutKitchenPrint() {
        // Reads the usage through the presenter's selection rather than the argument. Tag and
        // kitchen give type a top shape and show the range row; receipt makes type standalone and
        // hides the range row.
        switch (mPresenter.getSelection().getUsage().getCode()) {
            case PrinterUsage.CODE_TAG:
            case PrinterUsage.CODE_KITCHEN:
                contentContainer.typeLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up);
                contentContainer.printRangeLayout.getView().setVisibility(View.VISIBLE);
                break;
            case PrinterUsage.CODE_RECEIPT:
                contentContainer.typeLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
                contentContainer.printRangeLayout.getView().setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mPresenter.hasChanges()) {
            showExitingDialog();// 显示退出提示框
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示退出提示对话框
     */
    private void showExitingDialog() {
        PosConfirmDialog dialog = new PosConfirmDialog(this,
                new UsbPrinterExitDialogListener(this));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMsg(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setRightButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setLeftButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }

    private void setListeners() {
        // The diagnose row gets UsbPrinterRangeClickListener and the range row gets
        // UsbPrinterRangeItemClickListener. In the edit group, the first button uses the diagnose
        // listener and the second the test-print listener.
        contentContainer.getView().setOnClickListener(new UsbPrinterContentClickListener(this));
        contentContainer.statusLayout.getView().setOnClickListener(new UsbPrinterStatusClickListener(this));
        contentContainer.diagnoseLayout.getView().setOnClickListener(new UsbPrinterRangeClickListener(this));
        contentContainer.usageLayout.getView().setOnClickListener(new UsbPrinterUsageItemClickListener(this));// 选择打印机用途
        contentContainer.buttonLayout.editGroup.firstButton.getView().setOnClickListener(new UsbPrinterDiagnoseClickListener(this));
        contentContainer.buttonLayout.editGroup.secondButton.getView().setOnClickListener(new UsbPrinterTestPrintClickListener(this));
        contentContainer.printRangeLayout.getView().setOnClickListener(new UsbPrinterRangeItemClickListener(this));// 选择打印范围
        contentContainer.printSettingsLayout.getView().setOnClickListener(new UsbPrinterKitchenClickListener(this));
    }

    /**
     * 选择打印机用途
     */
    public final void onLayoutUsageClick() {
        // The options are listed in the order receipt, tag, kitchen. UsbPrinterUsageClickListener
        // handles the picked item.
        PosSelectDialog usageDialog = new PosSelectDialog(this, new String[]{
                getString(R.string.printer_usage_receipt),
                getString(R.string.printer_usage_tag),
                getString(R.string.printer_usage_kitchen)},
                new UsbPrinterUsageClickListener(this));
        usageDialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
        usageDialog.show();
    }

    /**
     * 检测打印机连接状态
     */
    public final void onLayoutStatusClick() {
        // Clicks while already connected do nothing. A new connection attempt is made only when
        // the presenter reports no connection.
        if (!mPresenter.isConnected()) mPresenter.connect();
    }

    public final void onLayoutPrintRangeClick() {
        Intent intent = KitchenPrintRangeActivity.getStarter(this, mPresenter.getProductTypeIgnoreList());
        // Request code 1 is not checked when the result returns.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The product types the printer skips, as the range screen hands them back.
        if (resultCode == RESULT_OK) {
            // When the range screen is cancelled, the previous ignore list stays in place.
            mPresenter.setProductTypeIgnoreList(KitchenPrintRangeActivity.getResultProductTypeIgnoreList(data));
        }
    }

    public final void onLayoutDiagnoseClick() {
        // The presenter's printer is cast to UsbPrinter so its vendor and product IDs can be
        // passed to the diagnose screen.
        UsbPrinter printer = (UsbPrinter) mPresenter.getPrinter();
        UsbPrinterDiagnoseActivity.start(this, printer.getVendorId(), printer.getProductId());
    }

    /**
     * 删除打印机
     */
    public final void onDeleteButtonClick() {
        mPresenter.delete();
    }

    /**
     * 测试打印
     */
    public final void onTestPrintButtonClick() {
        mPresenter.testPrint();
    }
    // 保存打印机
    public final void save() {
        // Saves without a separate checkInput step. The activity closes only on success and stays
        // open after a failure toast.
        if (mPresenter.save()) {
            Toast.makeText(this, R.string.pos_toast_save_suc, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.pos_toast_save_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
