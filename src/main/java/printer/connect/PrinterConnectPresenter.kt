/*
 * Keeps the user's chosen printers ("selections", each a printer with its usages) saved in a
 * PrinterUsage store and connected through BluetoothPrinterManager, and runs Bluetooth discovery
 * to find new ones. Found ESC/POS and TSC printers become selections at once and are connected.
 * Printers with other protocols go into resultPrinters for the view to list. Connection results
 * return through connectionObserver, which updates the matching selection and posts a view refresh
 * to the main thread. reloadPrinters must run to load the settings cache and the saved selections
 * before cached names apply.
 */
package printer.connect

import android.bluetooth.BluetoothAdapter
import android.text.TextUtils
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.print.PrinterUsages
import com.ixsalia.print.UsageType
import com.ixsalia.print.model.BluetoothPrinterManager
import com.ixsalia.print.model.Printer
import com.ixsalia.print.model.PrintJobFactory
import com.ixsalia.print.model.PrinterInfo
import com.ixsalia.print.usage.UsageFactory
import com.ixsalia.print.usage.PrinterUsage
import com.ixsalia.basic.RootApplication
import settings.PrinterSettingsCache

/**
 * Presenter for managing printer connectivity.
 *
 * @see PrinterView
 */
class PrinterConnectPresenter : BasePresenter<PrinterView>() {

    /**
     * Null until reloadPrinters runs. Until then, found printers get no cached name or size.
     */
    private var printerCache: PrinterSettingsCache? = null
    /**
     * Replaced only when a Bluetooth session can open, so it keeps its old value when Bluetooth is
     * unavailable or off.
     */
    private var discoverySession: Printer? = null
    private val usbFlag: Byte = 2
    /**
     * Bit masks tested against the discovery flags; openDiscoverySession checks only
     * bluetoothFlag.
     */
    private val bluetoothFlag: Byte = 4
    private var discoveryFlags = 0
    /**
     * Keyed by identifier. Insertion order is kept, so index lookups follow discovery order.
     */
    private val resultPrinters = LinkedHashMap<String, PrintJobFactory>()
    private val printerManager = BluetoothPrinterManager
    private var selections = ArrayList<PrinterUsages>()
    /**
     * Saves and loads selections and supplies display names.
     */
    private var usageStore: PrinterUsage = PrinterUsage.getInstance(RootApplication.getAppContext())

    val printerCache_: PrinterSettingsCache?
            get() = printerCache

    /**
     * Returns a fresh copy, so callers cannot change the map.
     */
    val resultPrinterList: ArrayList<PrintJobFactory>
            get() = ArrayList(resultPrinters.values)

    private val discoveryListener = object : Printer.Listener {

        override fun onEntryAdded(printer: PrintJobFactory) {
            val printerInfo = printer.info
            // Printers already chosen are skipped, so finding them again adds no duplicate.
            if (isPrinterExists(printerInfo)) {
                return
            }
            // Cached settings apply only to printers of unknown protocol. A cached width or height
            // of 0 keeps the found value.
            if (printerCache != null &&
                    printer.protocol == PrinterInfo.PROTOCOL_UNKNOWN) {
                val printerSettings = printerCache!!.getSettings(printer.identifier)
                if (printerSettings != null) {
                    printer.info.setName(printerSettings.name)
                    if (printerSettings.width != 0) {
                        printer.info.setWidth(printerSettings.width)
                    }
                    if (printerSettings.height != 0) {
                        printer.info.setHeight(printerSettings.height)
                    }
                }
            }

            // Non-Bluetooth printers always take the store's display name; Bluetooth printers take
            // it only when they have no name.
            if (printer.type != PrinterInfo.TYPE_BLUETOOTH || TextUtils.isEmpty(printer.info.name)) {
                printer.info.setName(usageStore.getDisplayName(printer.info))
            }

            val printerUsages: PrinterUsages?
            printerUsages = when (printer.protocol) {
                PrinterInfo.PROTOCOL_ESCPOS -> PrinterUsages(printer.info, UsageFactory.getDefaultUsages())
                PrinterInfo.PROTOCOL_TSC -> PrinterUsages(printer.info, UsageFactory.getTagUsages())
                else -> null
            }
            // Known protocols are chosen, saved and connected at once. Other printers are listed,
            // and onPrinterFound fires only when put returns null, which is the first time that
            // identifier appears.
            if (printerUsages != null) {
                addSelection(printerUsages)
            } else if (resultPrinters.put(printer.identifier, printer) == null) {
                view?.onPrinterFound(printer)
            }
        }

        override fun onFinished() {
            // Ignored while the session still reports connected.
            if (isDiscovering()) return
            view?.onSearchStopped()
        }

        override fun onConnected() {
            view?.onSearchStarted()
        }

        override fun onFailed() {
            if (isDiscovering()) return
            notifyViewDiscoveryStopped()
        }
    }

