package app.pos.core.print.type.usb;

import android.view.View;
import android.widget.Button;

import com.ixsalia.agate.R;
import com.ixsalia.ui.container.ContainerRow;
import com.ixsalia.ui.container.LayoutRow;

/**
 * The rows of the USB printer edit screen (activity_usb_printer_edit) and its bottom buttons
 * (delete, test print).
 */
public class UsbPrinterContentContainer extends LayoutRow<View> {

    public final ContainerRow usageLayout = new ContainerRow(R.id.layout_usage);
    public final ContainerRow typeLayout = new ContainerRow(R.id.layout_type);
    public final ContainerRow printRangeLayout = new ContainerRow(R.id.layout_print_range);
    public final ContainerRow printSettingsLayout = new ContainerRow(R.id.layout_print_settings);
    public final ContainerRow statusLayout = new ContainerRow(R.id.layout_status);
    public final ContainerRow diagnoseLayout = new ContainerRow(R.id.layout_diagnose);
    public final ButtonLayout buttonLayout = new ButtonLayout(R.id.layout_buttons);

    public UsbPrinterContentContainer(int viewId) {
        super(viewId);
    }

    public static class ButtonGroup extends LayoutRow<View> {
        public final LayoutRow<Button> firstButton = new LayoutRow<>(R.id.btn_left);
        public final LayoutRow<Button> secondButton = new LayoutRow<>(R.id.btn_right);

        public ButtonGroup(int viewId) {
            super(viewId);
        }
    }

    public static class ButtonLayout extends LayoutRow<View> {
        public final ButtonGroup editGroup = new ButtonGroup(R.id.group_edit);

        public ButtonLayout(int viewId) {
            super(viewId);
        }
    }
}
