package app.pos.core.print.type.usb;

import com.ixsalia.agate.print.usage.PrinterUsage;

/**
 * The USB printer edit screen as its presenter drives it.
 */
public interface UsbPrinterEditView {

    void notifyPrintFailed();

    void notifyPrintStarted();

    void notifyPrintSuccess();

    void exit();

    void setStatus(boolean connected);

    void setMode(int mode);

    void setName(String name);

    void setType(int type);

    void setUsage(PrinterUsage usage);
}
