package com.ixsalia.print.printtype;

import java.io.Serializable;

/**
 * One print type chosen for a printer.
 */
public class PrintTypeSelection implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String type;

    public PrintTypeSelection(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrintTypeSelection && type.equals(((PrintTypeSelection) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
