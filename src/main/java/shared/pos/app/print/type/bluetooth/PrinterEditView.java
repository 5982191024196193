package shared.pos.app.print.type.bluetooth;

import com.ixsalia.agate.print.usage.PrinterUsage;

/**
 * The Bluetooth printer edit screen as its presenter drives it. Mode 1 adds a printer, mode 2
 * edits a stored one.
 */
public interface PrinterEditView {

    void exit();

    void notifyPrintFailed();

    void notifyPrintStarted();

    void notifyPrintSuccess();

    void setName(String name);

    void setType(int type);

    void setUsage(PrinterUsage usage);

    void setStatus(@PrinterEditPresenter.ConnectionStatus int status);

    void setMode(int mode);

    void setStatus(boolean status);
}
