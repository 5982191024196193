/*
 * Keeps the tag-label print configuration: label size, footer text, print direction, several print
 * switches and modes, and a map from a key to lists of product type ids not to print. The footer
 * starts from an application string resource, so building an instance needs the application object
 * to be available. getProductTypeIgnoreList reads ids from the printer selections held by
 * PrinterSelectionManager, not from this object's map. The other map methods rebuild the map if it
 * has been set to null. equals and hashCode cover the scalar settings and leave the map out.
 */
package com.ixsalia.print.usage.tag.model;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.n.R;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.printtype.PrintSettings;
import com.ixsalia.print.usage.PrinterSelectionManager;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.print.usage.ProductTypeIgnorable;
import com.ixsalia.print.usage.UsageSettings;
import app.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 标签相关的打印配置。包括标签纸的宽度、高度、底部文字以及打印方向等设置
public class TagPrintSettings implements PrintSettings, ProductTypeIgnorable, UsageSettings, Serializable {
    private static final long serialVersionUID = 1;

    private int width = 40;
    private int height = 30;
    private String footer = RootApplication.getApplication().getString(R.string.printer_usage_bottom_value);

    /**
     * 产品类型打印列表 id然后List
     */
	private Map<String, ArrayList<String>> mPrintList = new HashMap<>();

    private boolean direction = true;

    private boolean isPrintTag;
    /**
     * Static fields are shared by every instance, are not written by Java serialization and take
     * no part in equals.
     */
    public static int printAllRange = 0;
    public static final int printQSRPackRange = 2;

    public static int qtyPrintMode = 0;

    public boolean isPrintWeight;

    public boolean isPrintWeight() {
        return isPrintWeight;
    }

    public void setPrintWeight(boolean printWeight) {
        isPrintWeight = printWeight;
    }



    public boolean isPrintPrice() {
        return isPrintPrice;
    }

    public void setPrintPrice(boolean printPrice) {
        isPrintPrice = printPrice;
    }

    public boolean isPrintPrice = true;
    public int printMode = 0;

    public int getPrintMode() {
        return printMode;
    }

    public void setPrintMode(int printMode) {
        this.printMode = printMode;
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

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public boolean getDirection() {
        return direction;
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
    }

	public boolean isPrintTag() {
        return isPrintTag;
    }

    public void setPrintTag(boolean printTag) {
        isPrintTag = printTag;
    }

    /**
     * 配置不打印的产品类型
     *
     * @param uid             键
     * @param lProdTypeIdList 不打印的产品类型id集合
     */
	@Override
    public void putProductTypeIgnoreList(String uid, ArrayList<String> lProdTypeIdList) {
		// The map can be null after setPrintList(null), so it is rebuilt empty before storing; a
		// second put under the same uid replaces the earlier list.
		if(mPrintList == null) {
			mPrintList = new HashMap<>();
		}
		mPrintList.put(uid, lProdTypeIdList);
	}

	public void setPrintList(HashMap<String, ArrayList<String>> lPrintList) {
		this.mPrintList = lPrintList;
	}

	/**
	 * 获取键为uid的产品类型列表
	 * @param uid
	 * @return arraylist
	 */
    @Override
	public ArrayList<String> getPrintList(String uid) {
		if(mPrintList == null) {
			mPrintList = new HashMap<>();
		}
		// Returns null, not an empty list, when nothing is stored under uid.
		return mPrintList.get(uid);
	}

	public ArrayList<String> getProductTypeIgnoreList(String uid,Context context){
        final ArrayList<PrinterSelection> lPrintSet = PrinterSelectionManager.getInstance(context).getPrinterSelections();
        PrinterUsageSelection.Tag tag;
        ArrayList<Long> lPrintTag = new ArrayList<Long>();
        ArrayList<String> lPrintStrTag = new ArrayList<String>();
        // Only the first selection whose printer identifier equals uid is used, and its tag usage
        // selection is cast to PrinterUsageSelection.Tag; if no printer matches, the method
        // returns an empty list.
        for (PrinterSelection prinSet : lPrintSet) {
            if(prinSet.getPrinter().getIdentifier().equals(uid)){
                tag = (PrinterUsageSelection.Tag)prinSet.getUsageSelection(PrinterUsage2.TAG);
                lPrintTag.addAll(tag.getProductTypeIgnoreList());
                break;
            }
        }
        // Each Long id becomes its decimal string, e.g. 3 and 17 become "3" and "17", matching the
        // String lists kept in the map.
        for (long id : lPrintTag) {
            lPrintStrTag.add(String.valueOf(id));
        }
        return lPrintStrTag;
    }

    public Map<String, ArrayList<String>> getAllPrintList(){
        return mPrintList;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (!(o instanceof TagPrintSettings)) {
            return false;
        }
        TagPrintSettings that = (TagPrintSettings) o;
        if (this.width != that.width) {
            return false;
        }
        if (this.height != that.height) {
            return false;
        }
        if (!StringUtils.isEqual(this.footer, that.footer)) {
            return false;
        }
        if (this.direction != that.direction) {
            return false;
        }
        if (this.isPrintTag != that.isPrintTag) {
            return false;
        }
        if (this.isPrintPrice != that.isPrintPrice) {
            return false;
        }
        if (this.printMode != that.printMode) {
            return false;
        }
        if (this.isPrintWeight != that.isPrintWeight) {
            return false;
        }
        if (this.printRange != that.printRange) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses fields that equals compares.
        return 31 * width + height;
    }

    public void setPrintRange(int printRange){
        this.printRange = printRange;
    }

    public int getPrintRange(){
        return  printRange;
    }
    int printRange = 0;
    public int printPackRange = 1;
    /**
     * Any non-null footer passes, including an empty string.
     */
    public static boolean isValidFooter(String footer) {
        if (footer==null) {
            return false;
        }
        return true;
    }

    /**
     * Both dimensions must lie between 10 and 100 inclusive, e.g. 40 by 30 passes while 8 by 30 or
     * 40 by 120 fail; setSize does not call this check itself.
     */
    public static boolean isValidSize(int width, int height) {
        return width >= 10 && width <= 100 && height >= 10 && height <= 100;
    }

    public int productPrintMode = 1;
}
