package shared.pos.app.print.type.bluetooth;

import android.view.View;
import android.widget.Button;

import com.ixsalia.agate.R;
import com.ixsalia.ui.container.ContainerRow;
import com.ixsalia.ui.container.LayoutRow;

/**
 * The rows of the Bluetooth printer edit screen (activity_bluetooth_printer_edit) and its bottom
 * buttons: test print while adding a printer; test print and delete for a stored one.
 */
public class PrinterEditLayout extends LayoutRow<View> {

    public final ContainerRow usageItem = new ContainerRow(R.id.layout_usage);
    public final ContainerRow typeItem = new ContainerRow(R.id.layout_type);
    public final ContainerRow printSettingsItem = new ContainerRow(R.id.layout_print_settings);
    public final ContainerRow printRangeItem = new ContainerRow(R.id.layout_print_range);
    public final ContainerRow statusItem = new ContainerRow(R.id.layout_status);
    public final ButtonBar buttonBar = new ButtonBar(R.id.layout_buttons);

    public PrinterEditLayout(int viewId) {
        super(viewId);
    }

    public static class Buttons extends LayoutRow<View> {
        public final LayoutRow<Button> firstButton = new LayoutRow<>(R.id.btn_left);
        public final LayoutRow<Button> secondButton = new LayoutRow<>(R.id.btn_right);

        public Buttons(int viewId) {
            super(viewId);
        }
    }

    public static class ButtonBar extends LayoutRow<View> {
        public final Buttons testButtons = new Buttons(R.id.group_add);
        public final Buttons editButtons = new Buttons(R.id.group_edit);

        public ButtonBar(int viewId) {
            super(viewId);
        }

        public void showCreateMode() {
            testButtons.getView().setVisibility(View.VISIBLE);
            editButtons.getView().setVisibility(View.GONE);
        }

        public void showEditMode() {
            testButtons.getView().setVisibility(View.GONE);
            editButtons.getView().setVisibility(View.VISIBLE);
        }
    }
}
