/*
 * Runs the screen for editing a serial-port printer. onCreate inflates the layout with a custom
 * title bar, binds the content container, styles and labels the rows, attaches a listener object
 * to each clickable view, and only then passes the "selection" intent extra to the presenter. From
 * then on the presenter updates the screen through the SerialPrinterEditView callbacks (setMode,
 * setPath, setRate, setStatus, setType, setUsage and the notify methods). Row clicks come back
 * into the public on...Click methods, which either call the presenter or open a pick-list dialog.
 * Saving checks the input first, then saves. Pressing back asks for confirmation whenever the
 * presenter reports unsaved changes.
 */
package com.ixsalia.agate.print.type.serial;

import android.content.Intent;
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
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.PosConfirmDialog;

import app.pos.core.print.type.serial.SerialPrinterBackClickListener;
import app.pos.core.print.type.serial.SerialPrinterBaudrateInvalidTask;
import app.pos.core.print.type.serial.SerialPrinterContentContainer;
import app.pos.core.print.type.serial.SerialPrinterDiagnoseClickListener;
import app.pos.core.print.type.serial.SerialPrinterEditView;
import app.pos.core.print.type.serial.SerialPrinterExitDialogListener;
import app.pos.core.print.type.serial.SerialPrinterKitchenClickListener;
import app.pos.core.print.type.serial.SerialPrinterNameInvalidTask;
import app.pos.core.print.type.serial.SerialPrinterPathClickListener;
import app.pos.core.print.type.serial.SerialPrinterPathInvalidTask;
import app.pos.core.print.type.serial.SerialPrinterPathItemClickListener;
import app.pos.core.print.type.serial.SerialPrinterPresenter;
import app.pos.core.print.type.serial.SerialPrinterPrintFailedTask;
import app.pos.core.print.type.serial.SerialPrinterPrintStartClickListener;
import app.pos.core.print.type.serial.SerialPrinterPrintStartedTask;
import app.pos.core.print.type.serial.SerialPrinterPrintStopClickListener;
import app.pos.core.print.type.serial.SerialPrinterPrintSuccessTask;
import app.pos.core.print.type.serial.SerialPrinterRangeClickListener;
import app.pos.core.print.type.serial.SerialPrinterRateClickListener;
import app.pos.core.print.type.serial.SerialPrinterRateItemClickListener;
import app.pos.core.print.type.serial.SerialPrinterRootClickListener;
import app.pos.core.print.type.serial.SerialPrinterSaveClickListener;
import app.pos.core.print.type.serial.SerialPrinterStatusClickListener;
import app.pos.core.print.type.serial.SerialPrinterStatusTask;
import app.pos.core.print.type.serial.SerialPrinterUsageClickListener;
import app.pos.core.print.type.serial.SerialPrinterUsageItemClickListener;
import app.pos.core.print.type.serial.SerialPrinterUsageUnspecifiedTask;
import shared.pos.app.print.format.PrintContentFormatter;

/**
 * 串口打印机编辑界面
 *
 */
public class SerialPrinterEditActivity extends AbstractActivity implements SerialPrinterEditView {

    /**
     * Built in the constructor, before onCreate, and handed this activity in both arguments. Every
     * row click and every save, delete or print request goes through it.
     */
    public SerialPrinterPresenter mPresenter;

    /**
     * Wraps the views under R.id.content. Its row fields such as usageLayout can only be used
     * after bind() has run in onCreate.
     */
    public SerialPrinterContentContainer contentContainer;

    /**
     * Runs before the activity has a window, so neither object created here may touch views yet.
     */
    public SerialPrinterEditActivity() {
        mPresenter = new SerialPrinterPresenter(this, this);
        contentContainer = new SerialPrinterContentContainer(R.id.content);
    }

    /**
     * Depends on contentContainer having been bound, because every line below reads one of its
     * rows.
     */
    private void initViews() {
        //titlebar
        TextView txtTitle = (TextView) findViewById(R.id.ui_titlebar_txt);
        txtTitle.setText(R.string.printer_type_serial);
        // The title bar's help button is relabelled and reused as the save button.
        Button btnSave = (Button) findViewById(R.id.ui_titlebar_help_btn);
        btnSave.setText(R.string.save);
        findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(new SerialPrinterSaveClickListener(this));
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new SerialPrinterBackClickListener(this));

