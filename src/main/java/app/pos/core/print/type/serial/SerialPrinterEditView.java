package app.pos.core.print.type.serial;

import com.ixsalia.agate.print.usage.PrinterUsage;

/**
 * The serial printer edit screen as its presenter drives it. Mode 1 edits a stored printer, mode
 * 2 adds one.
 */
public interface SerialPrinterEditView {

    void notifyBaudrateInvalid();

    void notifyNameInvalid();

    void notifyPathInvalid();

    void notifyPrintStarted();

    void notifyPrintFailed();

    void notifyPrintSuccess();

    void notifyUsageUnspecified();

    void exit();

    void setMode(int mode);

    void setName(String name);

    void setPath(String path);

    void setRate(int rate);

    void setStatus(boolean connected);

    void setType(int type);

    void setUsage(PrinterUsage usage);
}
