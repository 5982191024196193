/*
 * Associates a QR code text with a table setting: the code is typed into the form or scanned with
 * a ZXingScannerView, the area and table are picked from selection dialogs, and the presenter
 * submits the result. Scanning swaps the form (ll_root) for the scanner view. The isOpenCamera
 * flag keeps the result handler, back press, onPause and onResume in step, so the camera runs only
 * while the scanner is showing. The presenter holds the loaded order-code data, the chosen area
 * position and an area-changed flag, which the dialogs read. It reports back through the View
 * overrides to fill texts, toggle rows, show waiting and show messages.
 */
package com.ixsalia.agate.more.ordercode

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.ixsalia.agate.R
import com.ixsalia.agate.base.BaseMvpActivity
import com.ixsalia.agate.ui.dialog.PosSelectDialog
import com.ixsalia.kyanite.utils.MultiClickListener
import com.ixsalia.ui.dialog.PosConfirmDialog
import com.ixsalia.ui.dialog.WaitingDialog

import me.dm7.barcodescanner.zxing.ZXingScannerView

class OrderCodeBindingActivity: BaseMvpActivity<OrderCodeBindingContract.Presenter>(),
    OrderCodeBindingContract.View {
    private var areaDialog: PosSelectDialog? = null
    private var tableDialog: PosSelectDialog? = null
    private var waitingDialog: WaitingDialog? = null
    /**
     * Each of these view properties is a getter that calls findViewById on every access, with no
     * caching, so they only work once the layout from getLayoutResId is in place.
     */
    private val m_scanner_view: ZXingScannerView get() = findViewById(R.id.m_scanner_view)
    private val ll_root: View get() = findViewById(R.id.ll_root)
    private val idtvRight: View get() = findViewById(R.id.idtvRight)
    private val lyToolbar: Toolbar get() = findViewById(R.id.lyToolbar)
    private val ll_area: View get() = findViewById(R.id.ll_area)
    private val ll_table: View get() = findViewById(R.id.ll_table)
    private val rl_submit: View get() = findViewById(R.id.rl_submit)
    private val tv_area: TextView get() = findViewById(R.id.tv_area)
    private val tv_table: TextView get() = findViewById(R.id.tv_table)
    private val et_qr_code: EditText get() = findViewById(R.id.et_qr_code)
    private val et_enter_table_number: EditText get() = findViewById(R.id.et_enter_table_number)
    private val ll_enter_table_number: LinearLayout get() = findViewById(R.id.ll_enter_table_number)
    private val tv_numbering_method: TextView get() = findViewById(R.id.tv_numbering_method)
    private val ll_numbering_method: LinearLayout get() = findViewById(R.id.ll_numbering_method)
    private val tvToolbarTitle: TextView get() = findViewById(R.id.tvToolbarTitle)
    /**
     * True exactly while the scanner is shown in place of the form; the handler, back press and
     * lifecycle methods all read or reset it.
     */
    var isOpenCamera = false
    /**
     * Lazy, so every registration passes the same handler. On a result it closes the scanner and
     * restores the form first, then puts the scanned text into the QR field before passing it to
     * the presenter.
     */
    private val mResultHandler: ZXingScannerView.ResultHandler by lazy {
        ZXingScannerView.ResultHandler {
            isOpenCamera = false
            m_scanner_view.stopCamera()
            m_scanner_view.visibility = View.GONE
            ll_root.visibility = View.VISIBLE
            setQrText(it.text)
            mPresenter.onQrCodeScanned(it.text)
        }
    }

    override fun createPresenter(): OrderCodeBindingContract.Presenter =
        OrderCodeBindingContract.Presenter(application, this)

    override fun save() {

    }

    /**
     * Calls the base page loading first, then asks the presenter for the order-code data that the
     * area and table dialogs later read.
     */
    override fun loadPageData() {
        super.loadPageData()
        mPresenter.loadData()
    }

    override fun initViews() {
        setViews()
        setListens()
    }

    private fun setListens() {
        m_scanner_view.setResultHandler(mResultHandler)
        m_scanner_view.setOnTouchListener(MultiClickListener(TouchCallback()))
        // Opens the scanner: hides the form, shows the scanner, registers the handler again,
        // starts the camera and sets the flag, in that order.
        idtvRight.setOnClickListener {
            ll_root.visibility = View.GONE
            m_scanner_view.visibility = View.VISIBLE
            m_scanner_view.setResultHandler(mResultHandler)
            m_scanner_view.startCamera()
            isOpenCamera = true
        }
        lyToolbar.setNavigationOnClickListener{ onBackPressed() }
        ll_area.setOnClickListener { onLayoutAreaClick() }
        ll_table.setOnClickListener {
            onLayoutTableClick()
        }
        rl_submit.setOnClickListener {
            mPresenter.submit()
        }
    }

    /**
     * While scanning, back only closes the scanner and returns to the form; otherwise the normal
     * back behaviour applies.
     */
    override fun onBackPressed() {
        if(isOpenCamera){
            m_scanner_view.stopCamera()
            isOpenCamera = false
            m_scanner_view.visibility = View.GONE
            ll_root.visibility = View.VISIBLE
        }else{
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the camera if the scanner was showing when the activity was paused.
        if (isOpenCamera) {
            m_scanner_view.setResultHandler(mResultHandler)
            m_scanner_view.startCamera()
        }
    }

    override fun onPause() {
        // The camera is released while paused; isOpenCamera stays set so onResume restarts it.
        if (isOpenCamera) {
            m_scanner_view.stopCamera()
        }
        super.onPause()
    }

    /**
     * The dialog is created once on first use, cannot be cancelled by the user, and is reused for
     * every later show and dismiss.
     */
    override fun showWaiting(isShow: Boolean) {
        if (isShow) {
            if (waitingDialog == null) {
                waitingDialog = WaitingDialog(context)
                waitingDialog?.setCancelable(false)
            }
            waitingDialog?.show()
        } else {
            waitingDialog?.dismiss()
        }
    }

    override fun showDuplicateNumberPlate() {
        val confirmDialog = PosConfirmDialog(this, 3, object : PosConfirmDialog.ConfirmCallback{
            override fun onLeftClick() {
            }

            override fun onDismiss() {
            }

            // The center button clears the QR field, so the already-bound code is not kept in the
            // form.
            override fun onCenterClick() {
                setQrText("")
            }

            override fun onRightClick() {
            }
        })
        confirmDialog.setTitle(getString(R.string.tips))
        confirmDialog.setMsg(getString(R.string.the_qr_code_has_been_bound_for_use))
        confirmDialog.setCenterButtonText(getString(R.string.pos_quit_save_hint_dialog_title))
        confirmDialog.show()
        // Widens the dialog to 80% of the display width after show(). For example, a 1080 px wide
        // display gives (1080 * 0.8).toInt() = 864 px.
        val m = windowManager
        val d = m.defaultDisplay
        val p = confirmDialog.window!!.attributes
        p.width = (d.width * 0.8).toInt()
        confirmDialog.window!!.attributes = p
    }

    override fun isActive(): Boolean {
        return !isFinishing
    }

    override fun setAreaText(str: String) {
        tv_area.text = str
    }

    override fun setTableText(str: String) {
        tv_table.text = str
    }

    override fun setQrText(str: String) {
        et_qr_code.setText(str)
    }

    /**
     * Always returns a string, which is empty when nothing has been entered, even though the
     * declared type allows null.
     */
    override fun getQrText(): String? {
        return et_qr_code.text.toString()
    }

    override fun setEnterTableNumberText(str: String) {
        et_enter_table_number.setText(str)
    }

    override fun getEnterTableNumberText(): String? {
        return et_enter_table_number.text.toString()
    }

    /**
     * auto hides the manual table-number row, fixedTable shows it, and areaAndTable hides both
     * that row and the method row while showing the area and table rows. Any other value leaves
     * the views unchanged.
     */
    override fun setNumberingMethodText(type: Int) {
        if (type == OrderCodeBindingContract.NumberingMethod.auto) {
            tv_numbering_method.text = getString(R.string.auto_numbering)
            ll_enter_table_number.visibility = View.GONE
        } else if (type == OrderCodeBindingContract.NumberingMethod.fixedTable) {
            tv_numbering_method.text = getString(R.string.fixed_table_number)
            ll_enter_table_number.visibility = View.VISIBLE
        } else if (type == OrderCodeBindingContract.NumberingMethod.areaAndTable) {
            ll_enter_table_number.visibility = View.GONE
            ll_numbering_method.visibility = View.GONE
            ll_area.visibility = View.VISIBLE
            ll_table.visibility = View.VISIBLE
        }
    }

    override fun setEnterTableNumberVisibility(isShow: Boolean) {
        if (isShow) {
            ll_enter_table_number.visibility = View.VISIBLE
        } else {
            ll_enter_table_number.visibility = View.GONE
        }
    }

    override fun showMessage(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun setViews() {
        tvToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
        tvToolbarTitle.setText(R.string.order_code_binding)
    }

    /**
     * Does nothing when the presenter has no data. The dialog is built once from the area names
     * and then reused. If tables is null, no dialog exists and the show call below does nothing.
     */
    private fun onLayoutAreaClick() {
        val orderCode = mPresenter.getOrderCodeEntity() ?: return
        if (areaDialog == null) {
            orderCode.tables?.let { tables ->
                val areaNames = tables.map {
                    return@map it.name
                }
                areaDialog = PosSelectDialog(this, areaNames.toTypedArray(), object : PosSelectDialog.SelectListener {
                    override fun onSelect(position: Int) {
                        // position indexes the same list the names were mapped from. For example,
                        // with area 0 stored and 2 picked, the changed flag becomes true and the
                        // stored position becomes 2.
                        val tableAreaEntity1 = tables[position]
                        setAreaText(tableAreaEntity1.name)
                        // Flag a changed area so the table dialog gets rebuilt
                        mPresenter.setAreaChanged(mPresenter.getAreaPosition() != position)
                        mPresenter.setAreaPosition(position)
                    }
                })
            }
        }
        areaDialog?.show()
    }

    /**
     * A negative stored position means no area has been chosen yet, so the user is asked to pick
     * one first.
     */
    private fun onLayoutTableClick() {
        val areaPosition = mPresenter.getAreaPosition()
        if (areaPosition < 0) {
            showMessage(getString(R.string.pos_open_table_area_please_select))
            return
        }

        val tableAreaEntity = mPresenter.getOrderCodeEntity()?.tables?.get(areaPosition) ?: return
        val tables = tableAreaEntity.tables ?: return
        // The table dialog is rebuilt from the chosen area's tables on the first open or after an
        // area change. Clearing the flag after showing lets later opens reuse it. For example,
        // switching from area 0 to 1 rebuilds the dialog once with area 1's tables.
        if (mPresenter.isAreaChanged() || tableDialog == null) {
            val tableNames = tables.map {
                return@map it.name
            }
            // TableSelectListener receives the same list the names came from, so a selected
            // position maps back to its table.
            tableDialog = PosSelectDialog(this, tableNames.toTypedArray(), TableSelectListener(tables, this))
        }
        tableDialog?.show()
        mPresenter.setAreaChanged(false)
    }

    override fun initImmersionBar() {
        // Light status-bar text on the red bar; titleBar(lyToolbar) keeps the toolbar clear of the
        // status bar.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.red_color_10500)
            .titleBar(lyToolbar)
            .init()
    }

    override fun getLayoutResId(): Int = R.layout.order_code_binding_activity

}
