package com.ixsalia.agate.print.usage.receipt;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.ui.container.ContainerRow;
import com.ixsalia.ui.container.LayoutRow;

/**
 * The receipt print settings screen (activity_receipt_preview): the setting rows and the preview.
 */
public class ReceiptContentView extends LayoutRow<View> {

    public final Settings settings = new Settings(R.id.layout_settings);
    public final Preview preview = new Preview(R.id.layout_preview);

    public ReceiptContentView(int viewId) {
        super(viewId);
    }

    public static class Settings extends LayoutRow<View> {
        public final ContainerRow width = new ContainerRow(R.id.layout_width);
        public final ContainerRow copies = new ContainerRow(R.id.layout_copies);
        public final ContainerRow delay = new ContainerRow(R.id.layout_delay);
        public final ContainerRow logo = new ContainerRow(R.id.layout_logo);
        public final ContainerRow header = new ContainerRow(R.id.layout_header);
        public final ContainerRow titleSize = new ContainerRow(R.id.layout_title_size);
        public final ContainerRow fontSize = new ContainerRow(R.id.layout_font_size);
        public final ContainerRow qrCode = new ContainerRow(R.id.layout_qrcode);
        public final ContainerRow footer = new ContainerRow(R.id.layout_footer);
        public final ContainerRow bottomMargin = new ContainerRow(R.id.layout_bottom_margin);
        public final LayoutRow<View> testPrint = new LayoutRow<>(R.id.btn_test_print);

        public Settings(int viewId) {
            super(viewId);
        }
    }

    public static class Preview extends LayoutRow<View> {
        public final LayoutRow<TextView> view = new LayoutRow<>(R.id.tv_preview);

        public Preview(int viewId) {
            super(viewId);
        }
    }
}
