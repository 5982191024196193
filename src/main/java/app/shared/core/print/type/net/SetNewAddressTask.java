package app.shared.core.print.type.net;

import com.ixsalia.agate.print.type.net.ChangeNetPrinterIpActivity;

/**
 * Puts a found address into the new address field.
 */
public class SetNewAddressTask implements Runnable {

    private final ChangeNetPrinterIpActivity activity;
    private final String address;

    public SetNewAddressTask(ChangeNetPrinterIpActivity activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void run() {
        activity.content.newIpInput.setText(address);
    }
}
