/*
 * Screen for creating or editing a Bluetooth printer setting. The PrinterEditPresenter holds the
 * printer selection and does the saving, deleting, connecting and test printing. It reports back
 * through the PrinterEditView methods here, which update the rows of the PrinterEditLayout. Clicks
 * reach this activity through listener objects built with it, and a BluetoothStateReceiver gets
 * bond-state broadcasts while the activity is started. The starter intent carries the selection
 * and a mode: 1 shows the create buttons and 2, the default, shows the edit buttons.
 */
package com.ixsalia.agate.print.type.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.agate.R;
import com.ixsalia.agate.print.type.KitchenPrintRangeActivity;
import com.ixsalia.agate.print.usage.PrinterSelection;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.agate.print.usage.kitchen.KitchenPreviewActivity;
import com.ixsalia.agate.print.usage.receipt.ReceiptPreviewActivity;
import com.ixsalia.agate.print.usage.tag.TagPreviewActivity;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.ui.container.AbstractActivity;
import com.ixsalia.ui.dialog.PosConfirmDialog;

import shared.pos.app.print.format.PrintContentFormatter;
import shared.pos.app.print.type.bluetooth.BackClickListener;
import shared.pos.app.print.type.bluetooth.BluetoothStateReceiver;
import shared.pos.app.print.type.bluetooth.ContainerClickListener;
import shared.pos.app.print.type.bluetooth.ExitConfirmListener;
import shared.pos.app.print.type.bluetooth.PrintClickListener;
import shared.pos.app.print.type.bluetooth.PrintFailedRunnable;
import shared.pos.app.print.type.bluetooth.PrintRangeClickListener;
import shared.pos.app.print.type.bluetooth.PrintRangeItemClickListener;
import shared.pos.app.print.type.bluetooth.PrintStartedRunnable;
import shared.pos.app.print.type.bluetooth.PrintSettingsClickListener;
import shared.pos.app.print.type.bluetooth.PrintSuccessRunnable;
import shared.pos.app.print.type.bluetooth.PrinterEditLayout;
import shared.pos.app.print.type.bluetooth.PrinterEditPresenter;
import shared.pos.app.print.type.bluetooth.PrinterEditView;
import shared.pos.app.print.type.bluetooth.SaveClickListener;
import shared.pos.app.print.type.bluetooth.StatusChangedRunnable;
import shared.pos.app.print.type.bluetooth.StatusClickListener;
import shared.pos.app.print.type.bluetooth.TestPrintClickListener;
import shared.pos.app.print.type.bluetooth.UsageClickListener;
import shared.pos.app.print.type.bluetooth.UsageSelectListener;

public class BluetoothPrinterEditActivity extends AbstractActivity implements PrinterEditView {

    /**
     * Bound to the R.id.content view in onCreate. initViews and every view callback use its rows,
     * so it must be bound before any of them run.
     */
    public PrinterEditLayout contentContainer = new PrinterEditLayout(R.id.content);
    /**
     * Created when the activity object is constructed, before onCreate. The selection and mode
     * only reach it through init at the end of onCreate.
     */
    public PrinterEditPresenter mPresenter = new PrinterEditPresenter(this, this);

    //region life cycle
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, and the title layout
        // can be set through setFeatureInt only after that.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_bluetooth_printer_edit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);

        // Binds the container before initViews and setListeners, since both of them reach its
        // rows.
        contentContainer.setView(findViewById(contentContainer.getViewId()));

        initViews();
        setListeners();

