/*
 * Encodes a PrintContent into one byte array of printer command strings in GB18030. encode first
 * reads the page settings and writes a fixed header. It then measures the printable items once,
 * writing nothing, and writes them on a second pass from a vertical start that centers the block
 * on the page. printBarcode and printTextLine each return the height they take and write only when
 * given a non-null builder, so the same code serves both passes. The width, height, mode and
 * direction fields are per-instance state that readConfig overwrites at the start of each encode.
 */
package printer;

import android.util.Log;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintEncoder;
import com.ixsalia.print.model.PrinterInfo;

import label.ByteBuilder;
import label.StringBytes;
import printcommand.PrinterCommands;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptByteBuilder implements PrintEncoder {
    /**
     * These are fallbacks used when neither the content nor the printer gives a non-zero value.
     * After an encode they hold the values last used, which then act as the fallback.
     */
    private int width = 40;
    private int height = 30;
    private int mode = 1;
    private int direction = 0;
    /**
     * Static, so it is shared by all instances; every command string and the debug log use it.
     */
    private static String charset = "GB18030";

    /**
     * Reads barcode and type from the item's data as JSON, plus the optional height (default 80),
     * narrow (2) and wide (4), and places the code at x 20, y yPos. Bad JSON or a missing barcode
     * or type key makes it return 0, so that item adds no height and writes nothing.
     */
    private int printBarcode(PrintContent.PrintItem item, int index, ByteBuilder out, int yPos) {
        //print barcode
        String json = item.data.toString();
        try {
            JSONObject obj = new JSONObject(json);
            String content = obj.getString("barcode");
            String symbology = obj.getString("type");
            int height = obj.optInt("height", 80);
            String command = PrinterCommands.barcode(20, yPos, symbology, height, 0, 0, obj.optInt("narrow", 2), obj.optInt("wide", 4), content);
            if (out != null) {
                out.append(StringBytes.getBytes(command, charset));
            }
            return height;
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * An inverted item counts as 50 high and passes 2 as yMultiple; any other item counts as 25
     * and passes 1. isDoubleHeight only picks 2 or 1 for the argument before yMultiple and does
     * not change the returned height.
     */
    private int printTextLine(PrintContent.PrintItem item, int index, ByteBuilder out, int yPos) {
        boolean inverse = item.isInverted();
        int height = inverse ? 50 : 25;
        int yMultiple = inverse ? 2 : 1;
        String command = PrinterCommands.textLine(10, yPos, "TSS24.BF2", 0, item.isDoubleHeight() ? 2 : 1, yMultiple, item.data.toString());
        if (out != null) {
            out.append(StringBytes.getBytes(command, charset));
        }

        return height;
    }


    /**
     * Each size takes the content's value if non-zero, else the printer's, else the current field:
     * indent 0 with a printer width of 60 gives width 60.
     */
    private void readConfig(PrintContent printContent, PrinterInfo printerInfo) {
        this.width = printContent.getIndent() != 0 ? printContent.getIndent() : (printerInfo.getWidth() != 0 ? printerInfo.getWidth() : this.width);
        this.height = printContent.getSpacing() != 0 ? printContent.getSpacing() : (printerInfo.getHeight() != 0 ? printerInfo.getHeight() : this.height);
        this.mode = printContent.isWrapText() ? 1 : 0;
        this.direction = printContent.isFeedLine() ? 0 : 1;
    }

    @Override
    public byte[] encode(PrintContent printContent, PrinterInfo printerInfo) {
        this.readConfig(printContent, printerInfo);
        ByteBuilder byteBuilder = new ByteBuilder(4096);
        try {
            //Reset
            //初始化
            byteBuilder.append(PrinterCommands.initialize().getBytes(charset));
            //PageSize
            //设置尺寸
            byteBuilder.append(StringBytes.getBytes(PrinterCommands.setPageSize(this.width, this.height), charset));
            //CodePage
            //选码表
            byteBuilder.append(StringBytes.getBytes(PrinterCommands.setCodePage(2, 0), charset));
            //换行
            byteBuilder.append(StringBytes.getBytes(PrinterCommands.setDirection(this.mode, this.direction), charset));
            //结束页面
            byteBuilder.append(StringBytes.getBytes(PrinterCommands.endPage(), charset));
            //len记录总长度，居中方式
            int itemCount = printContent.getItems().size();
            // First pass only sums heights. Bitmaps and lines are not counted.
            int total = 0;
            for (int counter = 0; counter < itemCount; ++counter) {
                PrintContent.PrintItem item = printContent.getItems().get(counter);
                if (!item.isBitmap() && !item.isLine()) {
                    total += item.isBarcode() ? this.printBarcode(item, counter, null, 0) : this.printTextLine(item, counter, null, 0);
                }
            }
            int pos = 0;
            boolean print = false;
            // The page height times 8 is the space used for centering. With height 30 that is 240,
            // so items summing to 100 start at pos (240 - 100) / 2 = 70. If the items fill or
            // exceed that space, pos stays 0.
            int extra = this.height * 8;
            if (total < extra) {
                pos = (extra - total) / 2;
            }

            for (int counter = 0; counter < itemCount; ++counter) {
                PrintContent.PrintItem item = printContent.getItems().get(counter);
                //不能处理
                if (!item.isBitmap()) {
                    // Line items write a fixed drawLine command and do not move pos; bitmap items
                    // are skipped entirely.
                    if (item.isLine()) {
                        byteBuilder.append(PrinterCommands.drawLine((byte) 0, (byte) 50, (byte) 44));
                    } else {
                        // pos advances by each item's returned height, so the next item starts
                        // below it; a barcode that failed to parse adds 0.
                        pos += item.isBarcode() ? this.printBarcode(item, counter, byteBuilder, pos) : this.printTextLine(item, counter, byteBuilder, pos);
                        print = true;
                    }
                }
            }
            //结束标签
            if (print) {
                // The copies command is sent only if at least one text or barcode item was
                // written.
                byteBuilder.append(StringBytes.getBytes(PrinterCommands.setCopies(1, printContent.getCopies()), charset));
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset stops writing at that point, but the bytes gathered so far
            // are still returned.
            e.printStackTrace();
        }

        try {
            // Logs the whole output decoded back into text with the same charset.
            Log.d("tag", new String(byteBuilder.toByteArray(), charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return byteBuilder.toByteArray();
    }
}
