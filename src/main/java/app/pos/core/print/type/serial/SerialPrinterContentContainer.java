package app.pos.core.print.type.serial;

import android.view.View;
import android.widget.Button;

import com.ixsalia.agate.R;
import com.ixsalia.ui.container.ContainerRow;
import com.ixsalia.ui.container.LayoutRow;

/**
 * The rows of the serial printer edit screen (activity_serial_printer_edit) and its bottom
 * buttons: test print and delete for a stored printer, a connection check while adding one.
 */
public class SerialPrinterContentContainer extends LayoutRow<View> {

    public final ContainerRow usageLayout = new ContainerRow(R.id.layout_usage);
    public final ContainerRow typeLayout = new ContainerRow(R.id.layout_type);
    public final ContainerRow pathLayout = new ContainerRow(R.id.layout_path);
    public final ContainerRow rateLayout = new ContainerRow(R.id.layout_rate);
    public final ContainerRow printRangeLayout = new ContainerRow(R.id.layout_print_range);
    public final ContainerRow printSettingsLayout = new ContainerRow(R.id.layout_print_settings);
    public final ContainerRow statusLayout = new ContainerRow(R.id.layout_status);
    public final ButtonLayout buttonLayout = new ButtonLayout(R.id.layout_buttons);

    public SerialPrinterContentContainer(int viewId) {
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
        public final ButtonGroup addGroup = new ButtonGroup(R.id.group_add);

        public ButtonLayout(int viewId) {
            super(viewId);
        }

        public void showEditButtons() {
            editGroup.getView().setVisibility(View.VISIBLE);
            addGroup.getView().setVisibility(View.GONE);
        }

        public void showAddButtons() {
            editGroup.getView().setVisibility(View.GONE);
            addGroup.getView().setVisibility(View.VISIBLE);
        }
    }
}
