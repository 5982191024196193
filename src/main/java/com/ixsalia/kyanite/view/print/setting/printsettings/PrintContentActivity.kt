/*
 * Lets the user set up a printer's usages while previewing a sample price label, and hands the
 * resulting PrinterUsages back to the caller. readArguments fills selection from the intent before
 * any view is built. Edit mode copies the passed selection. Create mode copies it or, for type 2
 * alone, builds a network printer with no usages. The test print button formats the same sample
 * text as the preview into a page, asks BluetoothPrinterManager to connect, then submits a print
 * job whose state is logged. Back returns the selection with RESULT_OK once it has at least one
 * usage; the title bar's right button instead closes with RESULT_CLOSE and no selection.
 */
package com.ixsalia.kyanite.view.print.setting.printsettings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import printlog.PrintLog
import format.PrintTextFormatter
import app.printer.NetworkPrinter
import util.BarcodeUtils
import statusbar.StatusBarUtils
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.print.PrinterUsages
import com.ixsalia.print.model.BluetoothPrinterManager
import com.ixsalia.print.model.PrintContent
import com.ixsalia.print.model.PrintJob
import com.ixsalia.print.model.PrinterInfo
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar

class PrintContentActivity : Activity() {

    /**
     * Decides how readArguments fills selection and previewSelection: previewSelection stays null
     * in create mode and gets a second copy in edit mode.
     */
    private var mode = MODE_CREATE
    private var selection: PrinterUsages? = null
    private var previewSelection: PrinterUsages? = null

    private var titleBar: CommonTitleBar? = null

    private var barcodeView: ImageView? = null
    private var testPrintButton: Button? = null
    private var barcodeText: TextView? = null
    private var memberPriceText: TextView? = null
    private var sizeColorText: TextView? = null
    private var salePriceText: TextView? = null

    private fun returnToCaller() {
        val intent = Intent()
        // RESULT_CLOSE is 3, apart from RESULT_OK and RESULT_CANCELED, and no selection extra is
        // added, so a caller can tell a plain close from a confirmed selection.
        setResult(RESULT_CLOSE, intent)
        finish()
    }

