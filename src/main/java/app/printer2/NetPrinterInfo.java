/*
 * Printer property of type 2 that also records a mutable integer status, starting at 0.
 */
package app.printer2;

public class NetPrinterInfo extends PrinterProperty {

    private int status = 0;

    public NetPrinterInfo(String name, String description) {
        super(name, description, 2);
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
