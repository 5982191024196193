package com.ixsalia.agate.print.usage.receipt;

import android.content.Context;

import com.ixsalia.agate.R;
import com.ixsalia.agate.print.usage.UsageSettingsStore;
import com.ixsalia.agate.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.BluetoothPrinterManager;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.usage.PrinterSelectionManager;

import java.nio.charset.Charset;

import shared.pos.app.print.format.PrintContentFormatter;

/**
 * Edits the receipt print settings (UsageSettingsStore.RECEIPT) and shows a sample receipt laid
 * out by them: the header, a product line and the total in the chosen font sizes, the footer and
 * the blank lines before the cut, on the chosen paper width.
 */
public class ReceiptPreviewPresenter {

    private static final Charset CHARSET = Charset.forName("GB18030");

    private final Context context;
    private final ReceiptPreviewView view;
    private ReceiptPrintSettings saved;
    private ReceiptPrintSettings settings;

    public ReceiptPreviewPresenter(Context context, ReceiptPreviewView view) {
        this.context = context;
        this.view = view;
    }

    private static ReceiptPrintSettings copy(ReceiptPrintSettings from) {
        ReceiptPrintSettings to = new ReceiptPrintSettings();
        to.setWidth(from.getWidth());
        to.setCopies(from.getCopies());
        to.setDelay(from.getDelay());
        to.setTitle(from.getTitle());
        to.setBottom(from.getBottom());
        to.setBottomLines(from.getBottomLines());
        to.setTitleFontSize(from.getTitleFontSize());
        to.setProductFontSize(from.getProductFontSize());
        to.setLogoType(from.getLogoType());
        to.setLogo(from.getLogo());
        to.setQrCodeType(from.getQrCodeType());
        to.setQrcode(from.getQrcode());
        return to;
    }

    public void load() {
        saved = UsageSettingsStore.load(context, UsageSettingsStore.RECEIPT, new ReceiptPrintSettings());
        settings = copy(saved);
        view.setWidth(settings.getWidth());
        view.setCopies(settings.getCopies());
        view.setDelay(settings.getDelay());
        view.setPageHeader(settings.getTitle());
        view.setPageFooter(settings.getBottom());
        view.setBottomMargin(settings.getBottomLines());
        view.setTitleSize(settings.getTitleFontSize());
        view.setFontSize(settings.getProductFontSize());
        view.setLogo(settings.getLogoType());
        view.setQrCode(settings.getQrCodeType());
        showPreview();
    }

    private static String leftRight(String left, String right, int chars) {
        StringBuilder line = new StringBuilder(left);
        int gap = chars - left.getBytes(CHARSET).length - right.getBytes(CHARSET).length;
        for (int i = 0; i < Math.max(gap, 1); i++) {
            line.append(' ');
        }
        return line.append(right).toString();
    }

    /** The sample receipt as the settings lay it out. */
    public PrintContent buildPreview() {
        int chars = PrintContentFormatter.getCharsPerLine(settings.getWidth());
        boolean bigTitle = settings.getTitleFontSize() == ReceiptPrintSettings.FONT_SIZE_BIG;
        int productMode = settings.getProductFontSize() == ReceiptPrintSettings.FONT_SIZE_BIG ? 2 : 0;
        PrintContent.PrintContentBuilder builder = new PrintContent.PrintContentBuilder();
        if (!settings.getTitle().isEmpty()) {
            builder.addStyledTextIndented(settings.getTitle(), false, false, 1, bigTitle, false);
        }
        builder.addItem(new PrintContent.PrintItem("", 0, PrintContent.PrintItem.TYPE_DIVIDER));
        builder.addAlignedTextIndented(leftRight(context.getString(R.string.receipt_preview_sample_product) + " x1",
                "10.00", chars), productMode, 0);
        builder.addItem(new PrintContent.PrintItem("", 0, PrintContent.PrintItem.TYPE_DIVIDER));
        builder.addAlignedTextIndented(leftRight(context.getString(R.string.receipt_preview_total), "10.00", chars),
                productMode, 0);
        if (!settings.getBottom().isEmpty()) {
            builder.addAlignedTextIndented(settings.getBottom(), 0, 1);
        }
        for (int i = 0; i < settings.getBottomLines(); i++) {
            builder.addAlignedText("", 0);
        }
        builder.setCopies(settings.getCopies());
        return builder.build();
    }

    private void showPreview() {
        view.setPreview(buildPreview(), settings.getWidth());
    }

    public void updateHeader(String header) {
        settings.setTitle(header);
        showPreview();
    }

    public void updateFooter(String footer) {
        settings.setBottom(footer);
        showPreview();
    }

    public void setWidth(int width) {
        settings.setWidth(width);
        view.setWidth(width);
        showPreview();
    }

    public void setCopies(int copies) {
        settings.setCopies(copies);
        view.setCopies(copies);
        showPreview();
    }

    public void setDelay(int delay) {
        settings.setDelay(delay);
        view.setDelay(delay);
    }

    public void setTitleSize(int titleSize) {
        settings.setTitleFontSize(titleSize);
        view.setTitleSize(titleSize);
        showPreview();
    }

    public void setFontSize(int fontSize) {
        settings.setProductFontSize(fontSize);
        view.setFontSize(fontSize);
        showPreview();
    }

    public void setBottomMargin(int bottomMargin) {
        settings.setBottomLines(bottomMargin);
        view.setBottomMargin(bottomMargin);
        showPreview();
    }

    /** Flag 0 none, 1 the store's, 2 the custom image at the path. */
    public void setLogo(int flag, String path) {
        settings.setLogoType(flag);
        settings.setLogo(path);
        view.setLogo(flag);
    }

    public void setQrCode(int flag, String path) {
        settings.setQrCodeType(flag);
        settings.setQrcode(path);
        view.setQrCode(flag);
    }

    /** Prints the sample receipt on every receipt printer. */
    public void printTest() {
        PrintContent content = buildPreview();
        for (PrinterSelection selection : PrinterSelectionManager.getInstance(context).getPrinterSelections()) {
            if (selection.hasUsage(PrinterUsage2.RECEIPT)) {
                // The receipt is laid out for the paper of its settings; the printer prints on it.
                selection.getPrinter().setWidth(settings.getWidth());
                PrintJob job = BluetoothPrinterManager.INSTANCE.getPrinter(selection.getPrinter()).createPrintJob(content);
                PrintManager.INSTANCE.print(job);
            }
        }
    }

    public boolean hasUnsavedChanges() {
        return !settings.equals(saved) || settings.getDelay() != saved.getDelay();
    }

    public boolean save() {
        if (UsageSettingsStore.save(context, UsageSettingsStore.RECEIPT, settings)) {
            saved = copy(settings);
            return true;
        }
        return false;
    }
}
