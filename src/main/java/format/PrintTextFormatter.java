package format;

import com.ixsalia.print.model.PrintContent;

import java.nio.charset.Charset;

/**
 * Lays out plain text lines on a receipt of a given width in half-width columns (a Chinese
 * character takes two).
 */
public class PrintTextFormatter {

    private static final Charset CHARSET = Charset.forName("GB18030");

    private final PrintContent.PrintContentBuilder builder;
    private int alignment = 0;
    private int width = 32;

    public PrintTextFormatter(PrintContent.PrintContentBuilder builder) {
        this.builder = builder;
    }

    /** 0 left, 1 center, 2 right. */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void addText(String text) {
        builder.addAlignedTextIndented(text, 0, alignment);
    }

    /** One line with left at the start and right at the end; a line too narrow for both gets one space. */
    public void addLeftRight(String left, String right) {
        int gap = width - left.getBytes(CHARSET).length - right.getBytes(CHARSET).length;
        StringBuilder line = new StringBuilder(left);
        for (int i = 0; i < Math.max(gap, 1); i++) {
            line.append(' ');
        }
        builder.addAlignedTextIndented(line.append(right).toString(), 0, 0);
    }
}
