/*
 * Records a print job that failed, keeping its target printer, the contents to print, a status
 * code, a failure time, and a number and display name read from the contents' "number" and "name"
 * entries. Both constructors start the job in the failed status, stamped with the current time.
 * Setters can later change the status and other fields.
 */
package com.ixsalia.print.monitor;

import android.text.TextUtils;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrintContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FailedPrintJob implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These are the status codes kept in mStatus; setStatus does not check that a value is one of
     * them.
     */
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_PRINTED = 1;
    public static final int STATUS_CANCELLED = 2;
    public static final int STATUS_PRINTING = 3;

    private String name;
    private long failedTime;
    private String number;
    private PrinterInfo mPrinter;
    private int mStatus;
    private final ArrayList<PrintContent> mContent = new ArrayList<>();

    public FailedPrintJob(PrinterInfo printer, PrintContent content) {
        mPrinter = printer;
        mContent.add(content);
        mStatus = STATUS_FAILED;
        failedTime = System.currentTimeMillis();
        // The number may stay null when the content has no "number" entry.
        number = content.get("number");
        name = content.get("name");
        if (null == name) {
            // Without a name, the printer name and content hash code are joined, e.g. "P1" and
            // 12345 give "P112345".
            name = printer.getName() + content.hashCode();
        }
    }

    public FailedPrintJob(PrinterInfo printer, List<PrintContent> printContents) {
        mPrinter = printer;
        mContent.addAll(printContents);
        mStatus = STATUS_FAILED;
        failedTime = System.currentTimeMillis();

        // The number comes only from the first content, so an empty list throws here.
        number = printContents.get(0).get("number");
        StringBuilder sb = new StringBuilder();
        // Names are joined with "/", and contents without one are skipped, e.g. "A", null, "B"
        // gives "A/B".
        for (PrintContent pc : printContents) {
            String contentName = pc.get("name");
            if (null != contentName) {
                if (sb.length() > 0) {
                    sb.append("/");
                }

                sb.append(contentName);
            }
        }

        name = sb.toString();
        // The name is empty when no content had a name, and then falls back to the printer name
        // plus the first content's hash code.
        if (TextUtils.isEmpty(name)) {
            name = printer.getName() + printContents.get(0).hashCode();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFailedTime() {
        return failedTime;
    }

    public void setFailedTime(long failedTime) {
        this.failedTime = failedTime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public PrinterInfo getPrinter() {
        return mPrinter;
    }

    public void setPrinter(PrinterInfo printer) {
        this.mPrinter = printer;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this job's contents.
     */
    public ArrayList<PrintContent> getContent() {
        return mContent;
    }

}
