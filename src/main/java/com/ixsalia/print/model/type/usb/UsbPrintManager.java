package com.ixsalia.print.model.type.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrinterManager;
import com.ixsalia.print.model.type.net.NetPrintManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import label.ByteBuilder;

/**
 * USB printers through the USB host API. A printer's identifier is "vendorId,productId"; it is
 * reached through its first bulk endpoints once the app holds the device permission.
 */
public enum UsbPrintManager implements PrinterManager {

    INSTANCE;

    private static final int TIMEOUT = 5000;
    private static final int BLOCK = 16384;

    private UsbManager usbManager;
    private final Map<String, Link> links = new ConcurrentHashMap<>();

    private static class Link {
        UsbDeviceConnection connection;
        UsbEndpoint out;
        UsbEndpoint in;
    }

    public void init(Context context) {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            throw new IllegalStateException("usb host not supported");
        }
    }

    public boolean isInitialized() {
        return usbManager != null;
    }

    private UsbDevice findDevice(PrinterInfo info) {
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if ((device.getVendorId() + "," + device.getProductId()).equals(info.getIdentifier())) {
                return device;
            }
        }
        return null;
    }

    @Override
    public boolean connect(PrinterInfo info) {
        if (info.getType() != PrinterInfo.TYPE_USB || usbManager == null) {
            return false;
        }
        if (isConnected(info)) {
            return true;
        }
        UsbDevice device = findDevice(info);
        if (device == null || !usbManager.hasPermission(device)) {
            return false;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            Link link = new Link();
            for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT && link.out == null) link.out = endpoint;
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN && link.in == null) link.in = endpoint;
            }
            if (link.out == null) continue;
            link.connection = usbManager.openDevice(device);
            if (link.connection == null) return false;
            if (!link.connection.claimInterface(usbInterface, true)) {
                link.connection.close();
                return false;
            }
            links.put(info.getIdentifier(), link);
            return true;
        }
        return false;
    }

    @Override
    public boolean isConnected(PrinterInfo info) {
        return links.containsKey(info.getIdentifier());
    }

    @Override
    public int read(PrinterInfo info, byte[] buffer) {
        if (!connect(info)) {
            return -1;
        }
        Link link = links.get(info.getIdentifier());
        if (link.in == null) {
            return -1;
        }
        return link.connection.bulkTransfer(link.in, buffer, buffer.length, TIMEOUT);
    }

    @Override
    public void print(PrintJob job) {
        job.markPrinting();
        PrinterInfo info = job.getPrinter();
        if (!connect(info)) {
            job.setErrorCode(NetPrintManager.ERROR_NO_PRINTER);
            job.markFailed();
            return;
        }
        ByteBuilder data = new ByteBuilder(1024);
        for (PrintContent content : job.getContents()) {
            data.append(job.getEncoder().encode(content, info));
        }
        byte[] bytes = data.toByteArray();
        Link link = links.get(info.getIdentifier());
        for (int offset = 0; offset < bytes.length; offset += BLOCK) {
            int length = Math.min(BLOCK, bytes.length - offset);
            if (link.connection.bulkTransfer(link.out, bytes, offset, length, TIMEOUT) < 0) {
                links.remove(info.getIdentifier());
                link.connection.close();
                job.setErrorCode(NetPrintManager.ERROR_PRINT_FAILED);
                job.markFailed();
                return;
            }
        }
        job.setErrorCode(NetPrintManager.SUCCESS);
        job.markFinished();
    }
}
