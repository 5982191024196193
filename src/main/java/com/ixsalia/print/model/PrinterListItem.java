package com.ixsalia.print.model;

/**
 * A printer found by a search, as the printer settings list it. Its feature says which usages it
 * is offered for: 0 receipt, tag and kitchen (protocol not known yet), 1 no tag (ESC/POS), 2 tag
 * only (TSC).
 */
public class PrinterListItem {

    private final PrinterInfo printer;
    private int feature;

    public PrinterListItem(PrinterInfo printer) {
        this.printer = printer;
        switch (printer.getProtocol()) {
            case PrinterInfo.PROTOCOL_ESCPOS:
                feature = 1;
                break;
            case PrinterInfo.PROTOCOL_TSC:
                feature = 2;
                break;
            default:
                feature = 0;
        }
    }

    public PrinterInfo getPrinter() {
        return printer;
    }

    public int getType() {
        return printer.getType();
    }

    /** The printer's identifier, which tells the items apart. */
    public String getKey() {
        return printer.getIdentifier();
    }

    public int getFeature() {
        return feature;
    }

    public void setFeature(int feature) {
        this.feature = feature;
    }
}
