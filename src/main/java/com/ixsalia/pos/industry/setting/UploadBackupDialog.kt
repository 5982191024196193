/*
 * Lets the user pick a start and end day, then collects the backup files in that range and uploads
 * them on a background thread. The two date fields write their picked times into nStartTime and
 * nEndTime, which the confirm button checks before any work starts. The worker reports back
 * through sendHandler with one of three message codes. The handler then closes the waiting dialog,
 * shows the message text as a toast, and either dismisses this dialog on success or shows the date
 * area again.
 */
package com.ixsalia.pos.industry.setting

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.resources.R
import com.ixsalia.ui.dialog.DateTimeDialog
import com.ixsalia.ui.dialog.DialogRoot
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.MoneyUtils
import app.util.StringUtils
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 手动备份上传
 */
class UploadBackupDialog(val activity: Activity) : DialogRoot(activity, R.layout.pos_select_date_upload_back_dialog) {
    private var datePicker: TextView? = null
    private var datePickend: TextView? = null
    private var layTimeFrameId: View? = null
    private var nStartTime: Long = 0
    private var nEndTime: Long = 0
    private var cancel: View? = null
    private var sure: View? = null
    private var mWaitingDialog: WaitingDialog? = null

    /**
     * Assigned in init after the listeners are set, which works because the confirm listener reads
     * it only when clicked. Built without a looper argument, it handles messages on the looper of
     * the thread that constructs the dialog, not on the upload thread.
     */
    var sendHandler: Handler
    /**
     * Message codes for sendHandler; each message carries its toast text in obj.
     */
    private val sendFileNoData: Int = 1
    private val sendFileSuccess: Int = 2
    private val sendFileError: Int = 3