    private fun readArguments() {
        val intent = intent
        mode = intent.getIntExtra(EXTRA_MODE, MODE_CREATE)
        val s = intent.getSerializableExtra(EXTRA_SELECTION)
        when (mode) {
            MODE_CREATE -> {
                previewSelection = null
                selection = if (s is PrinterUsages) {
                    PrinterUsages(s)
                } else {
                    // printer type: 1 usb, 2 network, 3 bluetooth
                    when (intent.getIntExtra(EXTRA_TYPE, -1)) {
                        1 -> {
                            throw RuntimeException("usb printer create not supported")
                        }
                        2 -> {
                            val ip = "192.168.1.200"
                            val printer: PrinterInfo = NetworkPrinter(ip, 9100)
                            PrinterUsages(printer, emptyList())
                        }
                        3 -> {
                            throw RuntimeException("bluetooth printer create not supported")
                        }
                        else -> {
                            throw RuntimeException("no such type")
                        }
                    }
                }
            }
            // When s is not a PrinterUsages this branch leaves selection null.
            MODE_EDIT -> if (s is PrinterUsages) {
                selection = PrinterUsages(s)
                previewSelection = PrinterUsages(selection!!)
            }
            else -> {
                throw RuntimeException("no such mode: $mode")
            }
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onConfirmClick(view: View) {
        returnToCaller()
    }

    private fun onTestPrintClick(view: View) {
        val manager = BluetoothPrinterManager
        val pages = ArrayList<PrintContent>()

        val log = PrintLog.getInstance()

        // generate content
        val builder = PrintContent.PrintContentBuilder()
        // Lines are laid out at width 40 with alignment 0. They are the printer name label, the
        // size/colour line, then member price 10 and sale price 12 on one line, matching the
        // preview texts set in initViews.
        val f = PrintTextFormatter(builder)
        f.setAlignment(0)
        f.setWidth(40)
        f.addText(getString(R.string.printer_name_lab))

        val p = getString(R.string.pos_tag_template_label_product_specification) + ":" + getString(R.string.printer_usage_size) + "/" + getString(R.string.clothes_color)
        f.addText( p)

        val s1 = getString(R.string.product_member_price) + ":" + 10
        val s2 = getString(R.string.pos_product_sale_price) + ":" + 12
        f.addLeftRight(s1, s2)

        // The barcode encodes whatever barcodeText currently shows, unlike the preview image drawn
        // from a fixed digit string; the same text is then printed below it.
        builder.addBarcode(barcodeText?.text.toString(), "128", 50, 2, 4)
        f.addText(barcodeText?.text.toString())

        // skip if nothing was generated
        if (builder.build().items.size == 0) {
            return
        }

        builder.setCopies(1)
        builder.setWrapAndFeed(false, true)
        pages.add(builder.build())

        // connect
        val printer = selection!!.printer
        // Connect is requested with its own job, and the print job is created and submitted right
        // after, with nothing waiting for onConnectResult.
        connectPrinter(printer, pages)

        // print test
        val job = manager.getPrinter(selection!!.printer).createPrintJobs(pages)
        // The outer job is passed along too, so onTestPrintResult checks isFinished on the
        // submitted job rather than on the reported one.
        job.setStateListener { job2: PrintJob?, state: Int -> onTestPrintResult(job, log, job2, state) }
        manager.print(job)
    }

    private fun onTestPrintResult(job: PrintJob, log: PrintLog, j: PrintJob?, state: Int) {
        // Any finished state other than 4 shows the failure toast, posted to the main thread
        // whatever thread reports the state. Every callback, finished or not, is logged.
        if (job.isFinished && state != 4)
            RootApplication.runOnMainThread(Runnable {
                showConnectFailedToast()
            })

        log.record(job)
    }

    private fun showConnectFailedToast() {
        Toast.makeText(this, getString(R.string.printer_notify_connected_failed), Toast.LENGTH_SHORT).show()
    }

    private fun confirmSelection() {
        // An empty usage list keeps the activity open with a toast, and since back press only
        // calls this method, back cannot close it until a usage exists.
        if (selection!!.usages.size==0) {
            Toast.makeText(this, getString(R.string.printer_notify_usage_unspecified), Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent()
            intent.putExtra(RESULT_EXTRA_SELECTION, selection)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 连接打印机
     */
    private fun connectPrinter(printer: PrinterInfo, pages: ArrayList<PrintContent>) {
        val manager = BluetoothPrinterManager
        val job = manager.getPrinter(printer).createPrintJobs(pages)
        job.setStateListener { job, state -> onConnectResult(printer, job, state) }
        manager.connect(job)
    }

    private fun onConnectResult(printer: PrinterInfo, job: PrintJob, state: Int) {
        // State 4 marks the printer connected and 5 marks it disconnected with an error toast;
        // other states leave isConnected unchanged.
        when (state) {
            4 -> {
                printer.isConnected = true
            }
            5 -> {
                printer.isConnected = false;
                RootApplication.runOnMainThread {showConnectError()}
            }
        }
    }
    private fun showConnectError() {
        Toast.makeText(this, getString(R.string.printer_notify_connected_failed), Toast.LENGTH_SHORT).show()
    }

    private fun initViews() {
        titleBar = findViewById(R.id.print_content_title_bar)
        titleBar?.centerTextView?.text = getString(R.string.main_menu_print_setting)
        titleBar?.leftTextView?.setOnClickListener { view: View -> onBackClick(view) }
        titleBar?.rightTextView?.setOnClickListener { view: View -> onConfirmClick(view) }
        val right = titleBar?.rightTextView
        right?.setVisibility(View.VISIBLE)

        barcodeView = findViewById(R.id.v_barcode)
        barcodeText = findViewById(R.id.tv_barcode)
        sizeColorText = findViewById(R.id.tv_size_color_info)
        sizeColorText?.text = ":" + getString(R.string.printer_usage_size) + "/" + getString(R.string.clothes_color)
        memberPriceText = findViewById(R.id.tv_member_price)
        memberPriceText?.text = getString(R.string.product_member_price) + ":" + 10
        salePriceText = findViewById(R.id.tv_sale_price)
        salePriceText?.text = getString(R.string.pos_product_sale_price) + ":" + 12
        // The barcode preview is a 400 by 100 bitmap of a fixed digit string, set as the view's
        // background.
        val bitmapDrawable = BitmapDrawable(BarcodeUtils.createBarcodeBitmap(this, "34343434344343", 400, 100, false))
        barcodeView?.background = bitmapDrawable

        testPrintButton = findViewById(R.id.btn_test_print)
        testPrintButton?.setOnClickListener { view: View-> onTestPrintClick(view) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
    }

    /**
     * Back acts as confirm, returning through confirmSelection instead of the default finish.
     */
    override fun onBackPressed() {
        confirmSelection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_content)

        readArguments()
        if (isFinishing) return

        initViews();
    }

    companion object {
        const val MODE_CREATE = 1
        const val MODE_EDIT = 2

        private const val EXTRA_MODE = "mode"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_SELECTION = "selection"

        const val RESULT_EXTRA_SELECTION = "selection"
        const val RESULT_CLOSE = 3

        /**
         * Opens in edit mode, so readArguments copies the selection into both selection and
         * previewSelection.
         */
        fun createIntent(context: Context, selection: PrinterUsages): Intent {
            return createIntentWithMode(context, selection, MODE_EDIT)
        }

        fun createIntentWithMode(context: Context, selection: PrinterUsages, mode: Int): Intent {
            val intent = Intent(context, PrintContentActivity::class.java)
            intent.putExtra(EXTRA_MODE, mode)
            intent.putExtra(EXTRA_SELECTION, selection)
            return intent
        }
    }
}
