package label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixsalia.entity.LabelElement;
import com.ixsalia.entity.TagTemplate;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class TsplLabelBuilderTest {

    private static String tspl(byte[] bytes) {
        return new String(bytes, Charset.forName("GB18030"));
    }

    @Test
    public void generalTemplateBecomesATsplLabel() {
        TagTemplate template = LabelTemplateFactory.createGeneralTemplate(RuntimeEnvironment.getApplication(), 1L);
        String label = tspl(new TsplLabelBuilder(item -> true).buildCommands(template));

        assertTrue(label, label.startsWith("CLS\r\nSIZE 40 mm,30 mm\r\nGAP 2 mm,0 mm\r\nDENSITY 1\r\nDIRECTION 0\r\n"));
        assertTrue(label, label.contains("BARCODE 10,98,\"128\","));
        assertTrue(label, label.contains(",\"6701234567891\"\r\n"));
        // The price sits at x 160 on the VIP price's row, formatted around its content.
        assertTrue(label, label.matches("(?s).*TEXT 160,66,\"[^\"]*\",0,1,1,\"[^\"]*123\\.50\"\r\n.*"));
        assertTrue(label, label.endsWith("PRINT 1,1\r\n"));
    }

    @Test
    public void filteredItemsAndWideLabelsChangeTheCommands() {
        TagTemplate template = LabelTemplateFactory.createGeneralTemplate(RuntimeEnvironment.getApplication(), 1L);
        TagTemplate wide = TagTemplate.toBuilder(template).setSizeWidth(60).setPaperType(2).build();
        String label = tspl(new TsplLabelBuilder(item -> !"productBarcode".equals(item.checkName)).buildCommands(wide));

        assertFalse(label, label.contains("BARCODE"));
        // Black-mark paper shrinks the page by the 3 mm mark.
        assertTrue(label, label.contains("SIZE 60 mm,27 mm\r\nBLINE 3 mm,0 mm\r\n"));
        // Labels wider than 40 mm get 16-dot margins, so no text starts left of x 16.
        assertFalse(label, label.contains("TEXT 10,"));
        assertEquals(1, label.split("PRINT ", -1).length - 1);
    }

    @Test
    public void aLabelElementReadFromJsonKeepsItsDensity() throws Exception {
        LabelElement element = new Moshi.Builder().build().adapter(LabelElement.class)
                .fromJson("{\"labelName\":\"productName\",\"density\":12}");
        assertEquals(12, element.density);
    }
}