    init {
        getViews()
        getListeners()

        sendHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // No data and error both show the date area again and leave the dialog open so the
                // range can be changed; only success dismisses it.
                if (msg.what == sendFileNoData) {
                    layTimeFrameId?.visibility = View.VISIBLE
                    cancelWaitingDialog()
                    MoneyUtils.showToast(msg.obj.toString())
                } else if (msg.what == sendFileSuccess) {
                    cancelWaitingDialog()
                    MoneyUtils.showToast(msg.obj.toString())
                    dismiss()
                } else if (msg.what == sendFileError) {
                    layTimeFrameId?.visibility = View.VISIBLE
                    cancelWaitingDialog()
                    MoneyUtils.showToast(msg.obj.toString())
                }
            }
        }
    }

    private fun getViews() {
        layTimeFrameId = findViewById(R.id.layTimeFrameId)
        datePicker = mView.findViewById(R.id.date_picker)
        datePickend = mView.findViewById(R.id.date_end_picker)
        sure = mView.findViewById(R.id.sure)
        cancel = mView.findViewById(R.id.cancel)
        // The default range runs from three days ago to now, both at the current time of day;
        // opened on the 10th, it starts on the 7th. The tags hold the same epoch milliseconds as
        // nStartTime and nEndTime.
        val sdf = SimpleDateFormat(activity.getString(R.string.pos_pos_SimpleDateFormatDay))
        val calBegin = Calendar.getInstance()
        calBegin.add(Calendar.DATE, -3)
        val calEnd = Calendar.getInstance()

        val dStart = calBegin.time
        val dEnd = calEnd.time
        datePicker?.text = sdf.format(dStart)
        datePicker?.tag = dStart.time
        datePickend?.text = sdf.format(dEnd)
        datePickend?.tag = dEnd.time

        nStartTime = dStart.time
        nEndTime = dEnd.time
    }

    private fun getListeners() {
        cancel?.setOnClickListener {
            this@UploadBackupDialog.dismiss()
        }
        sure?.setOnClickListener {
            // Equal start and end pass; only an end before the start is refused, and the date area
            // stays visible.
            if(nEndTime<nStartTime){
                MoneyUtils.showToast(R.string.pos_report_time_custom_error)
                layTimeFrameId?.visibility = View.VISIBLE
                return@setOnClickListener
            }
            showWaitingDialog()
            // The date area is hidden while the worker runs; every outcome except success makes it
            // visible again.
            layTimeFrameId?.visibility = View.INVISIBLE
            val r = Runnable {
                try {
                    val outFile = BackupUploader.collectBackupFiles(nStartTime, nEndTime)
                    // Nothing is uploaded when either part of the collected result is empty; the
                    // user gets the no-file message instead.
                    if (StringUtils.isEmpty(outFile.first) || outFile.second.isEmpty()) {
                        sendHandler.obtainMessage(sendFileNoData, RootApplication.getAppResources().getString(R.string.backup_menu_no_file)).sendToTarget()
                    } else {
                        BackupUploader.uploadBackupFiles(outFile.first,outFile.second)
                        sendHandler.obtainMessage(sendFileSuccess, RootApplication.getAppResources().getString(R.string.pos_report_export_mail_send_suc)).sendToTarget()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception from collecting or uploading becomes an error message made of
                    // the error label and the exception text.
                    sendHandler.obtainMessage(sendFileError, activity.getString(R.string.diagnose_state_error) + ":" + e.message).sendToTarget()
                }
            }
            // A new plain thread is started for every confirm click that passes the check.
            Thread(r).start()
        }

        datePicker?.setOnClickListener {
            val dialog = DateTimeDialog(activity, RootApplication.getApplication().resources.getString(R.string.pos_pos_SimpleDF_Day))
            dialog.setOnSelectDateTimeListener(object : DateTimeDialog.OnSelectDateTimeListener {
                override fun onDateTimeSelected(dateTime: TextView, sDateTime: String, lDateTime: Long) {
                    // Stores the picked time as the new start; it is compared with the end only
                    // when confirm is pressed.
                    setDateToView(sDateTime, lDateTime)
                }

                override fun onSelectDateTime(dateTime: TextView, sDateTime: String, lDateTime: Long): Boolean = false
            })
            dialog.show(datePicker)
        }

        datePickend?.setOnClickListener {
            val dialog = DateTimeDialog(activity, RootApplication.getApplication().resources.getString(R.string.pos_pos_SimpleDF_Day))
            dialog.setOnSelectDateTimeListener(object : DateTimeDialog.OnSelectDateTimeListener {
                override fun onDateTimeSelected(dateTime: TextView, sDateTime: String, lDateTime: Long) {
                    setDateEndView(sDateTime, lDateTime)
                }

                override fun onSelectDateTime(dateTime: TextView, sDateTime: String, lDateTime: Long): Boolean = false
            })
            dialog.show(datePickend)
        }
    }

    private fun setDateToView(s: String, lDateTime: Long) {
        nStartTime = lDateTime
        datePicker?.text = s
        datePicker?.tag = lDateTime
    }

    private fun setDateEndView(s: String, lDateTime: Long) {
        nEndTime = lDateTime
        datePickend?.text = s
        datePickend?.tag = lDateTime
    }

    /**
     * 显示等待框
     */
    private fun showWaitingDialog() {
        // Created on first use and reused afterward; the user cannot cancel it, so it stays until
        // a handler message calls cancelWaitingDialog.
        if (mWaitingDialog == null) {
            mWaitingDialog = WaitingDialog(activity)
            mWaitingDialog!!.setCancelable(false)
        }
        if (mWaitingDialog != null && !mWaitingDialog!!.isShowing) {
            mWaitingDialog!!.show()
        }
    }

    /**
     * 取消等待框
     */
    private fun cancelWaitingDialog() {
        // Dismisses only a showing dialog, so a call when nothing is shown does nothing.
        if (mWaitingDialog != null && mWaitingDialog!!.isShowing) {
            mWaitingDialog!!.dismiss()
        }
    }
}
