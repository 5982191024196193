package shared.pos.app.print.content;

import com.ixsalia.print.model.PrintContent;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Builds a table as print content: rows of cells in columns of given widths (in half-width
 * characters, a Chinese character takes two) and alignments (0 left, 1 centre, 2 right). A cell
 * longer than its column goes on over the next lines of that column.
 */
public class PrintContentBuilder {

    private static final Charset CHARSET = Charset.forName("GB18030");

    private int[] columnWidths = new int[0];
    private int[] alignments = new int[0];
    private final ArrayList<String[]> rows = new ArrayList<>();

    public void setColumnWidths(int[] columnWidths) {
        this.columnWidths = columnWidths;
    }

    public void setAlignments(int[] alignments) {
        this.alignments = alignments;
    }

    public void addRow(String... cells) {
        rows.add(cells);
    }

    private static int widthOf(String text) {
        return text.getBytes(CHARSET).length;
    }

    /** The part of text that fits the width, from the start. */
    private static String head(String text, int width) {
        int used = 0;
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            int w = widthOf(text.substring(end, next));
            if (used + w > width) {
                break;
            }
            used += w;
            end = next;
        }
        return text.substring(0, Math.max(end, Math.min(1, text.length())));
    }

    private String pad(String text, int width, int alignment) {
        int space = Math.max(0, width - widthOf(text));
        int left = alignment == PrintContent.PrintItem.ALIGN_RIGHT ? space : alignment == PrintContent.PrintItem.ALIGN_CENTER ? space / 2 : 0;
        StringBuilder cell = new StringBuilder();
        for (int i = 0; i < left; i++) {
            cell.append(' ');
        }
        cell.append(text);
        for (int i = 0; i < space - left; i++) {
            cell.append(' ');
        }
        return cell.toString();
    }

    public PrintContent build() {
        PrintContent.PrintContentBuilder builder = new PrintContent.PrintContentBuilder();
        for (String[] row : rows) {
            String[] rest = row.clone();
            boolean more = true;
            while (more) {
                more = false;
                StringBuilder line = new StringBuilder();
                for (int c = 0; c < columnWidths.length; c++) {
                    String cell = c < rest.length && rest[c] != null ? rest[c] : "";
                    String part = head(cell, columnWidths[c]);
                    if (c < rest.length) {
                        rest[c] = cell.substring(part.length());
                        more |= !rest[c].isEmpty();
                    }
                    line.append(pad(part, columnWidths[c], c < alignments.length ? alignments[c] : 0));
                }
                builder.addAlignedText(line.toString(), 0);
            }
        }
        return builder.build();
    }
}
