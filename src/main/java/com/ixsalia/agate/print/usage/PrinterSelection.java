/*
 * Pairs a printer description with a usage so the two can be serialized, compared and copied as
 * one selection. copy rebinds both references from another selection. deepClone calls deepClone on
 * the printer info but passes the same usage object to the new selection. equals requires both
 * parts to match.
 */
package com.ixsalia.agate.print.usage;

import com.ixsalia.print.model.PrinterInfo;

import java.io.Serializable;

/**
 * 已选择的打印机
 */

public class PrinterSelection implements Serializable {
    public static final long serialVersionUID = 1L;

    public PrinterInfo mInfo;
    public PrinterUsage mUsage;

    public PrinterSelection(PrinterInfo info, PrinterUsage usage) {
        mInfo = info;
        mUsage = usage;
    }

    /**
     * 复制引用。调用后，引用对象有相同数值。
     */
    public void copy(PrinterSelection another){
        // Copies references, not objects: afterwards both selections share the same PrinterInfo and
        // PrinterUsage instances.
        this.mInfo  = another.getPrinter();
        this.mUsage = another.getUsage();
    }

    public PrinterSelection deepClone(){
        // The usage is not duplicated, so the original and the clone hold the same PrinterUsage
        // instance.
        return new PrinterSelection(this.mInfo.deepClone(), this.mUsage);
    }

    @Override
    public boolean equals(Object ps) {
        if (null == ps) {
            return false;
        }

        if (ps instanceof PrinterSelection) {
            if (ps == this) {
                return true;
            }
            // Equality is checked by calling equals on the other selection's fields, first the
            // info and then the usage, with this selection's values as arguments.
            return ((PrinterSelection) ps).mInfo.equals(this.mInfo) &&
                    ((PrinterSelection) ps).mUsage.equals(this.mUsage);
        } else {
            return false;
        }
    }

    public PrinterInfo getPrinter() {
        return this.mInfo;
    }

    public PrinterUsage getUsage() {
        return mUsage;
    }

    public void setUsage(PrinterUsage usage) {
        this.mUsage = usage;
    }
}