        // Presenter init runs last, so any view callback it makes during init finds the rows
        // styled and their listeners set. A missing "mode" extra defaults to 2, edit mode.
        final Intent starter = getIntent();
        PrinterSelection selection = (PrinterSelection) starter.getSerializableExtra("selection");
        int mode = starter.getIntExtra("mode", 2);
        mPresenter.init(selection, mode);
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registered on each start and unregistered on each stop, so bond-state changes are
        // handled only between onStart and onStop.
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        // Errors from unregistering, such as the receiver not being registered, are swallowed so
        // that stopping always reaches super.onStop.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception ignored) {
        }
        super.onStop();
    }
    //endregion

    public BroadcastReceiver mReceiver = new BluetoothStateReceiver(this);


    @Override
    public void onBackPressed() {
        // With unsaved changes, the back press is held and the save prompt is shown instead; the
        // dialog's listener decides what happens next.
        if (mPresenter.isModified()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 提示保存
     */
    private void showExitingDialog() {
        final PosConfirmDialog dialog;
        // The dialog puts save on the right button and cancel on the left; ExitConfirmListener
        // receives the choice.
        dialog = new PosConfirmDialog(this, new ExitConfirmListener(this));

        dialog.setTitle("确认");
        dialog.setMsg("是否保存?");
        dialog.setRightButtonText("保存");
        dialog.setLeftButtonText("取消");
        dialog.show();
    }

    /**
     * 初始化view，设置标题栏和各个布局
     */
    private void initViews() {
        final TextView titleView = (TextView) findViewById(R.id.ui_titlebar_txt);
        titleView.setText(R.string.printer_type_bluetooth);
        // The title bar's help button is reused as the save button, with the save text and a
        // SaveClickListener.
        final Button titleButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        titleButton.setText(R.string.save);
        findViewById(R.id.ui_titlebar_help_btn).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new BackClickListener(this));

        contentContainer.usageItem.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
        contentContainer.typeItem.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
        contentContainer.printSettingsItem.getView().setBackgroundResource(R.drawable.shape_rectangle_only_click);
        contentContainer.printRangeItem.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_down_click);
        contentContainer.statusItem.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
        // The print range row starts hidden; updateLayoutKitchenPrint shows it once the usage is
        // kitchen or tag.
        contentContainer.printRangeItem.getView().setVisibility(View.GONE);
        contentContainer.buttonBar.testButtons.firstButton.getView().setText("测试打印");

        bindView(contentContainer.usageItem.label, getString(R.string.printer_usage));
        bindView(contentContainer.typeItem.label, getString(R.string.printer_type));
        bindView(contentContainer.printRangeItem.label, getString(R.string.printer_print_range));
        bindView(contentContainer.statusItem.label, getString(R.string.printer_status));
        // A color state list, so the status text color can change with the view's state; setMode
        // disables this view.
        contentContainer.statusItem.value.getView().setTextColor(getResources().getColorStateList(R.color.activable_text_color));
    }

    /**
     * 设置各个View的监听
     */
    private void setListeners() {
        contentContainer.getView().setOnClickListener(new ContainerClickListener(this));
        contentContainer.statusItem.getView().setOnClickListener(new StatusClickListener(this));
        contentContainer.usageItem.getView().setOnClickListener(new UsageClickListener(this));
        contentContainer.buttonBar.editButtons.firstButton.getView().setOnClickListener(new PrintClickListener(this));
        contentContainer.buttonBar.editButtons.secondButton.getView().setOnClickListener(new PrintRangeItemClickListener(this));
        contentContainer.buttonBar.testButtons.firstButton.getView().setOnClickListener(new TestPrintClickListener(this));
        contentContainer.printRangeItem.getView().setOnClickListener(new PrintRangeClickListener(this));
        contentContainer.printSettingsItem.getView().setOnClickListener(new PrintSettingsClickListener(this));
    }

    /**
     * 调用保存
     */
    public void save() {
        //region 检查打印用途是否选择
        if (mPresenter.getSelection().getUsage().equals(PrinterUsage.USAGE_UNSPECIFIED)) {
            // A selection whose usage still equals the unspecified usage is never passed to the
            // presenter's save.
            Toast.makeText(this, "请选择用途", Toast.LENGTH_SHORT).show();
            return;
        }
        //endregion

        // 调用保存，并判断结果
        if (!mPresenter.save()) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            // The presenter's save has set RESULT_OK with the saved printer for the caller. On
            // failure the screen stays open.
            finish();
        }
    }

    /**
     * 打印用途点击事件
     * 弹出选择菜单
     */
    public final void onLayoutUsageClick() {
        // Only the receipt usage is offered in this menu; UsageSelectListener handles the pick.
        PosSelectDialog posSelectDialog = new PosSelectDialog(this, new String[]{getString(R.string.printer_usage_receipt)}, new UsageSelectListener(this));
        posSelectDialog.setTitle(getString(R.string.pos_printer_setting_select_use_type));
        posSelectDialog.show();
    }

    /**
     * 点击数据区域
     * 无动作
     */
    public final void onContainerClick() {

    }

    /**
     * 执行断开/连接动作
     */
    public final void onLayoutStatusClick() {
        // Clicks made while a connection attempt is in progress are ignored, so a second toggle is
        // not started on top of it.
        if (!mPresenter.isConnecting()) {
            mPresenter.toggleConnection();
        }
    }

    /**
     * 删除按钮的点击
     * 调用{@link PrinterEditPresenter#delete()}执行删除
     */
    public final void onDeleteButtonClick() {
        mPresenter.delete();
    }

    /**
     * 打印设置点击事件
     */
    public final void onLayoutPrintClick() {
        Intent intent = new Intent();
        // The preview screen to open depends on the usage code: receipt, kitchen and tag each have
        // their own preview activity.
        switch (mPresenter.getSelection().getUsage().getCode()) {
            case PrinterUsage.CODE_RECEIPT:
                intent.setClass(this, ReceiptPreviewActivity.class);
                break;
            case PrinterUsage.CODE_KITCHEN:
                intent.setClass(this, KitchenPreviewActivity.class);
                break;
            case PrinterUsage.CODE_TAG:
                intent.setClass(this, TagPreviewActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * 设置打印界限
     */
    public final void onLayoutPrintRangeClick() {
        // Opens the range screen with the current list of product types to skip, under request
        // code 1.
        Intent intent = KitchenPrintRangeActivity.getStarter(this, mPresenter.getProductTypeIgnoreList());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The product types the printer skips, as the range screen hands them back.
        if (resultCode == RESULT_OK) {
            // Only a RESULT_OK return replaces the ignore list, so a cancelled range screen leaves
            // it unchanged. The request code is not checked; code 1 from onLayoutPrintRangeClick
            // is the only request this activity starts for a result.
            mPresenter.setProductTypeIgnoreList(KitchenPrintRangeActivity.getResultProductTypeIgnoreList(data));
        }
    }

    /**
     * Asks the presenter for a test print, the same call the test print button makes.
     */
    public final void onSaveButtonClick() {
        mPresenter.testPrint();
    }

    /**
     * 点击测试打印事件
     * 调用{@link PrinterEditPresenter#testPrint() }执行测试打印
     */
    public final void onTestPrintButtonClick() {
        mPresenter.testPrint(); //测试打印
    }

    /**
     * 根据用途更新打印设置界限的显示
     */
    private void updateLayoutKitchenPrint() {
        // Kitchen and tag usages show the print range row and switch the type row to the
        // upper-rounded background. Receipt hides the range row and restores the plain rounded
        // background. Any other code leaves both unchanged.
        int code = mPresenter.getSelection().getUsage().getCode();
        switch (code) {
            case PrinterUsage.CODE_KITCHEN:
                contentContainer.typeItem.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up);
                contentContainer.printRangeItem.getView().setVisibility(View.VISIBLE);
                break;
            case PrinterUsage.CODE_RECEIPT:
                contentContainer.typeItem.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
                contentContainer.printRangeItem.getView().setVisibility(View.GONE);
                break;
            case PrinterUsage.CODE_TAG:
                contentContainer.typeItem.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up);
                contentContainer.printRangeItem.getView().setVisibility(View.VISIBLE);
                break;
        }
    }

    //region PrinterEditView 回调
    /**
     * 退出页面
     */
    @Override
    public void exit() {
        finish();
    }

    /**
     * 打印失败
     */
    @Override
    public void notifyPrintFailed() {
        // Each notify method hands its update to runInMainThread as a runnable built with this
        // activity, rather than changing views in the calling thread.
        runInMainThread(new PrintFailedRunnable(this));
    }

    /**
     * 开始打印
     */
    @Override
    public void notifyPrintStarted() {
        runInMainThread(new PrintStartedRunnable(this));
    }

    /**
     * 打印成功
     */
    @Override
    public void notifyPrintSuccess() {
        runInMainThread(new PrintSuccessRunnable(this));
    }

    /**
     * 设置打印机名字
     */
    @Override
    public void setName(final String name) {

    }

    /**
     * 设置打印机类型的显示
     */
    @Override
    public void setType(final int type) {
        // The text comes from a string resource id that PrintContentFormatter picks for the type
        // code.
        contentContainer.typeItem.value.getView().setText(PrintContentFormatter.getTypeNameRes(type));
    }

    /**
     * 设置用途
     */
    @Override
    public void setUsage(final PrinterUsage usage) {
        contentContainer.usageItem.value.getView().setText(PrintContentFormatter.getUsageNameRes(usage));
        // An unspecified usage hides the print settings row. Each other usage shows the row with
        // its own label: receipt with the plain rounded background, tag and kitchen with the
        // upper-rounded one.
        switch (usage.getCode()) {
            case PrinterUsage.CODE_UNSPECIFIED:
                contentContainer.printSettingsItem.getView().setVisibility(View.GONE);
                break;
            case PrinterUsage.CODE_RECEIPT:
                contentContainer.printSettingsItem.getView().setVisibility(View.VISIBLE);
                contentContainer.printSettingsItem.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
                contentContainer.printSettingsItem.label.getView().setText(getString(R.string.print_settings_receipt));
                break;
            case PrinterUsage.CODE_TAG:
                contentContainer.printSettingsItem.getView().setVisibility(View.VISIBLE);
                contentContainer.printSettingsItem.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up_click);
                contentContainer.printSettingsItem.label.getView().setText(getString(R.string.print_settings_tag));
                break;
            case PrinterUsage.CODE_KITCHEN:
                contentContainer.printSettingsItem.getView().setVisibility(View.VISIBLE);
                contentContainer.printSettingsItem.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up_click);
                contentContainer.printSettingsItem.label.getView().setText(getString(R.string.print_settings_kitchen));
                break;
        }
        // Called last so that the print range row and the type row background follow the same
        // usage.
        updateLayoutKitchenPrint();
    }

    /**
     * 设置连接状态
     */
    @Override
    public void setStatus(@PrinterEditPresenter.ConnectionStatus final int status) {
        final TextView statusView = contentContainer.statusItem.value.getView();
        // Each presenter connection status maps to a Chinese label for connected, connecting,
        // pairing, paired or disconnected; any other value leaves the text unchanged.
        switch (status) {
            case PrinterEditPresenter.STATUS_CONNECTED:
                statusView.setText("已连接");
                break;
            case PrinterEditPresenter.STATUS_CONNECTING:
                statusView.setText("连接中");
                break;
            case PrinterEditPresenter.STATUS_PAIRING:
                statusView.setText("正在配对");
                break;
            case PrinterEditPresenter.STATUS_PAIRED:
                statusView.setText("已配对");
                break;
            case PrinterEditPresenter.STATUS_DISCONNECTED:
                statusView.setText("已断开");
                break;
        }
    }

    @Override
    public void setMode(final int mode) {
        // The status and type values are disabled in both modes; modes other than 1 and 2 change
        // no buttons.
        contentContainer.statusItem.value.getView().setEnabled(false);
        contentContainer.typeItem.value.getView().setEnabled(false);
        switch (mode) {
            case 1:
                contentContainer.buttonBar.showCreateMode();
                break;
            case 2:
                contentContainer.buttonBar.showEditMode();
                break;
        }
    }

    @Override
    public void setStatus(final boolean status) {
        // Unlike the int overload, this one goes through runInMainThread with a
        // StatusChangedRunnable.
        runInMainThread(new StatusChangedRunnable(this, status));
    }

    //endregion

    /**
     * 启动打印机编辑页面
     */
    public static void start(Context context, @NonNull PrinterSelection selection, int mode) {
        // Requires a selection, while getStarter also accepts null; in that case onCreate reads a
        // null selection and passes it to the presenter's init.
        context.startActivity(getStarter(context, selection, mode));
    }

    public static Intent getStarter(Context context, @Nullable PrinterSelection selection, int mode) {
        final Intent intent = new Intent(context, BluetoothPrinterEditActivity.class);
        // The keys "selection" and "mode" must match the ones read in onCreate.
        intent.putExtra("selection", selection);
        intent.putExtra("mode", mode);
        return intent;
    }
}
