package shared.pos.app.print.format;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.ixsalia.agate.R;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;

import java.nio.charset.Charset;

/**
 * Shows print content on screen as the printer would lay it out: lines of a paper width (58 mm
 * holds 32 half-width characters, 80 mm 48; a Chinese character takes two), aligned, in bold,
 * underlined or double height as the items say. Also the names of printer types and usages.
 */
public class PrintContentFormatter {

    private static final Charset CHARSET = Charset.forName("GB18030");

    public static int getCharsPerLine(int paperWidth) {
        return paperWidth >= 80 ? 48 : 32;
    }

    private static int widthOf(String text) {
        return text.getBytes(CHARSET).length;
    }

    private static void appendAligned(SpannableStringBuilder out, String line, int chars, int alignment) {
        int space = Math.max(0, chars - widthOf(line));
        int left = alignment == PrintContent.PrintItem.ALIGN_RIGHT ? space : alignment == PrintContent.PrintItem.ALIGN_CENTER ? space / 2 : 0;
        for (int i = 0; i < left; i++) {
            out.append(' ');
        }
        out.append(line);
    }

    public static Spannable format(Context context, PrintContent content, int paperWidth) {
        int chars = getCharsPerLine(paperWidth);
        SpannableStringBuilder out = new SpannableStringBuilder();
        for (PrintContent.PrintItem item : content.getItems()) {
            int start = out.length();
            if (item.isText()) {
                int alignment = item.getFlags() & 0x3;
                String[] lines = item.getText().split("\n", -1);
                for (int i = 0; i < lines.length; i++) {
                    if (i > 0) {
                        out.append('\n');
                    }
                    appendAligned(out, lines[i], chars, alignment);
                }
                int end = out.length();
                if (item.isBold()) {
                    out.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (item.isUnderlined()) {
                    out.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (item.isDoubleHeight()) {
                    out.setSpan(new RelativeSizeSpan(2f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                out.append('\n');
            } else if (item.isDivider() || item.isLine()) {
                for (int i = 0; i < chars; i++) {
                    out.append('-');
                }
                out.append('\n');
            } else if (item.isBarcode() || item.isQrCode() || item.isBitmap()) {
                appendAligned(out, "[" + (item.isBarcode() ? "barcode" : item.isQrCode() ? "QR" : "image") + "]", chars, PrintContent.PrintItem.ALIGN_CENTER);
                out.append('\n');
            }
        }
        out.setSpan(new TypefaceSpan("monospace"), 0, out.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return out;
    }

    /** Type codes 1 USB, 2 network, 3 Bluetooth, 4 serial. */
    public static int getTypeNameRes(int type) {
        switch (type) {
            case PrinterInfo.TYPE_USB:
                return R.string.printer_type_usb;
            case PrinterInfo.TYPE_NET:
                return R.string.printer_type_net;
            case PrinterInfo.TYPE_BLUETOOTH:
                return R.string.printer_type_bluetooth;
            case PrinterInfo.TYPE_SERIAL:
                return R.string.printer_type_serial;
            default:
                return R.string.printer_type_unknown;
        }
    }

    public static int getUsageNameRes(PrinterUsage usage) {
        switch (usage.getCode()) {
            case PrinterUsage.CODE_RECEIPT:
                return R.string.printer_usage_receipt;
            case PrinterUsage.CODE_TAG:
                return R.string.printer_usage_tag;
            case PrinterUsage.CODE_KITCHEN:
                return R.string.printer_usage_kitchen;
            default:
                return R.string.printer_usage_unspecified;
        }
    }
}
