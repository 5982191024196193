/*
 * Gives report screens an export flow that builds a report file and delivers it to a USB drive or
 * by mail. selectExportCarrier opens a two-row chooser. A row click goes to clickExportType, which
 * may first pick a drive or open the mail popup, and then calls generalExcelFile. That method runs
 * an AsynchronousTask that asks the subclass's getFileInfo for the file and then copies or mails
 * it. The task hands a message-and-channel Pair to exportResponseCallBack or to the built-in
 * iRespone. The chooser rows, dialogs and popup are created once and reused on later calls.
 */
package com.ixsalia.report.export

import android.app.Dialog
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.PopupWindow
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.brand.BrandManage
import com.ixsalia.infrastructure.R
import com.ixsalia.models.ShopInfoModel
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.PosChooseDialog
import com.ixsalia.ui.dialog.PosChooseDialogAdapter
import com.ixsalia.ui.dialog.PosSelectDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.AsynchronousTask
import com.ixsalia.util.CommonlyMethod
import com.ixsalia.util.NetworkUtil
import com.orhanobut.logger.Logger
import java.io.File

abstract class ExportActivity : ActivityRoot() {

    /**
     * Input passed to getFileInfo: the report rows plus optional extras. The two secondary
     * constructors fill either the dates, user and charge fields or typeData, and leave the others
     * null.
     */
    class InitExportInfoEntity(
        val data: ArrayList<HashMap<String, String>>,
        val typeData: ArrayList<HashMap<String, String>>? = null,
        val dates: LongArray? = null,
        val userName: String? = null,
        val chargeType: String? = null
    ) {

        constructor(data: ArrayList<HashMap<String, String>>, dates: LongArray, userName: String, chargeType: String) :
                this(data, null, dates, userName, chargeType)

        constructor(data: ArrayList<HashMap<String, String>>, typeData: ArrayList<HashMap<String, String>>) :
                this(data, typeData, null, null, null)
    }

    /**
     * Result of getFileInfo: exportFileName is opened as a file path, and exportMailTitle becomes
     * the mail subject.
     */
    class ExportInfoEntity(val exportFileName: String, val exportMailTitle: String)

    /**
     * Marks the mail row's address. clickExportType compares it by identity, which matches because
     * that row stores this same instance.
     */
    private val exportTypeMail = "mail"


    protected val exportDialog: Dialog by lazy { WaitingDialog(this) }

    protected var exportSelectDialog: PosChooseDialog? = null
    /**
     * Rows of the chooser. Index 0 is the USB row, whose state and address updateStateOfUSB
     * rewrites; index 1 is the mail row.
     */
    private var exportSelectData: ArrayList<HashMap<String, String?>>? = null
    private var exportSelectAdapter: PosChooseDialogAdapter? = null

    protected var sendToMail: PopupWindow? = null
    protected var mailSendFail: TextView? = null
    private var exportMailAddress: TextView? = null
    private var exportMailType: TextView? = null
    private var mailTypeDialog: PosSelectDialog<*>? = null


    /**
     * When set, it receives export results instead of iRespone. In that case a null getFileInfo
     * result produces no failure callback at all.
     */
    var exportResponseCallBack: AsynchronousTask.IRespone<Pair<String, Int>>? = null
    val iRespone: AsynchronousTask.IRespone<Pair<String, Int>> by lazy {
        object : AsynchronousTask.IRespone<Pair<String, Int>> {
            /**
             * Mail failures show inside the mail popup so the user can correct the address; USB
             * failures go to a toast.
             */
            override fun onFailure(result: Pair<String, Int>) {
                if (result.second == EXPORT_MAIL) {
                    mailSendFail!!.text = result.first
                } else {
                    CommonlyMethod.showToast("" + result.first)
                }
                this@ExportActivity.exportDialog.dismiss()
            }

            /**
             * Closes the waiting dialog, the mail popup and the chooser. The chooser must already
             * exist, which holds once selectExportCarrier has run.
             */
            override fun onSuccess(result: Pair<String, Int>) {
                CommonlyMethod.showToast("" + result.first)
                this@ExportActivity.exportDialog.dismiss()
                sendToMail?.dismiss()
                exportSelectDialog!!.cancel()
            }
        }

    }

