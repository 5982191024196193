package format;

import com.ixsalia.print.model.PrintContent;

/**
 * Lays text out in lines of a fixed width (in half-width characters; a CJK character takes two)
 * and adds them to a print content builder.
 */
public class PrintTextFormatter {
    private final PrintContent.PrintContentBuilder builder;
    private int alignment = PrintContent.PrintItem.ALIGN_LEFT;
    private int width = 32;

    public PrintTextFormatter(PrintContent.PrintContentBuilder builder) {
        this.builder = builder;
    }

    /** 0 left, 1 centre, 2 right (PrintItem.ALIGN_*). */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void addText(String text) {
        builder.addStyledTextIndented(text, false, false, alignment, false, false);
    }

    /** One line with left at the start and right at the end, spaces between (at least one). */
    public void addLeftRight(String left, String right) {
        int gap = Math.max(1, width - displayWidth(left) - displayWidth(right));
        StringBuilder line = new StringBuilder(left);
        for (int i = 0; i < gap; i++) {
            line.append(' ');
        }
        line.append(right);
        builder.addStyledTextIndented(line.toString(), false, false, PrintContent.PrintItem.ALIGN_LEFT, false, false);
    }

    static int displayWidth(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            w += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return w;
    }
}
