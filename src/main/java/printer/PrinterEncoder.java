package printer;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintEncoder;
import com.ixsalia.print.model.PrinterInfo;

import label.ByteBuilder;

/**
 * Passes ready printer commands through: each item's data is already the bytes to send (for
 * example a label from TsplLabelBuilder), sent once per copy.
 */
public class PrinterEncoder implements PrintEncoder {

    @Override
    public byte[] encode(PrintContent content, PrinterInfo printer) {
        ByteBuilder out = new ByteBuilder(1024);
        for (int copy = 0; copy < content.getCopies(); copy++) {
            for (PrintContent.PrintItem item : content.getItems()) {
                if (item.data instanceof byte[]) {
                    out.append((byte[]) item.data);
                }
            }
        }
        return out.toByteArray();
    }
}