        //content
        contentContainer.usageLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
        // Type, path and rate share the up, middle and down shapes, so the three rows draw as one
        // rounded group. updateLayoutKitchenPrint later restyles type and rate when the usage
        // changes.
        contentContainer.typeLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up);
        contentContainer.pathLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_unupdown_click);
        contentContainer.rateLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down_click);
        contentContainer.printRangeLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down_click);
        contentContainer.statusLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);

        bindView(contentContainer.usageLayout.label, getString(R.string.printer_usage));
        bindView(contentContainer.typeLayout.label, getString(R.string.printer_type));
        bindView(contentContainer.pathLayout.label, getString(R.string.printer_serial_path));
        bindView(contentContainer.rateLayout.label, getString(R.string.printer_serial_rate));
        bindView(contentContainer.printRangeLayout.label, getString(R.string.printer_print_range));
        bindView(contentContainer.statusLayout.label, getString(R.string.printer_status));

        // status
        contentContainer.statusLayout.value.getView().setTextColor(getResources().getColorStateList(R.color.activable_text_color));
    }

    /**
     * 选择串口
     */
    public final void onLayoutPathClick() {
        // The choices come from the presenter's list of serial paths. The picked item is handled
        // by SerialPrinterPathClickListener.
        PosSelectDialog pathDialog = new PosSelectDialog(this, mPresenter.getPaths(),
                new SerialPrinterPathClickListener(this));
        pathDialog.setTitle(getString(R.string.printer_serial_path_dialog_title));
        pathDialog.show();
    }

    /**
     * 选择波特率
     */
    public final void onLayoutRateClick() {
        PosSelectDialog rateDialog = new PosSelectDialog(this, mPresenter.getRates(),
                new SerialPrinterRateClickListener(this));
        rateDialog.setTitle(getString(R.string.printer_serial_rate_dialog_title));
        rateDialog.show();
    }

    /**
     * 检测连接
     */
    public final void onLayoutStatusClick() {
        // The status row's text only changes when the presenter later calls setStatus.
        mPresenter.checkConnection();
    }

    /**
     * 选择打印机用途
     */
    public final void onLayoutUsageClick() {
        // Serial printers are offered a single usage, receipt. The listener therefore can only
        // receive that one choice, whereas the USB screen offers three.
        PosSelectDialog usageDialog = new PosSelectDialog(this, new String[]{
                getString(R.string.printer_usage_receipt)},  new SerialPrinterUsageClickListener(this));
        usageDialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
        usageDialog.show();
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

    /** 选择打印范围 */
    public final void onLayoutPrintRangeClick() {
        // Opens the range screen with the current ignore list. Request code 1 is not checked in
        // onActivityResult.
        Intent intent = KitchenPrintRangeActivity.getStarter(this, mPresenter.getProductTypeIgnoreList());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The product types the printer skips, as the range screen hands them back.
        if (resultCode == RESULT_OK) {
            // When the range screen is cancelled, the presenter keeps its previous ignore list.
            mPresenter.setProductTypeIgnoreList(KitchenPrintRangeActivity.getResultProductTypeIgnoreList(data));
        }
    }

    /** 保存打印机设置 */
    public final void onSavePrintButtonClick() {
        mPresenter.savePrintSettings();
    }

    // 保存打印机
    public final void save() {
        // If validation fails, nothing is shown here and the screen stays open. Any feedback comes
        // from the presenter's notify...Invalid callbacks.
        if (!mPresenter.checkInput()) {
            return;
        }
        if (mPresenter.save()) {
            Toast.makeText(this, R.string.pos_toast_save_suc, Toast.LENGTH_SHORT).show();
            // The activity closes only after a successful save. On failure it stays open so the
            // user can correct the input and retry.
            finish();
        } else {
            Toast.makeText(this, R.string.pos_toast_save_fail, Toast.LENGTH_SHORT).show();
        }
    }

    private void setListeners() {
        // Wires each row and button to its listener. The edit group's first and second buttons
        // start and stop printing, and the add group's first button starts diagnosis.
        contentContainer.getView().setOnClickListener(new SerialPrinterRootClickListener(this));
        contentContainer.pathLayout.getView().setOnClickListener(new SerialPrinterPathItemClickListener(this));// 选择串口
        contentContainer.usageLayout.getView().setOnClickListener(new SerialPrinterUsageItemClickListener(this));
        contentContainer.statusLayout.getView().setOnClickListener(new SerialPrinterStatusClickListener(this));
        contentContainer.buttonLayout.editGroup.firstButton.getView().setOnClickListener(new SerialPrinterPrintStartClickListener(this));
        contentContainer.buttonLayout.editGroup.secondButton.getView().setOnClickListener(new SerialPrinterPrintStopClickListener(this));
        contentContainer.buttonLayout.addGroup.firstButton.getView().setOnClickListener(new SerialPrinterDiagnoseClickListener(this));
        contentContainer.rateLayout.getView().setOnClickListener(new SerialPrinterRateItemClickListener(this));//波特率
        contentContainer.printRangeLayout.getView().setOnClickListener(new SerialPrinterRangeClickListener(this));// 选择打印范围
        // This row's visibility and label are set in setUsage according to the printer usage.
        contentContainer.printSettingsLayout.getView().setOnClickListener(new SerialPrinterKitchenClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the custom-title feature to be requested before setContentView, and the
        // title layout to be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_serial_printer_edit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        // Binding must come before initViews and setListeners, which read container rows. The
        // presenter is initialised last so that its first callbacks find the views already bound.
        contentContainer.bind(findViewById(contentContainer.getViewId()));
        initViews();
        setListeners();

        // The extra is cast and passed on as is. If the starter omitted it, init receives null.
        PrinterSelection printerSelection = (PrinterSelection) getIntent().getSerializableExtra("selection");
        mPresenter.init(printerSelection);
    }

    @Override
    public void notifyBaudrateInvalid() {
        // Each notify method wraps its work in a task and posts it through runInMainThread, so the
        // presenter never touches views directly.
        runInMainThread(new SerialPrinterBaudrateInvalidTask(this));
    }

    @Override
    public void notifyNameInvalid() {
        runInMainThread(new SerialPrinterNameInvalidTask(this));
    }

    @Override
    public void notifyPathInvalid() {
        runInMainThread(new SerialPrinterPathInvalidTask(this));
    }

    @Override
    public void notifyPrintStarted() {
        runInMainThread(new SerialPrinterPrintStartedTask(this));
    }

    @Override
    public void notifyPrintFailed() {
        runInMainThread(new SerialPrinterPrintFailedTask(this));
    }

    @Override
    public void notifyPrintSuccess() {
        runInMainThread(new SerialPrinterPrintSuccessTask(this));
    }

    @Override
    public void notifyUsageUnspecified() {
        runInMainThread(new SerialPrinterUsageUnspecifiedTask(this));
    }

    @Override
    public void exit() {
        this.finish();
    }

    @Override
    public void setMode(int mode) {
        // The status and type values are disabled in every mode. Mode 1 shows the edit buttons,
        // mode 2 the add buttons, and any other value leaves the buttons unchanged.
        contentContainer.statusLayout.value.getView().setEnabled(false);
        contentContainer.typeLayout.value.getView().setEnabled(false);
        //打印设置
        switch (mode) {
            case 1:
                contentContainer.buttonLayout.showEditButtons();
                break;
            case 2:
                contentContainer.buttonLayout.showAddButtons();
                break;
        }
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void setPath(String path) {
        bindView(contentContainer.pathLayout.value, path);
    }

    @Override
    public void setRate(int rate) {
        // Converts the number to text by concatenation, so 9600 becomes "9600".
        bindView(contentContainer.rateLayout.value, rate + "");
    }

    @Override
    public void setStatus(boolean connected) {
        // The connected or disconnected text is bound straight away. The task posted next carries
        // the same flag for any further status handling.
        bindView(contentContainer.statusLayout.value, connected ? getString(R.string.printer_connected)
                : getString(R.string.printer_disconnected));
        runInMainThread(new SerialPrinterStatusTask(this, connected));
    }

    @Override
    public void setType(int type) {
        bindView(contentContainer.typeLayout.value, getString(PrintContentFormatter.getTypeNameRes(type)));
    }

    @Override
    public void setUsage(PrinterUsage usage) {
        // An unspecified usage hides the print-settings row. Receipt shows it as a standalone row,
        // while tag and kitchen give it a top shape. Any other code leaves the row as it was. All
        // paths then restyle the range group.
        bindView(contentContainer.usageLayout.value, getString(PrintContentFormatter.getUsageNameRes(usage)));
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
                contentContainer.printSettingsLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up_click);
                contentContainer.printSettingsLayout.label.getView().setText(getString(R.string.print_settings_tag));
                break;
            case PrinterUsage.CODE_KITCHEN:// 厨打
                contentContainer.printSettingsLayout.getView().setVisibility(View.VISIBLE);
                contentContainer.printSettingsLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up_click);
                contentContainer.printSettingsLayout.label.getView().setText(getString(R.string.print_settings_kitchen));
                break;
        }
        updateLayoutKitchenPrint();
    }

    /**
     * 更新厨打部分布局
     */
    private void updateLayoutKitchenPrint() {
        // Reads the usage from the presenter, not from setUsage's argument. Tag and kitchen turn
        // rate into a middle row above the visible range row; receipt makes rate the bottom row
        // and hides the range row. An unspecified usage changes nothing.
        switch (mPresenter.getUsage().getCode()) {
            case PrinterUsage.CODE_TAG:
            case PrinterUsage.CODE_KITCHEN:
                contentContainer.typeLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up);
                contentContainer.rateLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_unupdown_click);
                contentContainer.printRangeLayout.getView().setVisibility(View.VISIBLE);
                break;
            case PrinterUsage.CODE_RECEIPT:
                contentContainer.typeLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up);
                contentContainer.rateLayout.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down_click);
                contentContainer.printRangeLayout.getView().setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Without unsaved changes, the default back handling closes the screen with no prompt.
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
        // What happens on confirm or cancel is decided by SerialPrinterExitDialogListener. The
        // right button carries the confirm text and the left button the cancel text.
        PosConfirmDialog dialog = new PosConfirmDialog(this,
                new SerialPrinterExitDialogListener(this));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMsg(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setRightButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setLeftButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }
}
