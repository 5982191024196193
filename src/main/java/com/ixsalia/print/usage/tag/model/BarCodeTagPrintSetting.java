/*
 * Holds the on/off switches for what a barcode tag shows (product name, price, VIP price, barcode)
 * and a label size. By default every item is printed on a 40 by 30 label. Setters change one flag
 * at a time, setSize changes both dimensions together, and equals judges sameness from the four
 * flags alone.
 */
package com.ixsalia.print.usage.tag.model;

import com.ixsalia.print.usage.UsageSettings;

import java.io.Serializable;

public class BarCodeTagPrintSetting implements UsageSettings,Serializable {

    private boolean isPrintProductName = true;
    private boolean isPrintPrice = true;
    private boolean isPrintVipPrice = true;
    private boolean isPrintBarcode = true;
    /**
     * Width and height start at 40 and 30 and change only together through setSize, which makes no
     * range check.
     */
    private int width = 40;
    private int height = 30;
    private Object lastComparedObject;

    public boolean isPrintProductName() {
        return isPrintProductName;
    }

    public void setPrintProductName(boolean printProductName) {
        isPrintProductName = printProductName;
    }

    public boolean isPrintPrice() {
        return isPrintPrice;
    }

    public void setPrintPrice(boolean printPrice) {
        isPrintPrice = printPrice;
    }

    public boolean isPrintVipPrice() {
        return isPrintVipPrice;
    }

    public void setPrintVipPrice(boolean printVipPrice) {
        isPrintVipPrice = printVipPrice;
    }

    public boolean isPrintBarcode() {
        return isPrintBarcode;
    }

    public void setPrintBarcode(boolean printBarcode) {
        isPrintBarcode = printBarcode;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if(null == o)
            return false;
        if(!(o instanceof BarCodeTagPrintSetting))
            return false;
       BarCodeTagPrintSetting barCodeTagPrintSetting = (BarCodeTagPrintSetting)o;
       if(isPrintProductName != barCodeTagPrintSetting.isPrintProductName) return false;
       if(isPrintPrice != barCodeTagPrintSetting.isPrintPrice) return false;
       if(isPrintVipPrice != barCodeTagPrintSetting.isPrintVipPrice) return false;
       if(isPrintBarcode != barCodeTagPrintSetting.isPrintBarcode) return false;
        return true;
    }
}
