/*
 * Holds the settings for printing tags: a width and height (40 by 30 by default), a footer text,
 * and a map from printer type to a list of printer models. getPrintList and putPrintList create an
 * empty map whenever the field is null before they use it. The static isValidSize and
 * isValidFooter checks are separate from setSize and setFooter, which store any value. equals and
 * hashCode look only at width and height, so two settings with different footers or print lists
 * count as equal.
 */
package com.ixsalia.agate.print.usage.tag.model;

import com.ixsalia.agate.print.usage.PrintUsageSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TagPrintSettings	implements Serializable ,PrintUsageSettings
{
    public static final long serialVersionUID = 1L;

    public int			width;
    public int			height;

    public String		footer;

    /**
     * Keyed by printer type; each value is the list of printer models stored for that type.
     */
    public Map<String,ArrayList<String>>	mPrintList;

    public TagPrintSettings() {
        this.width 			= 40;
        this.height 	= 30;
        this.footer = "";

        this.mPrintList = new HashMap<String, ArrayList<String>>();
    }

    public Map<String,ArrayList<String>> getAllPrintList() {
        return mPrintList;
    }

    public String getFooter() {
        return footer;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public ArrayList<String> getPrintList(String printerType) {
        // The field can be null after setPrintList(null) or on an instance that was not built by
        // this constructor. A fresh map is created in that case, so a type with no entry returns
        // null rather than throwing.
        if (mPrintList == null) {
            mPrintList = new HashMap<String, ArrayList<String>>();
        }
        return mPrintList.get(printerType);
    }

    public int getWidth() {
        return width;
    }

    @Override
    public void putPrintList(String printerType, ArrayList<String> printerModel) {
        if (mPrintList == null) {
            mPrintList = new HashMap<String, ArrayList<String>>();
        }
        mPrintList.put(printerType, printerModel);
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    /**
     * The given map is stored as the field, so later changes to it show up in these settings.
     */
    public void setPrintList(HashMap<String, ArrayList<String>> printList) {
        this.mPrintList = printList;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static boolean isValidFooter(String footer) {
        if(null == footer){
            return false;
        }else {
            return true;
        }
    }

    /**
     * Both bounds are inclusive. For example, 10 by 100 passes, while 9 by 30 or 40 by 101 fails.
     */
    public static boolean isValidSize(int width, int height) {
        if (width < 10 || width > 100 || height < 10 || height > 100) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals (Object o)
    {
        if(null == o){
            return false;
        }
        // Footer and print list are not compared.
        if (!(o instanceof TagPrintSettings)){
            return false;
        }else if(((TagPrintSettings)o).width != width){
            return false;
        }else if(((TagPrintSettings)o).height != height){
            return false;
        }else {
            return true;
        }
    }

    /**
     * For example, 40 by 30 hashes to 31 * 40 + 30 = 1270.
     */
    @Override
    public int hashCode()
    {
        // Uses the same fields as equals.
        return 31 * width + height;
    }
}
