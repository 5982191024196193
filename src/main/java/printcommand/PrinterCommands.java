package printcommand;

import java.nio.charset.Charset;

import tspl.TsplCommands;

/**
 * TSPL (TSC) page commands for a receipt laid out on a label page.
 */
public class PrinterCommands {

    private static final String END = "\r\n";

    /** Codepages for CODEPAGE, by table: 1 = 7-bit national sets, 2 = 8-bit code pages. */
    private static final String[] NATIONAL = {"USA", "BRI", "GER", "FRE", "DAN", "ITA", "SPA", "SWE", "SWI"};
    private static final String[] EIGHT_BIT = {"437", "850", "852", "860", "863", "865", "857", "861",
            "862", "855", "866", "737", "851", "869", "1252", "1250", "1251", "1253", "1254", "1255"};

    /** ESC ! R: resets the printer. */
    public static String initialize() {
        return "\u001B!R";
    }

    public static String setPageSize(int widthMm, int heightMm) {
        return TsplCommands.size(widthMm, heightMm);
    }

    public static String setCodePage(int table, int index) {
        String[] pages = table == 1 ? NATIONAL : EIGHT_BIT;
        return "CODEPAGE " + pages[index] + END;
    }

    public static String setDirection(int direction, int mirror) {
        return "DIRECTION " + direction + "," + mirror + END;
    }

    /** Ends the page setup and clears the image buffer for the page's content. */
    public static String endPage() {
        return TsplCommands.begin();
    }

    public static String barcode(int x, int y, String type, int height, int readable, int rotation,
            int narrow, int wide, String content) {
        return TsplCommands.barcode(x, y, type, height, readable, rotation, narrow, wide, content);
    }

    public static String textLine(int x, int y, String font, int rotation, int xMultiple,
            int yMultiple, String text) {
        return TsplCommands.text(x, y, font, rotation, xMultiple, yMultiple, text);
    }

    /** A 2-dot high bar from (x, y) in dots, lengthMm long. */
    public static byte[] drawLine(byte x, byte y, byte lengthMm) {
        return ("BAR " + x + "," + y + "," + (lengthMm * 8) + ",2" + END).getBytes(Charset.forName("US-ASCII"));
    }

    public static String setCopies(int sets, int copies) {
        return TsplCommands.print(sets, copies);
    }
}