    var initExportInfoEntity: InitExportInfoEntity? = null

    protected open fun selectExportCarrier() {
        // Rows are built only on the first call; later calls reuse them, including the USB row's
        // last state.
        if (exportSelectData == null) {
            exportSelectData = ArrayList()

            val data1 = HashMap<String, String?>().also {
                it["name"] = getString(R.string.pos_report_export_to_u)
                it["state"] = null
                it["address"] = null
            }
            exportSelectData!!.add(data1)

            val data2 = HashMap<String, String?>().also {
                it["name"] = getString(R.string.pos_report_export_to_mail)
                it["state"] = null
                it["address"] = exportTypeMail
            }
            exportSelectData!!.add(data2)
        }
        // Refreshes the USB row without prompting. With two or more drives the row is left as it
        // was.
        updateStateOfUSB(false) {}

        if (exportSelectDialog == null) {
            exportSelectAdapter = PosChooseDialogAdapter(this, exportSelectData, R.layout.pos_choose_item,
                arrayOf("name", "state"),
                intArrayOf(R.id.spinner_text, R.id.spinner_right))
            exportSelectDialog = PosChooseDialog(this, false)
            exportSelectDialog!!.setAdapter(exportSelectAdapter)
            // A click passes the row's address, which is null, the mail marker or a drive path.
            exportSelectDialog!!.getListView().onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> clickExportType(exportSelectData!![position]["address"]) }
            exportSelectDialog!!.setTitle(R.string.pos_report_export_to)
            // Dialog width is a quarter of the screen, e.g. 1920 px wide gives 480 px.
            exportSelectDialog!!.setWidth(resources.displayMetrics.widthPixels / 4)
        }
        exportSelectAdapter!!.notifyDataSetChanged()
        exportSelectDialog!!.show()
    }

    /**
     * Sets the USB row from the drives CommonlyMethod.getStorage reports. No drives gives the
     * "none" state and a null address; one drive is taken directly; several are offered in a
     * picker only when isShow is true. selectCallBack runs after the row is set, and with several
     * drives and isShow false neither happens.
     */
    private fun updateStateOfUSB(isShow: Boolean, selectCallBack: () -> Unit) {
        val uInfo = exportSelectData!![0]
        val usbs = CommonlyMethod.getStorage(this, true)
        when {
            usbs.isEmpty() -> {
                uInfo["state"] = getString(R.string.pos_report_export_to_u_no)
                uInfo["address"] = null
                selectCallBack()
            }
            usbs.size == 1 -> {
                uInfo["state"] = getString(R.string.pos_report_export_to_u_has)
                uInfo["address"] = usbs[0]
                selectCallBack()
            }
            isShow -> {
                val ss = usbs.toTypedArray()
                PosSelectDialog(this, ss, object : PosSelectDialog.OnSelectListener {
                    override fun onSelect(i: Int) {
                        uInfo["state"] = getString(R.string.pos_report_export_to_u_has)
                        uInfo["address"] = usbs[i]
                        selectCallBack()
                    }
                }).apply {
                    setWidth(500)
                }.show()
            }

        }
    }

    /**
     * Handles a chooser row. A null address means no drive is resolved yet: with drives present it
     * resolves one, prompting if there are several, then re-enters with that path; with none it
     * does nothing. The mail marker opens the mail popup, and any other value is treated as a
     * drive path.
     */
    private fun clickExportType(exportType: String?) = if (exportType == null) {
        val usbs = CommonlyMethod.getStorage(this, true)
        if (usbs.isNotEmpty()) {
            updateStateOfUSB(true) {
                exportSelectAdapter!!.notifyDataSetChanged()
                exportSelectData!![0]["address"]?.let { clickExportType(it) }
            }
        }
    } else if (exportType === exportTypeMail) {
        // The popup and its listeners are built on the first mail click only.
        if (sendToMail == null) {
            val v = View.inflate(this, R.layout.pos_export_mail, null).apply {
                exportMailAddress = findViewById<View>(R.id.address) as TextView
                exportMailType = findViewById<View>(R.id.domain) as TextView
            }

            val brandManage = BrandManage.getInstance()
            val showMailType = !brandManage.hideMailType()

            if (showMailType) {
                val mailAddresses = resources.getStringArray(if (brandManage.isDomestic()) R.array.pos_mail_address else R.array.pos_mail_address_foreign)

                //加载历史输入
                val olds = RootApplication.getIxsaliaPreferenceManager().getLastExportMail()
                // A saved earlier entry fills both fields. Otherwise the address starts empty with
                // the keyboard shown and the first listed domain preselected.
                if (olds != null) {
                    exportMailAddress!!.text = olds[0]
                    exportMailType!!.text = olds[1]
                    v.requestFocus()
                } else {
                    exportMailAddress!!.text = ""
                    exportMailAddress!!.requestFocus()
                    exportMailType!!.setText(mailAddresses[0])
                    CommonlyMethod.showSoftInput(this, exportMailAddress)
                }

                mailTypeDialog = PosSelectDialog(this, mailAddresses, object : PosSelectDialog.OnSelectListener {
                    override fun onSelect(i: Int) {
                        exportMailType!!.text = mailAddresses[i]
                    }
                })

                exportMailType!!.setOnClickListener { mailTypeDialog!!.show() }
            } else {
                // With the domain field hidden, the typed text alone becomes the address.
                exportMailType!!.visibility = View.GONE
            }

            // A focusable popup with a background drawable, so outside touches dismiss it.
            sendToMail = PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true).apply {
                setBackgroundDrawable(ColorDrawable())
                isOutsideTouchable = true
            }

            mailSendFail = v.findViewById<View>(R.id.tvError) as TextView

            v.findViewById<View>(R.id.send).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Strips leading and trailing characters at or below space.
                    val email = exportMailAddress!!.text.toString().trim { it <= ' ' }
                    val mailType = if (showMailType) {
                        exportMailType!!.text.toString()
                    } else {
                        ""
                    }
                    // Empty input and a missing network both stop here with a message in the
                    // popup, and nothing is exported.
                    if (email.isEmpty()) {
                        mailSendFail!!.setText(R.string.pos_report_export_mail_no_input)
                    } else {
                        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
                            mailSendFail!!.setText(R.string.pos_report_export_mail_no_network)
                            return
                        }
                        mailSendFail!!.text = null
                        generalExcelFile(email + mailType)
                        exportDialog.show()
                    }
                }
            })
            v.findViewById<View>(R.id.canal).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    sendToMail?.dismiss()
                }
            })
        }

        val outBounds = Rect()
        val anchor = exportSelectDialog!!.contexnView
        // Places the popup's top-left corner at the chooser content's right edge and top, in
        // screen coordinates. The error text is cleared on every opening.
        anchor.getGlobalVisibleRect(outBounds)
        mailSendFail?.text = null
        sendToMail?.showAtLocation(anchor, Gravity.NO_GRAVITY, outBounds.right, outBounds.top)
    } else {
        // For a drive path the drives are checked again. If none remain, the USB row is reset and
        // redrawn instead of exporting.
        if (CommonlyMethod.getStorage(this, true).isEmpty()) {
            updateStateOfUSB(true) {
                exportSelectAdapter!!.notifyDataSetChanged()
            }
        } else {
            generalExcelFile(exportType)
            exportDialog.show()
        }
    }

    /**
     * Subclasses build the report file for the target and return its path and mail title, or null
     * when nothing can be exported.
     */
    abstract fun getFileInfo(exportAddress: String, initExportInfoEntity: InitExportInfoEntity?): ExportInfoEntity?

    private fun generalExcelFile(exportAddress: String) {
        Logger.a("generalExcelFile", "generalExcelFile ")

        object : AsynchronousTask<Pair<String, Int>>(getResponse(), "") {
            override fun onExecute(exec: AsynchronousTask<*>, condition: String) {
                val isMail = exportAddress.contains(exportTypeMail) || exportAddress.indexOf("@") > 0
                // A null result reports the generic failure text, but only when the built-in
                // iRespone will receive it.
                val fileParams = getFileInfo(exportAddress, initExportInfoEntity) ?: run {
                    if (exportResponseCallBack == null) {
                        if (isMail) {
                            exec.result = Pair(getString(R.string.pos_report_export_mail_send_fail), EXPORT_MAIL)
                        } else {
                            exec.result = Pair(getString(R.string.pos_report_export_mail_send_fail), EXPORT_U)
                        }
                        exec.notifyResult(exec.failCode)
                    }
                    return
                }

                val file = File(fileParams.exportFileName)
                // When the file exists, the success code is reported whatever the send returned.
                // The Pair's text carries whether mailing or copying worked.
                if (file.exists()) {
                    exec.result = if (isMail) {
                        sendMail(exportAddress, fileParams.exportMailTitle, arrayOf(fileParams.exportFileName))
                    } else {
                        sendUsbDrive(exportAddress, file)
                    }
                    exec.notifyResult(exec.successCode)
                } else {
                    exec.result = if (isMail) {
                        Pair(getString(R.string.pos_report_export_mail_send_fail), EXPORT_MAIL)
                    } else Pair(getString(R.string.pos_report_export_u_fail), EXPORT_U)
                    exec.notifyResult(exec.failCode)
                }
            }
        }.start()
    }

    /**
     * Channel codes carried as the Pair's second value; iRespone uses them to choose the popup or
     * a toast.
     */
    protected companion object {
        const val EXPORT_U = 1
        const val EXPORT_MAIL = 2
    }

    /**
     * Picks exportResponseCallBack when it is set, otherwise iRespone.
     */
    private fun getResponse(): AsynchronousTask.IRespone<Pair<String, Int>> =
        exportResponseCallBack?.let {
            exportResponseCallBack
        } ?: run {
            iRespone
        }


    /**
     * Mails the files at pathss to one recipient. Domestic brands get the body string as is;
     * otherwise it is formatted with the current shop's name, read through a ShopInfoModel that
     * use closes afterwards. A successful send stores the address as the last export mail.
     */
    fun sendMail(exportAddress: String, title: String, pathss: Array<String>): Pair<String, Int> {
        val info: String
        val mailBody = if (BrandManage.getInstance().isDomestic()) {
            getString(R.string.pos_report_export_mail_body)
        } else {
            ShopInfoModel(this).use {
                val shopName = it.getShopName(RootApplication.getIxsaliaPreferenceManager().getShopId())
                String.format(getString(R.string.pos_report_export_mail_body), shopName)
            }
        }

        if (!CommonlyMethod.sendMail(arrayOf(exportAddress), title, mailBody, pathss)) {
            info = getString(R.string.pos_report_export_mail_send_fail)
        } else {
            RootApplication.getIxsaliaPreferenceManager().setLastExportMail(exportAddress)
            info = getString(R.string.pos_report_export_mail_send_suc)
        }

        return Pair(info, EXPORT_MAIL)
    }

    /**
     * Copies the file to the drive path, under the export folder name and then the source file's
     * name, and returns the USB success or failure text.
     */
    fun sendUsbDrive(exportAddress: String, source: File): Pair<String, Int> {

        val info = if (!CommonlyMethod.copyFile(source,
                File(exportAddress, "" + getString(R.string.pos_report_export_foldername) + "/" + source.name))) {
            getString(R.string.pos_report_export_u_fail)
        } else {
            getString(R.string.pos_report_export_u_suc)
        }

        return Pair(info, EXPORT_U)

    }

}
