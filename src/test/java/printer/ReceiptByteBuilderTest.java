package printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.printer.NetworkPrinter;

import com.ixsalia.print.model.PrintContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class ReceiptByteBuilderTest {

    @Test
    public void itemsAreCentredVerticallyOnTheLabelPage() {
        PrintContent content = new PrintContent.PrintContentBuilder(new PrintContent(), false)
                .addText("品名")
                .addTextWithMode("合计", 1)
                .addBarcode("6901234", "128", 80, 2, 4)
                .setCopies(2)
                .build();
        NetworkPrinter printer = new NetworkPrinter("10.0.0.9", 9100);

        String page = new String(new ReceiptByteBuilder().encode(content, printer), Charset.forName("GB18030"));

        // 25 + 50 (inverted) + 80 dots of 240 leave 85 above: (240 - 155) / 2 = 42.
        assertEquals("\u001B!RSIZE 40 mm,30 mm\r\nCODEPAGE 437\r\nDIRECTION 1,0\r\nCLS\r\n"
                + "TEXT 10,42,\"TSS24.BF2\",0,1,1,\"品名\"\r\n"
                + "TEXT 10,67,\"TSS24.BF2\",0,1,2,\"合计\"\r\n"
                + "BARCODE 20,117,\"128\",80,0,0,2,4,\"6901234\"\r\n"
                + "PRINT 1,2\r\n", page);
    }

    @Test
    public void pageSizeComesFromTheContentThenThePrinter() {
        NetworkPrinter printer = new NetworkPrinter("10.0.0.9", 9100);
        printer.setWidth(60);
        printer.setHeight(40);
        PrintContent content = new PrintContent.PrintContentBuilder().addText("x").build();
        String page = new String(new ReceiptByteBuilder().encode(content, printer), Charset.forName("GB18030"));
        assertTrue(page, page.contains("SIZE 60 mm,40 mm\r\n"));

        content.setIndent(50);
        page = new String(new ReceiptByteBuilder().encode(content, printer), Charset.forName("GB18030"));
        assertTrue(page, page.contains("SIZE 50 mm,40 mm\r\n"));
    }
}
