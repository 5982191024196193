/*
 * Lists the four printer usages and converts to them from a PrinterUsage code or from a print
 * type.
 */
package com.ixsalia.print;

import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.print.printtype.PrintTypeUtils;

public enum PrinterUsage2 {
  RECEIPT("receipt"){
  },
  TAG("tag"){
  },
  KITCHEN("kitchen"){
  },
  DELIVERY("delivery"){
  };

  private String name;

  PrinterUsage2(String name) {
    this.name = name;
  }

  public static PrinterUsage2 from(PrinterUsage printerUsage){
    // Codes 1 to 4 map to RECEIPT, TAG, KITCHEN and DELIVERY; any other code throws.
    switch (printerUsage.getCode()){
      case 1:
        return RECEIPT;
      case 2:
        return TAG;
      case 3:
        return KITCHEN;
      case 4:
        return DELIVERY;
      default:
        throw new RuntimeException("not supported " + printerUsage.getCode());
    }
  }

  public static PrinterUsage2 fromType(String type) {
    // Checks usages in declaration order, so a type supported by several usages resolves to the
    // first; an unknown type throws.
    for (PrinterUsage2 usage : PrinterUsage2.values()) {
      if (PrintTypeUtils.getSupportedTypes(usage).contains(type)) {
        return usage;
      }
    }
    throw new IllegalArgumentException("no such type " + type);
  }

}
