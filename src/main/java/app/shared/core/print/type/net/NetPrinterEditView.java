package app.shared.core.print.type.net;

import com.ixsalia.agate.print.usage.PrinterUsage;

/**
 * The network printer edit screen as its presenter drives it. Mode 1 edits a stored printer, mode
 * 2 adds one.
 */
public interface NetPrinterEditView {

    void setMode(int mode);

    void setType(int type);

    void setName(String name);

    void setAddress(String address);

    void setPort(int port);

    void setUsage(PrinterUsage usage);

    void notifyNameInvalid();

    void notifyAddressInvalid();

    void notifyPortInvalid();

    void notifyUsageUnspecified();

    void setStatus(boolean on);

    void notifyPrintStart();

    void notifyPrintSuccess();

    void notifyPrintFailed();

    void exit();
}
