package tspl;

/**
 * TSPL label printer commands, one command line each (dots at 8 per mm, sizes in mm).
 */
public class TsplCommands {

    private static final String END = "\r\n";

    /** Clears the image buffer before a new label. */
    public static String begin() {
        return "CLS" + END;
    }

    public static String size(int widthMm, int heightMm) {
        return "SIZE " + widthMm + " mm," + heightMm + " mm" + END;
    }

    public static String gap(int gapMm, int offsetMm) {
        return "GAP " + gapMm + " mm," + offsetMm + " mm" + END;
    }

    public static String density(int density) {
        return "DENSITY " + density + END;
    }

    public static String globalDensity(int density) {
        return density(density);
    }

    public static String direction() {
        return "DIRECTION 0" + END;
    }

    public static String barcode(int x, int y, String type, int height, int readable, int rotation,
            int narrow, int wide, String content) {
        return "BARCODE " + x + "," + y + ",\"" + type + "\"," + height + "," + readable + ","
                + rotation + "," + narrow + "," + wide + ",\"" + content + "\"" + END;
    }

    public static String text(int x, int y, String font, int rotation, int xMultiple, int yMultiple,
            String content) {
        return "TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + "," + xMultiple + ","
                + yMultiple + ",\"" + content + "\"" + END;
    }

    /** Prints the buffer: sets labels, each copies times. */
    public static String print(int sets, int copies) {
        return "PRINT " + sets + "," + copies + END;
    }
}
