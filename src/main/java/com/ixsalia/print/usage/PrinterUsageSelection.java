package com.ixsalia.print.usage;

import androidx.annotation.Nullable;

import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.printtype.PrintTypeSelection;
import com.ixsalia.print.printtype.PrintTypeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A usage chosen for a printer, with its print types. Kitchen and tag printers also keep the
 * product types they skip.
 */
public class PrinterUsageSelection implements Serializable {

    private static final long serialVersionUID = 1L;

    private final PrinterUsage2 usage;
    private final ArrayList<PrintTypeSelection> typeSelections = new ArrayList<>();

    /** Selects every print type of the usage. */
    public PrinterUsageSelection(PrinterUsage2 usage) {
        this.usage = usage;
        for (String type : PrintTypeUtils.getSupportedTypes(usage)) {
            typeSelections.add(new PrintTypeSelection(type));
        }
    }

    /** A Kitchen or Tag selection for those usages, a plain one for the others. */
    private static PrinterUsageSelection create(PrinterUsage2 usage) {
        switch (usage) {
            case KITCHEN:
                return new Kitchen();
            case TAG:
                return new Tag();
            default:
                return new PrinterUsageSelection(usage);
        }
    }

    public static PrinterUsageSelection copy(PrinterUsageSelection origin) {
        PrinterUsageSelection copy = create(origin.usage);
        copy.typeSelections.clear();
        copy.typeSelections.addAll(origin.typeSelections);
        if (origin instanceof ProductTypeFilter) {
            ((ProductTypeFilter) copy).ignores.addAll(((ProductTypeFilter) origin).ignores);
        }
        return copy;
    }

    public PrinterUsage2 getUsage() {
        return usage;
    }

    public Collection<PrintTypeSelection> getTypeSelection() {
        return Collections.unmodifiableList(typeSelections);
    }

    @Nullable
    public PrintTypeSelection getTypeSelection(String type) {
        for (PrintTypeSelection selection : typeSelections) {
            if (selection.getType().equals(type)) {
                return selection;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && usage == ((PrinterUsageSelection) o).usage
                && typeSelections.equals(((PrinterUsageSelection) o).typeSelections);
    }

    @Override
    public int hashCode() {
        return 31 * usage.hashCode() + typeSelections.hashCode();
    }

    abstract static class ProductTypeFilter extends PrinterUsageSelection {

        private static final long serialVersionUID = 1L;

        final ArrayList<Long> ignores = new ArrayList<>();

        ProductTypeFilter(PrinterUsage2 usage) {
            super(usage);
        }

        /** The ids of the product types this printer skips. */
        public List<Long> getProductTypeIgnoreList() {
            return ignores;
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o) && ignores.equals(((ProductTypeFilter) o).ignores);
        }

        @Override
        public int hashCode() {
            return 31 * super.hashCode() + ignores.hashCode();
        }
    }

    public static class Kitchen extends ProductTypeFilter {

        private static final long serialVersionUID = 1L;

        public Kitchen() {
            super(PrinterUsage2.KITCHEN);
        }
    }

    public static class Tag extends ProductTypeFilter {

        private static final long serialVersionUID = 1L;

        public Tag() {
            super(PrinterUsage2.TAG);
        }
    }
}
