/*
 * Records a print that did not complete: the printer, one or more PrintContent pieces, a status
 * that starts as failed, and the creation time. Both constructors take a number from the first
 * content's "number" entry. They take a display name from the "name" entries, falling back to the
 * printer name plus a content hash code when no name is present. Setters let the status, time,
 * name, number and printer be changed afterwards.
 */
package com.ixsalia.agate.print.monitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打印失败状态下的打印信息的封装类。
 * <p>
 * 如果是一次打印多份，名称将类似于 A/B/C。
 */
public class FailedPrintJob implements Serializable {

    public static final long serialVersionUID = 1L;

    public static final int STATUS_FAILED = 0x00;
    public static final int STATUS_PRINTED = 0x01;
    public static final int STATUS_CANCELLED = 0x02;
    public static final int STATUS_PRINTING = 0x03;

    /**
     * getContent returns this list as is, so callers that change that list change this job's
     * content.
     */
    public final ArrayList<PrintContent> mContent = new ArrayList<>();
    /**
     * Stays null when the first content has no "number" entry or its text is not an integer; "12"
     * becomes 12, but "A12" leaves null.
     */
    public Integer number = null;
    /**
     * 本地记录的时间戳
     */
    public long failedTime;
    public String name;
    public PrinterInfo mPrinter;
    public int mStatus;

    public FailedPrintJob(@NonNull final PrinterInfo printer, @NonNull final PrintContent content) {
        mPrinter = printer;
        mContent.add(content);

        mStatus = STATUS_FAILED;
        // Wall-clock milliseconds at construction, which setFailedTime can overwrite.
        failedTime = System.currentTimeMillis();

        final String tempNumber = content.get("number");
        if (tempNumber != null) {
            try {
                number = Integer.parseInt(tempNumber);
            } catch (NumberFormatException ignored) {
            }
        }

        name = content.get("name");
        if (name == null) {
            // For a single content without a name, the name is the printer name followed directly
            // by the content's hash code, with no separator.
            name = printer.getName() + content.hashCode();
        }
    }

    /**
     * The list must hold at least one entry, because the number and the fallback name both read
     * its first element.
     */
    public FailedPrintJob(@NonNull final PrinterInfo printer, @NonNull final ArrayList<PrintContent> content) {
        mPrinter = printer;
        mContent.addAll(content);

        mStatus = STATUS_FAILED;
        failedTime = System.currentTimeMillis();

        final String tempNumber = content.get(0).get("number");
        if (tempNumber != null) {
            try {
                number = Integer.parseInt(tempNumber);
            } catch (NumberFormatException ignored) {
            }
        }

        // Joins the names that are present with "/", skipping contents without one; names A, none
        // and C give "A/C".
        final StringBuilder nameBuilder = new StringBuilder();
        for (PrintContent tempContent : content) {
            final String tempName = tempContent.get("name");
            if (tempName != null) {
                if (nameBuilder.length() > 0) {
                    nameBuilder.append("/");
                }
                nameBuilder.append(tempName);
            }
        }
        name = nameBuilder.toString();
        // When the joined name is empty, for instance when no content has a name, the printer name
        // and the first content's hash code are used instead.
        if (TextUtils.isEmpty(name)) {
            name = printer.getName() + content.get(0).hashCode();
        }
    }

    public ArrayList<PrintContent> getContent() {
        return mContent;
    }

    public long getFailedTime() {
        return failedTime;
    }

    public String getName() {
        return name;
    }

    public Integer getNumber() {
        return number;
    }

    public PrinterInfo getPrinter() {
        return mPrinter;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setFailedTime(final long failedTime) {
        this.failedTime = failedTime;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNumber(final Integer number) {
        this.number = number;
    }

    public void setPrinter(final PrinterInfo printer) {
        mPrinter = printer;
    }

    public void setStatus(final int status) {
        mStatus = status;
    }

}
