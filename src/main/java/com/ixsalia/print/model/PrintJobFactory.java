/*
 * Builds print jobs for one printer. Each job gets the current printer description, the content,
 * and a newly made encoder chosen from the printer's protocol. A caller-supplied factory, when
 * set, replaces the built-in protocol choice. Changing the protocol or the info object affects
 * only encoders and jobs made afterwards.
 */
package com.ixsalia.print.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import printer.EscPosByteBuilder;
import printer.ReceiptByteBuilder;

public class PrintJobFactory {

    @NonNull
    private final BluetoothPrinterManager printerService;
    @NonNull
    private PrinterInfo printerInfo;
    /**
     * Any protocol other than PROTOCOL_TSC, including PROTOCOL_UNKNOWN and PROTOCOL_ESCPOS, gets
     * an EscPosByteBuilder; only PROTOCOL_TSC gets a ReceiptByteBuilder.
     */
    private static final PrintEncoder.Factory DEFAULT_FACTORY = new PrintEncoder.Factory() {
        @Override
        public PrintEncoder create(PrinterInfo info) {
            if (info.getProtocol() != PrinterInfo.PROTOCOL_TSC) {
                return new EscPosByteBuilder();
            }
            return new ReceiptByteBuilder();
        }
    };
    @Nullable
    private PrintEncoder.Factory protocolFactory = null;

    public PrintJobFactory(@NonNull BluetoothPrinterManager printerService, @NonNull PrinterInfo printerInfo) {
        this.printerService = printerService;
        this.printerInfo = printerInfo;
    }

    /**
     * 根据打印机指令集，创建新的构造器。
     */
    public PrintEncoder createEncoder() {
        // A null factory means none was set or it was cleared with setProtocolFactory(null), so
        // the default choice applies.
        if (protocolFactory != null) {
            return protocolFactory.create(printerInfo);
        } else {
            return DEFAULT_FACTORY.create(printerInfo);
        }
    }

    public String getIdentifier() {
        return printerInfo.getIdentifier();
    }

    @NonNull
    public PrinterInfo getInfo() {
        return printerInfo;
    }

    public int getProtocol() {
        return printerInfo.getProtocol();
    }

    public int getType() {
        return printerInfo.getType();
    }

    /**
     * 创建一个任务，这个任务可以打印给定的打印内容。
     */
    public PrintJob createPrintJob(PrintContent content) {
        return new PrintJob(getInfo(), content, createEncoder());
    }

    /**
     * 创建一个任务，这个任务可以打印一系列给定的打印内容。
     */
    public PrintJob createPrintJobs(List<PrintContent> contents) {
        return new PrintJob(getInfo(), contents, createEncoder());
    }

    void setInfo(@NonNull PrinterInfo printerInfo) {
        this.printerInfo = printerInfo;
    }

    /**
     * Writes through to the PrinterInfo held here, so the next createEncoder call sees the new
     * protocol.
     */
    public void setProtocol(int protocol) {
        printerInfo.setProtocol(protocol);
    }

    public void setProtocolFactory(@Nullable PrintEncoder.Factory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

}
