/*
 * Lets the user manage Bluetooth printers in two tables: discovered printers in the upper table
 * and chosen printer selections with their usages in the lower table. The presenter owns both
 * lists and drives the screen through the PrinterView callbacks. On rebuilds the activity mirrors
 * each list into rows, and it tags every row view with its index so click handlers can map a tap
 * back to the presenter list. Choosing or editing print content goes through PrintContentActivity.
 * onActivityResult then applies the outcome using the remembered positions. Bluetooth permissions
 * are requested once the views exist, and a grant triggers the first printer reload.
 */
package com.ixsalia.kyanite.view.print.setting.printsettings

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.print.PrinterTypeLabels
import com.ixsalia.print.PrinterUsages
import com.ixsalia.print.UsageType
import com.ixsalia.print.model.BluetoothPrinterManager
import com.ixsalia.print.model.PrintJobFactory
import com.ixsalia.print.usage.UsageFactory
import com.ixsalia.ui.container.AbstractActivity
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.functions.Consumer
import printer.connect.PrinterConnectPresenter
import printer.connect.PrinterView
import statusbar.StatusBarUtils
import app.util.ToastUtils

class PrintSettingsActivity : BaseActivity<PrinterView, PrinterConnectPresenter>(), PrinterView {
    private var tipView: TextView? = null
    /**
     * Reads the index that addLowerItem or addUpperItem stored in the view's tag and opens the
     * print content for that position.
     */
    private val contentClickListener: View.OnClickListener = View.OnClickListener { v ->
        val position = v.getTag(R.id.item_position) as Int
        openPrintContent(position)
    }

    /**
     * Stores the position in selectedUpperPosition before launching. When PRINT_CONTENT_RESULT
     * comes back, onActivityResult then replaces or removes the selection at that index instead of
     * adding a new one.
     */
    private fun openPrintContent(position: Int) {
        val itemView = lowerItems.get(position - 1)
        val selection = this.presenter.getSelection(position)

        val intent = PrintContentActivity.createIntent(this, selection!!)
        selectedUpperPosition = position
        startActivityForResult(intent, PRINT_CONTENT_RESULT)
    }

    private var inflater: LayoutInflater? = null
    private var upperTable: TableLayout? = null
    private var lowerTable: TableLayout? = null
    private var titleBar: CommonTitleBar? = null
    private var refreshView: View? = null
    /**
     * Becomes true only when the combined permission request reports a grant. The refresh button
     * checks it before restarting discovery.
     */
    private var bluetoothGranted = false
    /**
     * Created while the activity is being constructed, so posted runnables run on that thread's
     * looper. onPrinterFound relies on this to move row building off background callbacks.
     */
    private var handler = Handler()
    /**
     * Each row is allowed this many children. With 1, every item ends up in its own TableRow.
     */
    private val maxChildrenPerRow = 1
    private val upperItems = ArrayList<View>()
    private val lowerItems = ArrayList<View>()
    private val upperRows = ArrayList<TableRow>()
    private val lowerRows = ArrayList<TableRow>()
    /**
     * The same instance is handed to the base class through createPresenter, so calls made here
     * and by the base class reach one presenter.
     */
    private var presenter = PrinterConnectPresenter()
    /**
     * Index into the presenter's selections, or -1 when a content result should be added as a new
     * selection rather than replace one.
     */
    private var selectedUpperPosition = -1
    /**
     * Index into presenter.resultPrinterList of the printer being turned into a selection, or -1
     * for none. onActivityResult removes that printer once the selection is confirmed.
     */
    private var selectedLowerPosition = -1
    /**
     * Upper-table rows route here. A row tagged is_uninitialized == true goes to
     * onPrinterUninitialized, and a missing or false tag goes to onPrinterTapped.
     */
    private val actionClickListener = View.OnClickListener { v ->
        val position = v.getTag(R.id.item_position) as Int
        val uninitialized = v.getTag(R.id.is_uninitialized)
        if (uninitialized != null && (uninitialized as Boolean)) {
            onPrinterUninitialized(position)
        } else {
            onPrinterTapped(position)
        }
    }

    private fun onPrinterUninitialized(position: Int) {
    }