    /**
     * Registered in addSelection and connectSelections before each connect, so results reach
     * handleConnectionResult.
     */
    private val connectionObserver = BluetoothPrinterManager.ConnectionResultObserver { id, connected -> handleConnectionResult(id, connected) }

    private fun handleConnectionResult(id: String, connected: Boolean) {
        // Identifiers that match no selection are ignored.
        val printerEntry = findPrinterByIdentifier(id)
        if (printerEntry != null) {
            printerEntry.info.setConnected(connected)
            postViewUpdate()
        }
    }

    private fun notifyViewDiscoveryStopped() {
        view?.onDiscoveryFinished()
    }

    private fun openDiscoverySession(flags: Int) {
        // The result list is cleared even when no session opens.
        clearResultPrinters()
        // For example, 65535 and 4 gives 4, which is nonzero, so Bluetooth discovery opens if the
        // adapter exists and is enabled.
        if (flags and bluetoothFlag.toInt() != 0) {
            if (BluetoothPrinterManager.isBluetoothPrintAvailable() &&
                    BluetoothAdapter.getDefaultAdapter().isEnabled) {
                discoverySession = printerManager.openBluetoothPrinterDiscoverySession()
                discoverySession?.setListener(discoveryListener)
            }
        }
    }

    private fun saveSelections() {
        usageStore.saveSelections(selections)
    }

    private fun refreshPrinterViews() {
        // Touches the view, so it must run on the main thread; postViewUpdate makes sure of that.
        view?.onPrintersRefreshing()
        for (selection in selections) {
            val printer = selection.printer

            // Only printers of type 1 have their connection state re-checked here.
            if (printer.type == PrinterInfo.TYPE_USB) {
                val isConnected = printerManager.isConnected(printer)
                printer.setConnected(isConnected)
            }

            view?.onPrinterUsagesUpdated(BluetoothPrinterManager.getPrinter(printer), selection.usages)
        }
    }

    /**
     * Reopens the discovery session for all printer types and starts it.
     */
    fun restartDiscovery() {
        // 65535 includes bit 4, so the Bluetooth session is opened.
        startDiscovery(65535)
    }

    /** Starts discovering printers. */
    fun startDiscovery(flags: Int) {
        discoveryFlags = flags
        openDiscoverySession(discoveryFlags)
        discoverySession?.start()
    }

    fun postViewUpdate() {
        RootApplication.runOnMainThread { this.refreshPrinterViews() }
    }

    /** Returns `true` if a selection with the same identifier as [info] already exists. */
    private fun isPrinterExists(info: PrinterInfo): Boolean {
        // Compares identifiers by a linear scan under a lock on the list.
        synchronized(selections) {
            for (printer in selections.map { it.printer }) {
                if (info.identifier == printer.identifier) {
                    return true
                }
            }
        }
        return false
    }

    private fun clearResultPrinters() {
        resultPrinters.clear()
        view?.onPrinterListChanged()
    }

    private fun findPrinterByIdentifier(identifier: String): PrintJobFactory? {
        for (selection in selections) {
            if (identifier == selection.printer.getIdentifier()) {
                // Returns the manager's printer object for the first selection with this
                // identifier.
                return BluetoothPrinterManager.getPrinter(selection.printer)
            }
        }
        return null
    }

