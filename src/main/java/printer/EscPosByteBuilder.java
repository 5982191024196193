package printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintEncoder;
import com.ixsalia.print.model.PrinterInfo;

import java.nio.charset.Charset;

import label.ByteBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encodes a receipt as ESC/POS bytes: text in GB18030 with alignment, bold, underline, double height
 * and inversion; barcodes, QR codes, raster bitmaps, divider lines and cuts.
 */
public class EscPosByteBuilder implements PrintEncoder {

    private static final Charset CHARSET = Charset.forName("GB18030");
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;

    @Override
    public byte[] encode(PrintContent content, PrinterInfo printer) {
        // 80 mm paper holds 48 columns, anything else is treated as 58 mm paper with 32.
        int columns = printer.getWidth() >= 80 ? 48 : 32;
        ByteBuilder out = new ByteBuilder(1024);
        for (int copy = 0; copy < content.getCopies(); copy++) {
            out.append(new byte[]{ESC, '@'});
            if (content.getIndent() != 0) {
                out.append(new byte[]{GS, 'L', (byte) content.getIndent(), (byte) (content.getIndent() >> 8)});
            }
            if (content.getSpacing() != 0) {
                out.append(new byte[]{ESC, '3', (byte) content.getSpacing()});
            }
            boolean cut = false;
            for (PrintContent.PrintItem item : content.getItems()) {
                // Alignment bits 0 left, 1 center, 2 right; 3 counts as left, as PrintItem reads it.
                int align = item.getFlags() & 0x3;
                out.append(new byte[]{ESC, 'a', (byte) (align == 3 ? 0 : align)});
                if (item.isCut()) {
                    feedAndCut(out, content);
                    cut = true;
                } else if (item.isBarcode()) {
                    barcode(out, item.data.toString());
                } else if (item.isQrCode()) {
                    qrCode(out, item.getText());
                } else if (item.isBitmap()) {
                    if (item.getBitmap() != null) {
                        raster(out, item.getBitmap());
                    }
                } else if (item.isLine() || item.isDivider()) {
                    StringBuilder line = new StringBuilder();
                    for (int i = 0; i < columns; i++) {
                        line.append(item.isDivider() ? '=' : '-');
                    }
                    out.append(line.toString().getBytes(CHARSET)).append(new byte[]{LF});
                } else {
                    text(out, item);
                }
            }
            if (content.isAutoCut() && !cut) {
                feedAndCut(out, content);
            }
        }
        return out.toByteArray();
    }

    private void text(ByteBuilder out, PrintContent.PrintItem item) {
        out.append(new byte[]{ESC, 'E', (byte) (item.isBold() ? 1 : 0)});
        out.append(new byte[]{ESC, '-', (byte) (item.isUnderlined() ? 1 : 0)});
        out.append(new byte[]{GS, '!', (byte) (item.isDoubleHeight() ? 0x01 : 0x00)});
        out.append(new byte[]{GS, 'B', (byte) (item.isInverted() ? 1 : 0)});
        out.append(item.getText().getBytes(CHARSET)).append(new byte[]{LF});
        out.append(new byte[]{ESC, 'E', 0, ESC, '-', 0, GS, '!', 0, GS, 'B', 0});
    }

    private void barcode(ByteBuilder out, String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String type = obj.optString("type", "128");
            byte[] data = obj.getString("barcode").getBytes(CHARSET);
            byte m;
            if ("128".equals(type)) {
                // CODE128 needs a code set: {B covers the printable ASCII.
                m = 73;
                byte[] withSet = new byte[data.length + 2];
                withSet[0] = '{';
                withSet[1] = 'B';
                System.arraycopy(data, 0, withSet, 2, data.length);
                data = withSet;
            } else if ("39".equals(type)) {
                m = 69;
            } else if ("EAN13".equalsIgnoreCase(type)) {
                m = 67;
            } else if ("EAN8".equalsIgnoreCase(type)) {
                m = 68;
            } else {
                m = 73;
            }
            out.append(new byte[]{GS, 'h', (byte) obj.optInt("height", 80)});
            out.append(new byte[]{GS, 'w', (byte) obj.optInt("narrow", 2)});
            out.append(new byte[]{GS, 'H', 2});
            out.append(new byte[]{GS, 'k', m, (byte) data.length}).append(data).append(new byte[]{LF});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void qrCode(ByteBuilder out, String text) {
        byte[] data = text.getBytes(CHARSET);
        int len = data.length + 3;
        out.append(new byte[]{GS, '(', 'k', 3, 0, 49, 67, 6});
        out.append(new byte[]{GS, '(', 'k', 3, 0, 49, 69, 48});
        out.append(new byte[]{GS, '(', 'k', (byte) len, (byte) (len >> 8), 49, 80, 48}).append(data);
        out.append(new byte[]{GS, '(', 'k', 3, 0, 49, 81, 48, LF});
    }

    /** GS v 0: one bit a dot, dark pixels print. */
    private void raster(ByteBuilder out, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerRow = (width + 7) / 8;
        byte[] image = new byte[bytesPerRow * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                int luminance = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
                if (Color.alpha(pixel) > 127 && luminance < 128) {
                    image[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        out.append(new byte[]{GS, 'v', '0', 0, (byte) bytesPerRow, (byte) (bytesPerRow >> 8),
                (byte) height, (byte) (height >> 8)}).append(image).append(new byte[]{LF});
    }

    private void feedAndCut(ByteBuilder out, PrintContent content) {
        if (content.isFeedLine()) {
            out.append(new byte[]{ESC, 'd', 3});
        }
        out.append(new byte[]{GS, 'V', 66, 0});
    }
}
