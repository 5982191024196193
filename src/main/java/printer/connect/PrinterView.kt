package printer.connect

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.print.UsageType
import com.ixsalia.print.model.PrintJobFactory

/**
 * Definitions for views managing printers.
 *
 * @see PrinterConnectPresenter
 */
interface PrinterView : BaseView {
    /** Notifies the view that the printer lists have changed. */
    fun onPrinterListChanged()

    /** Notifies the view that the list of printers is being reloaded. */
    fun onPrintersRefreshing()

    /** Notifies the view of a printer together with its usages. */
    fun onPrinterUsagesUpdated(printer: PrintJobFactory, usages: Collection<UsageType>)

    /**
     * Notifies the view that a new Bluetooth printer has been found.
     *
     * @param printer The newly found [PrintJobFactory].
     */
    fun onPrinterFound(printer: PrintJobFactory)

    /** Notifies the view that printer discovery has stopped. */
    fun onSearchStopped()

    /** Notifies the view that printer discovery has started. */
    fun onSearchStarted()

    /** Notifies the view that printer discovery has finished. */
    fun onDiscoveryFinished()
}
