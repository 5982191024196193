/*
 * Ties one printer to a set of usage selections keyed by usage type, so each usage appears at most
 * once and a later put replaces an earlier one. The map keeps insertion order, so
 * getOrderSelections and getPrintTypeSelection walk the selections in the order they were added.
 * Equality and hash code combine the printer and the whole map. The copy constructor fills its own
 * map with copied selections.
 */
package com.ixsalia.print;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.UsageSelection;

import printtype.TypeSelection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PrinterUsages implements Serializable {

    private static final long serialVersionUID = 1L;

    @NonNull
    private PrinterInfo printer;

    /**
     * LinkedHashMap keeps insertion order, and a key that is put again keeps its original
     * position.
     */
    private final Map<UsageType, UsageSelection> usageSelections = new LinkedHashMap<>();

    public PrinterUsages(@NonNull PrinterInfo printer, Collection<UsageSelection> usageSelections) {
        this.printer = printer;
        // When two selections in the collection share a usage, the last one wins.
        for (UsageSelection selection : usageSelections) {
            this.usageSelections.put(selection.getUsage(), selection);
        }
    }

    public PrinterUsages(PrinterUsages that) {
        printer = that.getPrinter();
        // The printer reference is shared, while each selection goes through UsageSelection.copy
        // before entering the new map.
        for (UsageSelection selection : that.usageSelections.values()) {
            usageSelections.put(selection.getUsage(), UsageSelection.copy(selection));
        }
    }

    public PrinterUsages(@NonNull PrinterInfo printer, UsageSelection usageSelection) {
        this(printer, Collections.singleton(usageSelection));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PrinterUsages that = (PrinterUsages) o;

        if (!printer.equals(that.printer)) return false;
        // Two instances are equal only when both the printer and the usage-to-selection map match;
        // map equality ignores insertion order.
        if (!usageSelections.equals(that.usageSelections)) return false;

        return true;
    }

    public Collection<TypeSelection> getOrderSelections() {
        ArrayList<TypeSelection> result = new ArrayList<>();
        // Concatenates each usage's type selections in map order, without removing duplicates.
        for (UsageSelection e : usageSelections.values()) {
            result.addAll(e.getTypeSelection());
        }
        return result;
    }

    /**
     * @return type selection, or null if type is not used by any usage.
     */
    @Nullable
    public TypeSelection getPrintTypeSelection(String name) {
        // Returns the first match in insertion order, so if two usages hold a selection with the
        // same name, the usage added earlier wins.
        for (UsageSelection usageSelection : usageSelections.values()) {
            TypeSelection typeSelection = usageSelection.getTypeSelection(name);
            if (typeSelection != null) {
                return typeSelection;
            }
        }
        return null;
    }

    public PrinterInfo getPrinter() {
        return printer;
    }

    public int getUsageCount() {
        return usageSelections.size();
    }

    public UsageSelection getUsageSelection(UsageType usage) {
        return usageSelections.get(usage);
    }

    public Collection<UsageSelection> getUsageSelections() {
        // Both getters return read-only views backed by the map, so they reflect later puts and
        // removals.
        return Collections.unmodifiableCollection(usageSelections.values());
    }

    public Set<UsageType> getUsages() {
        return Collections.unmodifiableSet(usageSelections.keySet());
    }

    public boolean hasUsage(UsageType usage) {
        return usageSelections.containsKey(usage);
    }

    @Override
    public int hashCode() {
        int result = printer.hashCode();
        // Combines the same two fields that equals compares, keeping hashCode consistent with
        // equals.
        result = 31 * result + usageSelections.hashCode();
        return result;
    }

    public void putUsageSelection(UsageSelection usageSelection) {
        usageSelections.put(usageSelection.getUsage(), usageSelection);
    }

    public void putUsageSelections(Collection<UsageSelection> usageSelection) {
        for (UsageSelection e : usageSelection) {
            putUsageSelection(e);
        }
    }

    public void removeAllUsages() {
        usageSelections.clear();
    }

    /**
     * @return false if mapping for usage code does not exist.
     */
    public boolean removeUsageSelection(UsageType usage) {
        // Stored selections are never null, because putting one calls getUsage on it, so a null
        // from remove means the usage was absent.
        return usageSelections.remove(usage) != null;
    }

    public void setPrinter(PrinterInfo printer) {
        this.printer = printer;
    }

}
