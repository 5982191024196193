package com.ixsalia.print.model

import android.content.Context
import app.printer.SocketPrinterManager
import app.core.print.model.discovery.bluetooth.BluetoothDiscoverySession
import com.ixsalia.print.model.type.bluetooth.BluetoothPrintManager
import com.ixsalia.print.model.type.serial.SerialPrintManager
import com.ixsalia.print.model.type.usb.UsbPrintManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The shop assistant's printer hub: hands out job factories, discovers Bluetooth printers, and
 * connects and prints through the transport of each printer's type (network printers through
 * [SocketPrinterManager]). Work for one printer runs in order on that printer's own thread.
 */
object BluetoothPrinterManager {

    private var context: Context? = null
    private var observer: ConnectionResultObserver? = null
    private val executors = HashMap<String, ExecutorService>()

    fun init(context: Context) {
        this.context = context.applicationContext
        SocketPrinterManager.INSTANCE.init(context)
        SerialPrintManager.INSTANCE.init(context)
        try {
            BluetoothPrintManager.INSTANCE.init(context)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        try {
            UsbPrintManager.INSTANCE.init(context)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun connectionOf(info: PrinterInfo): PrinterConnection? = when (info.type) {
        PrinterInfo.TYPE_NET -> SocketPrinterManager.INSTANCE
        PrinterInfo.TYPE_BLUETOOTH -> BluetoothPrintManager.INSTANCE
        PrinterInfo.TYPE_USB -> UsbPrintManager.INSTANCE
        PrinterInfo.TYPE_SERIAL -> SerialPrintManager.INSTANCE
        else -> null
    }

    @Synchronized
    private fun executorOf(info: PrinterInfo): ExecutorService =
        executors.getOrPut(info.identifier) { Executors.newSingleThreadExecutor() }

    fun getPrinter(info: PrinterInfo): PrintJobFactory = PrintJobFactory(this, info)

    fun isBluetoothPrintAvailable(): Boolean = BluetoothPrintManager.INSTANCE.isInitialized

    fun openBluetoothPrinterDiscoverySession(): Printer? {
        val context = context ?: return null
        return if (isBluetoothPrintAvailable()) BluetoothDiscoverySession(context) else null
    }

    fun isConnected(info: PrinterInfo): Boolean = connectionOf(info)?.isConnected(info) ?: false

    fun setPrinterConnectionResultObserver(observer: ConnectionResultObserver?) {
        this.observer = observer
    }

    private fun connectNow(connection: PrinterConnection, info: PrinterInfo): Boolean {
        val connected = connection.connect(info)
        info.isConnected = connected
        observer?.onConnectionResult(info.identifier, connected)
        return connected
    }

    /** Connects the printer; the result goes to the connection observer. */
    fun connect(info: PrinterInfo) {
        val connection = connectionOf(info) ?: return
        executorOf(info).execute { connectNow(connection, info) }
    }

    /** Connects the job's printer; the job ends finished (4) when connected, failed (5) when not. */
    fun connect(job: PrintJob) {
        val connection = connectionOf(job.printer)
        if (connection == null) {
            job.markFailed()
            return
        }
        executorOf(job.printer).execute {
            if (connectNow(connection, job.printer)) {
                job.markConnected()
                job.markFinished()
            } else {
                job.markFailed()
            }
        }
    }

    /** Prints the job; it ends finished (4) or failed (5). */
    fun print(job: PrintJob) {
        val connection = connectionOf(job.printer)
        if (connection == null) {
            job.markFailed()
            return
        }
        executorOf(job.printer).execute { connection.print(job) }
    }

    fun interface ConnectionResultObserver {
        fun onConnectionResult(identifier: String, connected: Boolean)
    }
}
