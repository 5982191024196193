/*
 * Immutable base record of a printer's name, description and an integer type code; the shown
 * subclasses pass 1 for settings and 2 for network info.
 */
package app.printer2;

public class PrinterProperty {

    private final String name;
    private final String description;
    private final int type;

    public PrinterProperty(String name, String description, int type) {
        this.name = name;
        this.description = description;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