    private fun reloadSelections() {
        // Replaces the list object with what the store holds.
        selections = usageStore.loadSelections()
        for (selection in selections) {
            val printer = selection.printer

            // Refresh the connection state of every selection.
            printer.setConnected(printerManager.isConnected(printer))
        }
    }

    /**
     * Checks whether any discovery session is currently active.
     *
     * @return `true` if any discovery session is currently active; `false` otherwise.
     */
    fun isDiscovering() = discoverySession?.isConnected ?: false

    fun removeResultPrinter(index: Int) {
        // An out-of-range index is ignored. toTypedArray copies the values so an index can pick
        // one.
        if (index in 0 until resultPrinters.size) {
            resultPrinters.remove(resultPrinters.values.toTypedArray()[index].identifier)
            view?.onPrinterListChanged()
        }
    }

    /**
     * Removes the printer at the specified index from the connected printers collection.
     *
     * @param index The index of the printer to remove.
     */
    fun removeSelection(index: Int) {
        // removeAt throws for an index outside the list, unlike the index checks elsewhere.
        selections.removeAt(index)
        saveSelections()
        view?.onPrinterListChanged()

        // The list is reloaded from the store and reconnected. Discovery is restarted so the
        // removed printer, which isPrinterExists no longer matches, can be found again.
        reloadPrinters()
        restartDiscovery()
    }

    fun persistSelection(selection: PrinterUsages) {
        // Saves one selection without changing the in-memory list.
        usageStore.saveSelection(selection)
    }

    fun replaceSelection(index: Int, selection: PrinterUsages) {
        // This checks only that the list is not empty, so index must still be within range.
        if (selections.size > 0) {
            // A printer of unknown protocol that is given the TAG usage is treated as TSC from
            // then on.
            if (selection.printer.protocol == PrinterInfo.PROTOCOL_UNKNOWN &&
                    selection.usages.contains(UsageType.TAG)) {
                selection.printer.setProtocol(PrinterInfo.PROTOCOL_TSC)
            }
            // Saved and announced to the view without reconnecting the printer.
            selections[index] = selection
            saveSelections()
            view?.onPrinterListChanged()
        }
    }

    fun getSelection(position: Int): PrinterUsages? {
        // Returns null for an out-of-range position.
        return if (position >= 0 && position < selections.size) {
            selections[position]
        } else null
    }

    fun addSelection(selection: PrinterUsages) {
        if (selection.printer.protocol == PrinterInfo.PROTOCOL_UNKNOWN &&
                selection.usages.contains(UsageType.TAG)) {
            selection.printer.setProtocol(PrinterInfo.PROTOCOL_TSC)
        }
        selections.add(selection)
        view?.onPrinterUsagesUpdated(BluetoothPrinterManager.getPrinter(selection.printer), selection.usages)
        saveSelections()
        // The observer is set before connect, so this printer's result comes back here.
        printerManager.setPrinterConnectionResultObserver(connectionObserver)
        printerManager.connect(selection.printer)
        view?.onPrinterListChanged()
    }

    fun connectSelections() {
        // Set once before the loop so every connect result is handled.
        printerManager.setPrinterConnectionResultObserver(connectionObserver)
        for (selection in selections) {
            val printer = selection.printer

            // Refresh the connection state of every selection before connecting.
            printer.setConnected(printerManager.isConnected(printer))
            printerManager.connect(selection.printer)
        }
    }

    fun getResultPrinter(position: Int): PrintJobFactory? {
        // Positions follow the discovery order kept by the LinkedHashMap.
        return if (position >= 0 && position < resultPrinters.size) {
            resultPrinters.values.toTypedArray()[position]
        } else null
    }

    fun getUsageStore() = usageStore

    fun reloadPrinters() {
        // Loads the settings cache first, so later discoveries can use saved names and sizes.
        printerCache = PrinterSettingsCache.getInstance(RootApplication.getAppContext())
        reloadSelections()
        // The refresh is only posted; connectSelections below runs before it, and results later
        // post further refreshes.
        postViewUpdate()
        connectSelections()
    }

}
