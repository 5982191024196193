package app.shared.core.print.type.net;

import android.view.View;
import android.widget.Button;

import com.ixsalia.agate.R;
import com.ixsalia.ui.container.ContainerRow;
import com.ixsalia.ui.container.LayoutRow;

/**
 * The rows of the network printer edit screen (activity_net_printer_edit) and its bottom buttons:
 * delete and test print for a stored printer, test print while adding one.
 */
public class NetPrinterEditContainer extends LayoutRow<View> {

    public final ContainerRow layoutUsage = new ContainerRow(R.id.layout_usage);
    public final ContainerRow layoutType = new ContainerRow(R.id.layout_type);
    public final ContainerRow layoutAddress = new ContainerRow(R.id.layout_address);
    public final ContainerRow layoutPort = new ContainerRow(R.id.layout_port);
    public final ContainerRow layoutPrintRange = new ContainerRow(R.id.layout_print_range);
    public final ContainerRow layoutPrintSettings = new ContainerRow(R.id.layout_print_settings);
    public final ContainerRow layoutStatus = new ContainerRow(R.id.layout_status);
    public final ContainerRow layoutDiagnose = new ContainerRow(R.id.layout_diagnose);
    public final BottomBar bottomBar = new BottomBar(R.id.layout_buttons);

    public NetPrinterEditContainer(int viewId) {
        super(viewId);
    }

    public static class ButtonGroup extends LayoutRow<View> {
        public final LayoutRow<Button> leftButton = new LayoutRow<>(R.id.btn_left);
        public final LayoutRow<Button> rightButton = new LayoutRow<>(R.id.btn_right);

        public ButtonGroup(int viewId) {
            super(viewId);
        }
    }

    public static class BottomBar extends LayoutRow<View> {
        public final ButtonGroup editGroup = new ButtonGroup(R.id.group_edit);
        public final ButtonGroup addGroup = new ButtonGroup(R.id.group_add);

        public BottomBar(int viewId) {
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
