/*
 * Holds kitchen-ticket print options and, for each printer identifier, the product types and areas
 * to leave off that printer's tickets. The two ignore maps are keyed by printer identifier. They
 * are filled either one entry at a time through the put methods or wholesale through the set
 * methods, which clear the map before copying. equals compares the scalar options (width, copies,
 * bottom lines, font size, ordering, product splitting and price display) but not the ignore maps.
 * getProductTypeIgnoreList does not read the stored map; it asks PrinterSelectionManager for the
 * matching printer's current kitchen selection.
 */
package com.ixsalia.print.usage.kitchen.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.printtype.PrintSettings;
import com.ixsalia.print.usage.PrinterSelectionManager;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.print.usage.ProductTypeIgnorable;
import com.ixsalia.print.usage.UsageSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KitchenPrintSettings implements PrintSettings, ProductTypeIgnorable, UsageSettings, Serializable {

  public static final int FONT_SMALL = 1;
  public static final int FONT_BIG = 2;

  /**
   * These two are the only codes isValidOrder accepts. New instances start at ORDER_NAME.
   */
  public static final int ORDER_NORMAL =1;//顺序
  public static final int ORDER_NAME = 2;//商品种类顺序

  private static final long serialVersionUID = 1L;

  /**
   * Maps each printer identifier to its ignored product-type IDs, kept as strings. The field is
   * final, so the map handed out by getPrintList() is always the one these methods update.
   */
  private final Map<String, ArrayList<String>> mPrintList = new HashMap<>();
  /**
   * Maps each printer identifier to its ignored area IDs, kept as Longs.
   */
  private final Map<String, ArrayList<Long>> areaIgnoreList = new HashMap<>();

  private int width = 58;
  private int copies = 1;
  private int bottomLines = 4;
  private int fontSize = FONT_SMALL;
  private boolean splitProducts = false;
  private boolean showPrice = false;
  private int order = ORDER_NAME;

  public void setShowPrice(boolean showPrice) {
    this.showPrice = showPrice;
  }

  public boolean isShowPrice() {
    return showPrice;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getCopies() {
    return copies;
  }

  public void setCopies(int copies) {
    // An out-of-range count falls back to 1 instead of being rejected; for example, setCopies(0)
    // and setCopies(11) both leave copies at 1. No other setter in this class validates its input.
    if (!isValidCopies(copies)) {
      this.copies = 1;
    } else {
      this.copies = copies;
    }
  }

  public int getBottomLines() {
    return bottomLines;
  }

  public void setBottomLines(int bottomLines) {
    this.bottomLines = bottomLines;
  }

  /**
   *
   * @param identifier mac or usb 或 device id
   * @param ignores 忽略的id集合
   */
  @Override
  public void putProductTypeIgnoreList(String identifier, ArrayList<String> ignores) {
    // Stores the caller's list itself, so later changes the caller makes to it show up here. An
    // existing entry for the same identifier is replaced.
    mPrintList.put(identifier, ignores);
  }

  public void setProductTypeIgnoreList(HashMap<String, ArrayList<String>> productTypes) {
    // Clearing first makes this a full replacement: identifiers absent from productTypes lose
    // their ignore lists.
    mPrintList.clear();
    mPrintList.putAll(productTypes);
  }

  /**
   * @param identifier mac or usb 或 device id
   * @param areaIgnores 忽略的 areaID
   */
  public void putAreaIgnoreList(String identifier, ArrayList<Long> areaIgnores) {
    areaIgnoreList.put(identifier, areaIgnores);
  }

  public void setAreaIgnoreList(HashMap<String, ArrayList<Long>> areaList) {
    areaIgnoreList.clear();
    areaIgnoreList.putAll(areaList);
  }

  @Override
  public @NonNull ArrayList<String> getPrintList(String identifier) {
    // Returns the stored list instance, so the caller's edits change these settings. For an
    // unknown identifier, a fresh empty list is returned and nothing is stored.
    ArrayList<String> ignoreSelection = mPrintList.get(identifier);
    return ignoreSelection == null ? new ArrayList<>() : ignoreSelection;
  }

  /**
   * Scans the printer selections for the first one whose printer identifier equals the argument.
   * It takes that selection's KITCHEN usage and converts its Long IDs to strings; for example,
   * [12, 40] becomes ["12", "40"]. With no matching printer, the result is empty. The context is
   * used only to reach PrinterSelectionManager.
   */
  public ArrayList<String> getProductTypeIgnoreList(String identifier, Context context) {
    PrinterSelectionManager selectionManager = PrinterSelectionManager.getInstance(context);
    ArrayList<PrinterSelection> selections = selectionManager.getPrinterSelections();
    List<Long> ignoreSelection = new ArrayList<>();
    for (PrinterSelection selection : selections) {
      if (selection.getPrinter().getIdentifier().equals(identifier)) {
        PrinterUsageSelection.Kitchen kitchen = (PrinterUsageSelection.Kitchen) selection
            .getUsageSelection(PrinterUsage2.KITCHEN);
        ignoreSelection.addAll(kitchen.getProductTypeIgnoreList());
        break;
      }
    }
    ArrayList<String> resultList = new ArrayList<>();
    for (Long id : ignoreSelection){
      resultList.add(id.toString());
    }
    return resultList;
  }

  public ArrayList<Long> getAreaIgnoreList(String identifier) {
    ArrayList<Long> result = new ArrayList<>();
    // Copies into a new list, so unlike getPrintList, the caller cannot change the stored areas
    // through the result. An unknown identifier yields an empty list.
    if (areaIgnoreList.containsKey(identifier)) {
      result.addAll(areaIgnoreList.get(identifier));
    }
    return result;
  }

  public Map<String, ArrayList<String>> getPrintList() {
    // Returns the live map, so changes made through it alter these settings directly.
    return mPrintList;
  }

  public Map<String, ArrayList<Long>> getAreaIgnoreList() {
    return areaIgnoreList;
  }

  public int getFontSize() {
    return fontSize;
  }

  public void setFontSize(int fontSize) {
    this.fontSize = fontSize;
  }

  public boolean isSplitProducts() {
    return splitProducts;
  }

  public void setSplitProducts(boolean splitProducts) {
    this.splitProducts = splitProducts;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof KitchenPrintSettings)) {
      return false;
    }
    // Compares only the seven scalar options, so two instances with different product or area
    // ignore maps are still equal.
    KitchenPrintSettings ps = (KitchenPrintSettings) o;
    if (this.width != ps.width) {
      return false;
    }
    if (this.copies != ps.copies) {
      return false;
    }
    if (this.bottomLines != ps.bottomLines) {
      return false;
    }
    if (this.splitProducts != ps.splitProducts) {
      return false;
    }
    if(this.fontSize != ps.fontSize) {
      return false;
    }
    if(this.order != ps.order){
      return false;
    }
    if (this.showPrice != ps.showPrice) {
      return false;
    }
    return true;
  }

  public static boolean isValidBottomLine(int lines) {
    return lines > 0 && lines <= 20;
  }

  public static boolean isValidCopies(int copies) {
    return copies > 0 && copies <= 10;
  }

  public static boolean isValidFontSize(int fontSize) {
    return fontSize == FONT_SMALL || fontSize == FONT_BIG;
  }

  public static boolean isValidWidth(int width) {
    // Both ends are inclusive, so 10 and 100 pass here. The receipt and delivery width checks
    // reject both.
    return width >= 10 && width <= 100;
  }

  public static boolean isValidOrder(int order){
    // Only ORDER_NORMAL and ORDER_NAME return true; any other code falls to default.
    switch(order){
      case ORDER_NORMAL:
      case ORDER_NAME:
        return true;
      default:
        return false;
    }
  }
}
