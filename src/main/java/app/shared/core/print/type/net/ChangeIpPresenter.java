package app.shared.core.print.type.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.utils.NetworkUtils;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.usage.PrinterSelectionManager;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;

import app.shared.core.util.IpUtil;

/**
 * Moves a network printer to a new address: the printer must answer at its old address (on the
 * raw print port), then the stored printers of that address take the new one. Can also find a
 * free address of the device's network (one where no printer answers).
 */
public class ChangeIpPresenter {

    private static final int PORT = NetPrinterEditPresenter.DEFAULT_PORT;
    private static final int TIMEOUT = 1000;

    private final Context context;
    private final ChangeIpView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChangeIpPresenter(Context context, ChangeIpView view) {
        this.context = context;
        this.view = view;
    }

    /** Shows the address of the first stored network printer; without a network, says so. */
    public void init() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.notifyNoNetwork();
            return;
        }
        for (PrinterInfo printer : PrinterSelectionManager.getInstance(context).getPrinters()) {
            if (printer instanceof NetPrinterInfo) {
                view.setOldAddress(((NetPrinterInfo) printer).getAddress());
                return;
            }
        }
    }

    private static boolean answers(String address) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, PORT), TIMEOUT);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void onMain(Runnable task) {
        mainHandler.post(task);
    }

    public void connect(final String address) {
        if (!IpUtil.isValidIp(address)) {
            view.notifyInvalidOldAddress();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = answers(address);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        view.setErrorInfo(context.getString(ok
                                ? R.string.printer_connected : R.string.printer_notify_connected_failed));
                    }
                });
            }
        }).start();
    }

    public void modify(final String oldAddress, final String newAddress) {
        if (!IpUtil.isValidIp(oldAddress)) {
            view.notifyInvalidOldAddress();
            return;
        }
        if (!IpUtil.isValidIp(newAddress)) {
            view.notifyInvalidNewAddress();
            return;
        }
        view.notifyModifyStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean moved = answers(oldAddress) && moveStoredPrinters(oldAddress, newAddress);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (moved) {
                            view.notifyModifySuccess();
                        } else {
                            view.notifyModifyFailed();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean moveStoredPrinters(String oldAddress, String newAddress) {
        PrinterSelectionManager store = PrinterSelectionManager.getInstance(context);
        ArrayList<PrinterSelection> selections = store.getPrinterSelections();
        boolean moved = false;
        for (PrinterSelection selection : selections) {
            PrinterInfo printer = selection.getPrinter();
            if (printer instanceof NetPrinterInfo && ((NetPrinterInfo) printer).getAddress().equals(oldAddress)) {
                NetPrinterInfo net = (NetPrinterInfo) printer;
                net.setAddress(newAddress);
                net.setName(newAddress + ":" + net.getPort());
                moved = true;
            }
        }
        return moved && store.savePrinterSelections(selections);
    }

    /** Finds an address of the device's network where nothing answers. */
    public void generateAddress() {
        view.showGenerateProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String free = findFreeAddress();
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (free != null) {
                            view.setNewAddress(free);
                        }
                        view.hideGenerateProgress();
                    }
                });
            }
        }).start();
    }

    private static String findFreeAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.isLoopback() || !nif.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!(address instanceof Inet4Address)) {
                        continue;
                    }
                    byte[] ip = address.getAddress();
                    String prefix = (ip[0] & 0xFF) + "." + (ip[1] & 0xFF) + "." + (ip[2] & 0xFF) + ".";
                    for (int host = 200; host < 255; host++) {
                        if (host != (ip[3] & 0xFF) && !answers(prefix + host)
                                && !InetAddress.getByName(prefix + host).isReachable(TIMEOUT)) {
                            return prefix + host;
                        }
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }
}
