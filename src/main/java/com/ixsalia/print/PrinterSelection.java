/*
 * Holds one printer together with its per-usage settings, with at most one PrinterUsageSelection
 * per PrinterUsage2 key. Selections are kept in insertion order, which decides the order of
 * getOrderSelections and which match getPrintTypeSelection returns first. Callers add, replace or
 * remove selections by usage. The copy constructor builds each usage selection with
 * PrinterUsageSelection.copy while sharing the printer object.
 */
package com.ixsalia.print;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.printtype.PrintTypeSelection;
import com.ixsalia.print.usage.PrinterUsageSelection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 打印机及其各用途的选择
 */
public final class PrinterSelection implements Serializable {

  private static final long serialVersionUID = 1L;

  @NonNull private PrinterInfo printer;

  /**
   * Keyed by each selection's own getUsage(); putting a selection for an existing usage replaces
   * it but keeps the key's original position.
   */
  private final Map<PrinterUsage2, PrinterUsageSelection> usageSelections = new LinkedHashMap<>();

  /**
   * The printer reference is shared with origin; only the usage selections pass through
   * PrinterUsageSelection.copy.
   */
  public PrinterSelection(PrinterSelection origin){
    this.printer = origin.getPrinter();
    for (PrinterUsageSelection selection : origin.usageSelections.values()){
      usageSelections.put(selection.getUsage(), PrinterUsageSelection.copy(selection));
    }
  }

  /**
   * Stores the given selections themselves, not copies; if two share a usage, the later one wins.
   */
  public PrinterSelection(@NonNull PrinterInfo printer, Collection<PrinterUsageSelection> usageSelections){
    this.printer = printer;
    for(PrinterUsageSelection selection : usageSelections){
      this.usageSelections.put(selection.getUsage(), selection);
    }
  }

  public PrinterSelection(@NonNull PrinterInfo printer, PrinterUsageSelection usageSelection){
    this(printer, Collections.singleton(usageSelection));
  }

  public PrinterInfo getPrinter() {
    return printer;
  }

  public void setPrinter(PrinterInfo printer) {
    this.printer = printer;
  }

  /**
   * Read-only view: it follows later puts and removes, but callers cannot change it through this
   * set.
   */
  public Set<PrinterUsage2> getUsages(){
    return Collections.unmodifiableSet(usageSelections.keySet());
  }

  public Collection<PrinterUsageSelection> getUsageSelections(){
      return Collections.unmodifiableCollection(usageSelections.values());
  }

  public PrinterUsageSelection getUsageSelection(PrinterUsage2 usage){
    return usageSelections.get(usage);
  }

  public boolean hasUsage(PrinterUsage2 usage){
    return usageSelections.containsKey(usage);
  }

  public void putUsageSelection(PrinterUsageSelection usageSelection){
    usageSelections.put(usageSelection.getUsage(), usageSelection);
  }

  public void putUsageSelections(Collection<PrinterUsageSelection> usageSelections){
    for(PrinterUsageSelection selection : usageSelections){
      putUsageSelection(selection);
    }
  }

  public boolean removeUsageSelection(PrinterUsage2 usage){
    return usageSelections.remove(usage) != null;
  }

  public void removeAllUsages(){
    usageSelections.clear();
  }

  public int getUsageCount(){
    return usageSelections.size();
  }

  /**
   * 合并所有用途收集的打印类型选择
   *
   * @return
   */
  public Collection<PrintTypeSelection> getOrderSelections(){
    // A fresh list, so callers may change it; type selections from different usages are appended
    // in usage insertion order, and duplicates are kept.
    ArrayList<PrintTypeSelection> orderTypeSelections = new ArrayList<>();
    for(PrinterUsageSelection selection :usageSelections.values()){
      orderTypeSelections.addAll(selection.getTypeSelection());
    }
    return orderTypeSelections;
  }

  /**
   * @return 首个发现的
   */
  public @Nullable PrintTypeSelection getPrintTypeSelection(String type){
    // For example, if RECEIPT was added before KITCHEN and both hold the type, the RECEIPT match
    // is returned.
    for(PrinterUsageSelection selection : usageSelections.values()){
      final PrintTypeSelection typeSelection = selection.getTypeSelection(type);
      if (typeSelection != null){
        return typeSelection;
      }
    }
    return null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final PrinterSelection that = (PrinterSelection) o;

    if (!printer.equals(that.printer)) return false;
    // Map equality ignores insertion order, so two selections with the same entries added in
    // different orders are equal.
    return usageSelections.equals(that.usageSelections);
  }

  @Override
  public int hashCode() {
    int result;
    result = printer.hashCode();
    result = 31 * result + usageSelections.hashCode();
    return result;
  }
}
