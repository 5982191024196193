package com.ixsalia.print.usage;

import androidx.annotation.Nullable;

import com.ixsalia.print.UsageType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import printtype.TypeNames;
import printtype.TypeSelection;

/**
 * A usage chosen for a printer, with the print types it prints.
 */
public class UsageSelection implements Serializable {

    private static final long serialVersionUID = 1L;

    private final UsageType usage;
    private final ArrayList<TypeSelection> typeSelections = new ArrayList<>();

    /** Selects every print type of the usage. */
    public UsageSelection(UsageType usage) {
        this.usage = usage;
        for (String type : TypeNames.getTypeNames(usage)) {
            typeSelections.add(new TypeSelection(type));
        }
    }

    public static UsageSelection copy(UsageSelection origin) {
        UsageSelection copy = new UsageSelection(origin.usage);
        copy.typeSelections.clear();
        copy.typeSelections.addAll(origin.typeSelections);
        return copy;
    }

    public UsageType getUsage() {
        return usage;
    }

    public Collection<TypeSelection> getTypeSelection() {
        return Collections.unmodifiableList(typeSelections);
    }

    @Nullable
    public TypeSelection getTypeSelection(String type) {
        for (TypeSelection selection : typeSelections) {
            if (selection.getType().equals(type)) {
                return selection;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UsageSelection && usage == ((UsageSelection) o).usage
                && typeSelections.equals(((UsageSelection) o).typeSelections);
    }

    @Override
    public int hashCode() {
        return 31 * usage.hashCode() + typeSelections.hashCode();
    }
}