    /**
     * From API 31 (S) the runtime Bluetooth scan, advertise and connect permissions are requested.
     * Older versions need location permission for Bluetooth discovery instead.
     */
    private fun requestBluetoothPermissions() {
        val permissions = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add("android.permission.BLUETOOTH_SCAN");
            permissions.add("android.permission.BLUETOOTH_ADVERTISE");
            permissions.add("android.permission.BLUETOOTH_CONNECT");
        } else {
            permissions.add("android.permission.ACCESS_COARSE_LOCATION");
            permissions.add("android.permission.ACCESS_FINE_LOCATION");
        }

        val rxPermissions = RxPermissions(this)
        if (permissions.size > 0) {
            // requestEachCombined emits one Permission for the whole set. Its granted flag is true
            // only if every listed permission was granted, and only then are printers reloaded.
            rxPermissions.requestEachCombined(*permissions.toTypedArray())
                .subscribe ( object : Consumer<Permission> {
                    override fun accept(permission: Permission) {
                        if (permission.granted) {
                            bluetoothGranted = true
                            presenter.reloadPrinters()
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Log.d(getLogTag(), permission.name + " is denied. More info should be provided.")
                        }
                    }

                })
        } else {
            presenter.reloadPrinters();
        }
    }

    /**
     * Out-of-range positions are ignored, so a stale tap after the list shrank does nothing. The
     * printer's live connection state is copied onto its info before it is wrapped in a
     * PrinterUsages.
     */
    private fun selectPrinter(position: Int, type: UsageType) {
        // 检查position是否有效
        if (position >= 0 && position < this.presenter.resultPrinterList.size) {
            val result = this.presenter.resultPrinterList[position]
            val printer = result.info
            val connected = BluetoothPrinterManager.isConnected(result.info)
            printer.setConnected(connected)
            // A printer with protocol 0 chosen for TAG usage gets protocol 2 on the result entry.
            if (printer.getProtocol() == 0) {
                if (type === UsageType.TAG) {
                    result.protocol = 2
                }
            }

            // Results whose type is not 3 become a selection immediately and leave the discovered
            // list. Type 3 first goes through PrintContentActivity in create mode. Resetting
            // selectedUpperPosition to -1 there makes onActivityResult add the returned selection
            // and then remove the printer at selectedLowerPosition.
            if (result.type != 3) {
                this.presenter.removeResultPrinter(position)
                val selection = PrinterUsages(result.info, UsageFactory.fromType(type))
                this.presenter.addSelection(selection)
            } else {
                selectedLowerPosition = position
                val selection = PrinterUsages(result.info, UsageFactory.fromType(type))
                selectedUpperPosition = -1
                val intent =
                    PrintContentActivity.createIntentWithMode(this, selection, PrintContentActivity.MODE_CREATE)
                startActivityForResult(intent, PRINT_CONTENT_RESULT)
            }
        }
    }


    /**
     * The row is inflated without a parent and attached to the table only if initViews found one.
     * It is tracked in lowerRows either way, so the getters below can still find it.
     */
    private fun addLowerRow(inflater: LayoutInflater): TableRow {
        val view = inflater.inflate(R.layout.row_printer_settings, null)
        val row = view as TableRow
        if (lowerTable != null) {
            lowerTable!!.addView(row)
        }
        lowerRows.add(row)
        return row
    }

    private fun addUpperRow(inflater: LayoutInflater): TableRow {
        val view = inflater.inflate(R.layout.row_printer_settings, null)
        val row = view as TableRow
        if (upperTable != null) {
            upperTable!!.addView(row)
        }
        upperRows.add(row)
        return row
    }

    /**
     * Returns the last lower row that still has room, appending rows as needed. Example with
     * maxChildrenPerRow = 1: with no rows, one is added and returned empty. On the next call that
     * row has 1 child, which is at least 1, so a new row is appended and returned. Needs inflater,
     * which initViews sets.
     */
    private val lastLowerRow: TableRow
        get() {
            var size = lowerRows.size
            if (size == 0) {
                addLowerRow(inflater!!)
                size = lowerRows.size
            }
            var row = lowerRows.get(size - 1)
            while (row.getChildCount() >= maxChildrenPerRow) {
                Log.i("tag", "no sufficient rows, adding new row")
                addLowerRow(inflater!!)
                size = lowerRows.size
                row = lowerRows.get(size - 1)
            }
            return lowerRows.get(size - 1)
        }

    /**
     * Same row-finding rule as lastLowerRow, applied to the upper table and upperRows.
     */
    private val lastUpperRow: TableRow
        get() {
            var size = upperRows.size
            if (size == 0) {
                addUpperRow(inflater!!)
                size = upperRows.size
            }
            var row = upperRows.get(size - 1)
            while (row.getChildCount() >= maxChildrenPerRow) {
                addUpperRow(inflater!!)
                size = upperRows.size
                row = upperRows.get(size - 1)
            }
            return upperRows.get(size - 1)
        }

    /**
     * The tag is the item's index in lowerItems, for example 0 for the first item after a clear.
     * No listener is set here because PrinterSelectionRow installs its own click handler, which
     * reads this tag.
     */
    private fun addLowerItem(itemView: View): View {
        val row = lastLowerRow
        row.addView(itemView)

        lowerItems.add(itemView)
        itemView.setTag(R.id.item_position, lowerItems.size - 1)
        return itemView
    }

    /**
     * The tag is the index in upperItems. After onPrinterListChanged rebuilds the table, that
     * index matches the printer's index in presenter.resultPrinterList, which actionClickListener
     * passes on to selectPrinter.
     */
    private fun addUpperItem(itemView: View): View {
        val row = lastUpperRow
        row.addView(itemView)

        upperItems.add(itemView)
        itemView.setTag(R.id.item_position, upperItems.size - 1)
        itemView.setOnClickListener(actionClickListener)
        return itemView
    }

    /**
     * Taps on a position the presenter no longer holds are dropped. Otherwise the printer is
     * selected for TAG usage.
     */
    private fun onPrinterTapped(position: Int) {
        val printerInfo = this.presenter.getResultPrinter(position)
        if (printerInfo == null) {
            return
        }
        selectPrinter(position, UsageType.TAG)
    }

    override fun onDiscoveryFinished() {
    }

    override fun onSearchStarted() {
    }

    override fun onPrinterFound(printer: PrintJobFactory) {
        // Row views may only be touched on the main thread, so a callback from another thread
        // posts the same work through handler.
        if (AbstractActivity.isMainThread()) {
            val row = PrinterAddRow(inflater!!)
            row.nameView.setText(printer.info.name)
            row.operationView.setText(getString(R.string.click_to_add))

            addUpperItem(row.itemView)
        } else {
            handler.post {
                val row = PrinterAddRow(inflater!!)
                row.nameView.setText(printer.info.name)
                row.operationView.setText(getString(R.string.click_to_add))

                addUpperItem(row.itemView)
            }
        }
    }

    /**
     * Clearing the table, upperRows and upperItems before re-adding keeps each row's tag equal to
     * its index in resultPrinterList.
     */
    override fun onPrinterListChanged() {
        if (upperTable != null) {
            upperTable!!.removeAllViews()
        }
        upperRows.clear()
        upperItems.clear()
        for (item in this.presenter.resultPrinterList) {
            val row = PrinterAddRow(inflater!!)
            row.bind(item)

            addUpperItem(row.itemView)
        }
    }

    override fun onSearchStopped() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_print_settings
    }

    /**
     * inflater must be assigned before any callback builds rows. The permission request comes last
     * so that the tables and title bar exist before a grant triggers reloadPrinters and its
     * callbacks.
     */
    override fun initViews() {
        this.inflater = LayoutInflater.from(this)
        this.upperTable = this.findViewById<TableLayout>(R.id.table_uppper)
        this.lowerTable = this.findViewById<TableLayout>(R.id.table_lower)
        this.titleBar = this.findViewById(R.id.print_title_bar)
        this.refreshView = this.findViewById(R.id.tv_refresh)
        if (this.titleBar != null) {
            val titleView = this.titleBar!!.centerTextView
            if (titleView != null) {
                titleView.setText(this.getString(R.string.main_menu_print_setting))
            }
        }

        if (this.titleBar != null) {
            val backView = this.titleBar!!.leftTextView
            backView?.setOnClickListener { this.finish() }
        }

        // Until the permission request has been granted, a refresh tap only shows a toast and
        // discovery is not restarted.
        this.refreshView?.setOnClickListener { v ->
            if (!this.bluetoothGranted) {
                ToastUtils.showToast("请允许蓝牙权限")
            } else {
                this.presenter.restartDiscovery()
            }
        }

        requestBluetoothPermissions();
    }

    override fun initData() {
    }

    override fun createPresenter(): PrinterConnectPresenter {
        return this.presenter
    }

    /**
     * Both request codes depend on the positions recorded before launching. For example,
     * selectPrinter on a type-3 printer at index 2 sets selectedLowerPosition = 2 and
     * selectedUpperPosition = -1. A RESULT_OK carrying a selection then calls addSelection and
     * removeResultPrinter(2).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PRINT_ACTIVITY_RESULT) {
            if (resultCode == RESULT_OK && this.selectedLowerPosition != -1) {
                this.presenter.removeResultPrinter(this.selectedLowerPosition)
            }
        } else if (requestCode == PRINT_CONTENT_RESULT) {
            // 添加或更新打印内容
            if (resultCode == RESULT_OK) {
                // The selection comes back as a Serializable extra. A missing intent or extra
                // yields null, and then nothing changes.
                val usages = if (data != null) data.getSerializableExtra(PrintContentActivity.RESULT_EXTRA_SELECTION) as PrinterUsages? else null
                if (usages != null) {
                    if (this.selectedUpperPosition != -1) {
                        this.presenter.replaceSelection(this.selectedUpperPosition, usages)
                    } else {
                        this.presenter.addSelection(usages)
                        if (this.selectedLowerPosition != -1) {
                            this.presenter.removeResultPrinter(this.selectedLowerPosition)
                        }
                    }
                }
            } else if (resultCode == PrintContentActivity.RESULT_CLOSE) {
                // RESULT_CLOSE drops the selection that was being edited. For a new selection
                // (position -1) there is nothing to remove.
                if (this.selectedUpperPosition != -1) {
                    this.presenter.removeSelection(this.selectedUpperPosition)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Status bar styling is applied once the window is attached.
        StatusBarUtils.transparentStatusBar(this.window)
        StatusBarUtils.setLightMode(this.window)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Runs on the main thread and empties the lower table and both lower lists. The next
     * onPrinterUsagesUpdated calls therefore tag their rows from index 0 again.
     */
    override fun onPrintersRefreshing() {
        RootApplication.runOnMainThread {
            this.lowerTable?.removeAllViews()
            this.lowerRows.clear()
            this.lowerItems.clear()
            this.tipView?.visibility = View.INVISIBLE
        }
    }

    override fun onPrinterUsagesUpdated(printer: PrintJobFactory, usage: Collection<UsageType>) {
        // Each update appends one selection row on the main thread and makes the tip visible if it
        // is not already.
        RootApplication.runOnMainThread {
            if (this.tipView?.visibility != View.VISIBLE) {
                this.tipView?.visibility = View.VISIBLE
            }
            val row = PrinterSelectionRow(inflater!!)
            row.bind(PrinterUsages(printer.info, UsageFactory.fromTypes(usage)))
            addLowerItem(row.itemView)
}
}

    /**
     * Upper-table row for a discovered printer. It only shows the printer name and the "click to
     * add" text, and clicks are attached by addUpperItem.
     */
    private inner class PrinterAddRow(inflater: LayoutInflater) {
        private val layoutResId = R.layout.bluetooth_print_item_view
        val itemView: View
        val nameView: TextView
        val operationView: TextView
        private val arrowView: ImageView

        init {
            this.itemView = inflater.inflate(this.layoutResId, null)

            this.nameView = itemView.findViewById<TextView>(R.id.tv_name)
            this.operationView = itemView.findViewById<TextView>(R.id.tv_operation)
            this.arrowView = itemView.findViewById<ImageView>(R.id.v_right_arrow)
        }

        /**
         * Reads the name from the factory's info and resets the operation text, so a reused row
         * shows this printer only.
         */
        fun bind(info: PrintJobFactory) {
            nameView.setText(info.info.getName())
            operationView.setText(this@PrintSettingsActivity.getString(R.string.click_to_add))
        }
    }

    /**
     * Lower-table row for a chosen printer. Tapping it either opens the print content or starts a
     * connection attempt, depending on the printer's connected flag.
     */
    private inner class PrinterSelectionRow(inflater: LayoutInflater) {
        private val nameView: TextView
        private val operationView: TextView
        private val statusView: TextView
        private val arrowView: ImageView
        /**
         * Set by bind. bind must run before the row is clicked, which onPrinterUsagesUpdated does
         * right after construction.
         */
        lateinit var selection: PrinterUsages
        val itemView: View
        private val clickListener = View.OnClickListener { v -> }

        init {
            this.itemView = inflater.inflate(R.layout.bluetooth_print_item_view, null)

            this.nameView = itemView.findViewById<TextView>(R.id.tv_name)
            this.operationView = itemView.findViewById<TextView>(R.id.tv_operation)
            this.statusView = itemView.findViewById<TextView>(R.id.tv_status)
            this.arrowView = itemView.findViewById<ImageView>(R.id.v_right_arrow)

            // The tag comes from addLowerItem. Storing it in selectedUpperPosition makes the
            // content result replace or remove this selection. The request code is
            // PRINT_CONTENT_RESULT via the companion getter.
            this.itemView.setOnClickListener { v ->
                val position = v.getTag(R.id.item_position) as Int
                selectedUpperPosition = position
                if(this.selection.printer.isConnected) {
                val intent = PrintContentActivity.createIntent(App.application, this.selection)
                    startActivityForResult(intent, PrintSettingsActivity.requestCode)
            } else {
                    // The print job is created only to drive a connection. The state listener
                    // updates the row on the main thread because it touches views, and states
                    // other than 4 and 5 leave the row unchanged.
                    val printer = BluetoothPrinterManager.getPrinter(selection.printer)
                    val job = printer.createPrintJob(null);

                    job.setStateListener { job, state ->
                        RootApplication.runOnMainThread(Runnable {
                            when (state) {
                                4 -> // CONNECTED
                                {
                                    this.selection.printer.isConnected = true
                                    // The connected flag is changed before persisting, so the
                                    // stored selection records the new state.
                                    presenter.persistSelection(this.selection)
                                    statusView.setText("(" + App.application.getString(R.string.printer_connected) + ")")
                                    operationView.setText(App.application.getString(R.string.printer_settings_tip_click_to_test))
                                    arrowView.setVisibility(View.VISIBLE)
                                }

                                5 -> // DISCONNECTED
                                {
                                    this.selection.printer.isConnected = false
                                    statusView.setText("(" + App.application.getString(R.string.printer_disconnected) + ")")
                                    operationView.setText(App.application.getString(R.string.connect_try_again))
                                    arrowView.setVisibility(View.INVISIBLE)
                                    presenter.persistSelection(this.selection)
                                }
                            }
                        })
                    }

                    BluetoothPrinterManager.connect(job)
                }
            }
        }

        @SuppressLint("NewApi") // 忽略因minSdkVersion导致的警告
        fun bind(selection: PrinterUsages) {
            this.selection = selection
            nameView.setText(selection.printer.name)
            statusView.setText(PrinterTypeLabels.getPrinterTypeName(selection.printer.type))
            if (selection.printer.isConnected) {
                statusView.setText("(" + App.application.getString(R.string.printer_connected) + ")")
                operationView.setText(App.application.getString(R.string.printer_settings_tip_click_to_test))
                arrowView.setVisibility(View.VISIBLE)
            } else {
                statusView.setText("(" + App.application.getString(R.string.printer_disconnected) + ")")
                operationView.setText(App.application.getString(R.string.connect_try_again))
                arrowView.setVisibility(View.INVISIBLE)
            }
        }
    }

    companion object {
        private const val PRINT_ACTIVITY_RESULT = 1
        private const val PRINT_CONTENT_RESULT = 2

        /**
         * Exposes the content request code so the row's click handler launches with the code that
         * onActivityResult handles.
         */
        val requestCode: Int
            get() = PRINT_CONTENT_RESULT
    }
}
