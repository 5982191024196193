package printtype;

import java.io.Serializable;

/**
 * One print type chosen for a printer.
 */
public class TypeSelection implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String type;

    public TypeSelection(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypeSelection && type.equals(((TypeSelection) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
