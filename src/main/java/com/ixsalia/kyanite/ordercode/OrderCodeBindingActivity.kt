/*
 * Lets the user bind an order code to a table, with the code typed or scanned by camera and the
 * table chosen from area and table lists or typed as a number. The activity is the view for
 * OrderCodeTabletPresenter: it passes clicks and scan results to the presenter, and the presenter
 * calls back through the view methods to show loading, messages and the layout for the table type.
 * Area, table and loading state live on the presenter and are read and written here when dialogs
 * are built and items are picked. The scanning flag records when the camera preview replaces the
 * content, and the lifecycle methods stop and restart the camera around it.
 */
package com.ixsalia.kyanite.ordercode

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import statusbar.StatusBarUtils
import app.dialog.BooleanCallback
import app.image.PermissionHelper
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.databinding.OrderCodeBindingActivityBinding
import com.ixsalia.kyanite.ordercode.OrderCodeTableTypes.OrderCodeTabletPresenter
import com.ixsalia.kyanite.ordercode.OrderCodeTableTypes.OrderCodeTabletView
import com.ixsalia.kyanite.utils.MultiClickListener
import com.ixsalia.ui.dialog.ListDialog
import com.ixsalia.ui.dialog.LoadingDialog
import me.dm7.barcodescanner.zxing.ZXingScannerView
import dialog.HintDialog

class OrderCodeBindingActivity : AppCompatActivity(), OrderCodeTabletView {

    var binding: OrderCodeBindingActivityBinding? = null
    private var loadingDialog: LoadingDialog? = null
    private var areaDialog: ListDialog<String>? = null
    private var tableDialog: ListDialog<String>? = null
    /**
     * True only while the camera preview is shown in place of the content; onPause, onResume and
     * onBackPressed all check it.
     */
    var scanning = false
    /**
     * Built when the activity is constructed, before onCreate sets binding, so any view call made
     * that early finds binding null and does nothing.
     */
    var presenter = OrderCodeTabletPresenter(this, this)
    /**
     * Lazy, so every setResultHandler call registers this one instance. On a result it ends
     * scanning, swaps the preview back to the content, puts the decoded text in the order code
     * field and then hands it to the presenter.
     */
    private val scannerListener by lazy {
        ZXingScannerView.ResultHandler { rawResult ->
            scanning = false
            binding?.scannerView?.stopCamera()
            binding?.scannerView?.visibility = View.GONE
            binding?.layoutContent?.visibility = View.VISIBLE
            val resultString = rawResult.text
            showCode(resultString)
            presenter.onScanResult(resultString)
        }
    }

