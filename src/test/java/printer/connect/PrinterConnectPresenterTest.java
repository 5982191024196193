package printer.connect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.PrinterUsages;
import com.ixsalia.print.UsageType;
import com.ixsalia.print.model.BluetoothPrinterManager;
import com.ixsalia.print.model.PrintJobFactory;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.UsageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class PrinterConnectPresenterTest {

    @Test
    public void foundPrinterTakesStoredSettingsAndItsSelectionIsStoredAndReadBack() throws Exception {
        RootApplication app = (RootApplication) RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getApplicationInfo().dataDir, "printer.json"))) {
            out.write("[{\"path\":\"00:11:22:33:44:55\",\"name\":\"标签机\",\"type\":1,\"width\":60,\"height\":40}]"
                    .getBytes("UTF-8"));
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
        BluetoothPrinterManager.INSTANCE.init(app);

        PrinterConnectPresenter presenter = new PrinterConnectPresenter();
        presenter.reloadPrinters();
        presenter.startDiscovery(4);
        PrintJobFactory found = presenter.getResultPrinter(0);
        assertEquals("标签机", found.getInfo().getName());
        assertEquals(60, found.getInfo().getWidth());
        assertEquals(40, found.getInfo().getHeight());

        // A tag usage turns a printer of unknown protocol into a TSC printer before it is stored.
        presenter.addSelection(new PrinterUsages(found.getInfo(), UsageFactory.fromType(UsageType.TAG)));
        shadowOf(Looper.getMainLooper()).idle();

        PrinterConnectPresenter reopened = new PrinterConnectPresenter();
        reopened.reloadPrinters();
        PrinterInfo stored = reopened.getSelection(0).getPrinter();
        assertEquals(PrinterInfo.PROTOCOL_TSC, stored.getProtocol());
        assertEquals(found.getInfo(), stored);
        assertEquals(Collections.singleton(UsageType.TAG), reopened.getSelection(0).getUsages());
        assertEquals(Collections.singletonList(stored), PrinterUsage.getInstance(app).getPrinters());
    }
}