    /**
     * Set only when onPause stopped a live scan, so onResume restarts the camera in that case
     * alone.
     */
    private var cameraPaused = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
    }

    override fun onResume() {
        super.onResume()
        if (cameraPaused) {
            cameraPaused = false
            if (scanning) {
                // The handler is registered again before restarting the camera after a pause.
                binding?.scannerView?.setResultHandler(scannerListener)
                binding?.scannerView?.startCamera()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (scanning) {
            binding?.scannerView?.stopCamera()
            cameraPaused = true
        }
    }

    /**
     * While scanning, Back closes the camera and shows the form again instead of leaving the
     * screen.
     */
    override fun onBackPressed() {
        if (scanning) {
            binding?.scannerView?.stopCamera()
            scanning = false
            binding?.scannerView?.visibility = View.GONE
            binding?.layoutContent?.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must exist before setListens wires views, and initData runs last so the
        // listeners are in place before the presenter starts loading.
        binding = DataBindingUtil.setContentView(this, R.layout.order_code_binding_activity)
        setListens()
        initData()
    }

    private fun initData() {
        // 加载订单码信息
        presenter.loadOrderCode()
    }

    private fun setListens() {
        binding?.titleBar?.leftTextView?.setOnClickListener { view ->
            finish()
        }

        // Registers the handler early, but the camera does not start until the scan button is
        // pressed with permission granted.
        binding?.scannerView?.setResultHandler(scannerListener)
        binding?.scannerView?.setOnTouchListener(
                MultiClickListener(object : MultiClickListener.Callback {
                    override fun onSingleClick() {
                    }

                    override fun onDoubleClick() {
                    }
                })
        )

        binding?.btnScan?.setOnClickListener {
            val permission = PermissionHelper.cameraPermission

            // The result is saved to preferences either way. When it is granted, the content is
            // swapped for the preview and the camera starts. When it is denied, a toast is shown
            // and the system app-details settings screen is opened for the package.
            PermissionHelper.requestPermission(this@OrderCodeBindingActivity, permission, object : BooleanCallback {
                override fun onResult(result: Boolean) {
                    RootApplication.getIxsaliaPreferenceManager().savePermissionResult(permission.permission, result)
                    if (result) {
                        binding?.layoutContent?.visibility = View.GONE
                        binding?.scannerView?.visibility = View.VISIBLE
                        binding?.scannerView?.setResultHandler(scannerListener)
                        binding?.scannerView?.startCamera()
                        scanning = true
                    } else {
                        showMessage("请允许我们获取摄像头使用权限,到设置界面打开权限")
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", "com.ixsalia.agate", null)
                        startActivity(intent)
                    }
                }
            })
        }

        binding?.layoutArea?.setOnClickListener { _ ->
            showAreaDialog()
        }

        binding?.layoutTable?.setOnClickListener { _ ->
            showTableDialog()
        }

        binding?.btnBind?.setOnClickListener { _ ->
            presenter.bindTableToOrder()
        }
    }

    /**
     * Does nothing when no order code is loaded. The dialog is built only once from the area
     * names, and later calls reuse it. If tables is null the dialog stays null and nothing is
     * shown.
     */
    private fun showAreaDialog() {
        presenter.orderCode?.apply {
            if (areaDialog == null && tables != null) {
                val items = tables.map {
                    it.name
                }.toTypedArray()

                areaDialog = ListDialog(this@OrderCodeBindingActivity, items,
                        OrderCodeDismissCallback(ArrayList(items.asList()), this@OrderCodeBindingActivity))
            }

            areaDialog?.show()
        }
    }

    private fun showTableDialog() {
        // A negative selectedArea means no area has been picked yet, so the user is asked to pick
        // one first.
        if (presenter.selectedArea < 0) {
            val message = getString(R.string.pos_open_table_area_please_select)
            showMessage(message)
            return
        }

        presenter.orderCode?.apply {
            // Returns silently when the area list or that area's table list is null.
            val area = tables?.get(presenter.selectedArea) ?: return
            val tableList = area.tables ?: return

            // Rebuilt on the first open or when selectArea flagged a change of area. For example,
            // after switching from area 0 to area 2, loading is true, so the list is built from
            // area 2's tables. Clearing loading after show makes the next open reuse it.
            if (presenter.loading || tableDialog == null) {
                val items = tableList.map {
                    it.name
                }.toTypedArray()
                tableDialog = ListDialog(this@OrderCodeBindingActivity, items,
                        OrderCodeSelectCallback(ArrayList(items.asList()), this@OrderCodeBindingActivity))
            }
            tableDialog?.show()
            presenter.loading = false
        }
    }

    /**
     * A table type that matches none of the three constants leaves the layout as it is.
     */
    override fun updateTableType(tableType: Int) {
        when {
            tableType == OrderCodeTableTypes.getBookingTableType() -> {
                // 自动编号
                binding?.tvTableType?.text = getString(R.string.auto_numbering)
                binding?.layoutTableNumber?.visibility = View.GONE
            }
            tableType == OrderCodeTableTypes.getManualTableType() -> {
                // 固定表格编号
                binding?.tvTableType?.text = getString(R.string.fixed_table_number)
                binding?.layoutTableNumber?.visibility = View.VISIBLE
            }
            // The area type hides both the number field and the type label and shows the area and
            // table pickers instead.
            tableType == OrderCodeTableTypes.getAreaTableType() -> {
                binding?.layoutTableNumber?.visibility = View.GONE
                binding?.tvTableType?.visibility = View.GONE
                binding?.layoutArea?.visibility = View.VISIBLE
                binding?.layoutTable?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The dialog is created once, cannot be cancelled, and is reused for later loads.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this).apply {
                    setCancelable(false)
                }
            }
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Reports inactive once finishing has begun.
     */
    override fun isActive(): Boolean {
        return !isFinishing
    }

    /**
     * Returns whatever is in the order code field, whether it came from a scan or from typing.
     */
    override fun getScannedCode(): String {
        return binding?.etOrderCode?.text.toString()
    }

    override fun getManualTableNumber(): String {
        return binding?.etTableNumber?.text.toString()
    }

    override fun setTableNumber(tableNumber: String) {
        binding?.etTableNumber?.setText(tableNumber)
    }

    override fun setTableName(tableName: String?) {
        binding?.tvTableName?.text = tableName
    }

    override fun setAreaName(areaName: String?) {
        binding?.tvAreaName?.text = areaName
    }

    fun showCode(resultCode: String) {
        binding?.etOrderCode?.setText(resultCode)
    }

    /**
     * Confirming clears the order code field so another code can be entered.
     */
    override fun showTableOccupied() {
        HintDialog(this@OrderCodeBindingActivity, 3, object : HintDialog.HintDialogListener {
            override fun onCancel() {
            }

            override fun onConfirm() {
                showCode("")
            }

            override fun onDismiss() {
            }
        }).apply {
            setTitleText(getString(R.string.tips))
            setMessageText(getString(R.string.the_qr_code_has_been_bound_for_use))
            setConfirmText(getString(R.string.pos_quit_save_hint_dialog_title))
            show()

            // After show, the dialog is widened to 80% of the display width, for example 1080 px
            // becomes 864 px.
            val rect = windowManager.defaultDisplay
            val param = window?.attributes
            param?.apply {
                width = (rect.width * 0.8).toInt()
            }
            window?.attributes = param
        }
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun selectArea(nPosition: Int) {
        presenter.orderCode?.tables?.get(nPosition)?.apply {
            setAreaName(name)
            // Picking a different area flags the table list as stale so
            // showTableDialog rebuilds it. For example, going from area 0 to area 2
            // sets loading true. Picking the current area sets it false.
            presenter.loading = presenter.selectedArea != nPosition
            presenter.selectedArea = nPosition
        }
    }

    /**
     * The table is looked up inside the currently selected area, so the index is only meaningful
     * for the list that the table dialog was built from.
     */
    private fun selectTable(nPosition: Int) {
        presenter.orderCode?.tables?.get(presenter.selectedArea)?.tables?.get(nPosition)?.apply {
            setTableName(name)
            presenter.selectedTable = nPosition
        }
    }

    /**
     * Static entry points that pass a picked index to the given activity's private selectArea or
     * selectTable methods. The items list is not read.
     */
    companion object {
        @JvmStatic
        fun onAreaSelected(items: ArrayList<*>, activity: OrderCodeBindingActivity, index: Int) {
            activity.selectArea(index)
        }

        @JvmStatic
        fun onTableSelected(items: ArrayList<*>, activity: OrderCodeBindingActivity, index: Int) {
            activity.selectTable(index)
        }
    }
}
