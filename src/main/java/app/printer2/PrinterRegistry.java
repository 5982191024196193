/*
 * Lazily created singleton that answers printer lookups by path from a store built over
 * printer.json in the app's data directory.
 */
package app.printer2;

import android.content.Context;

import java.io.File;

public class PrinterRegistry {

    private static PrinterRegistry instance;
    private PrinterStore store;

    private PrinterRegistry(Context context) {
        store = new JsonPrinterStore(new File(context.getApplicationInfo().dataDir + File.separator + "printer.json"));
    }

    public static PrinterRegistry getInstance(Context context) {
        // Only the application context is used, and only to build the store's file path, so the
        // caller's context is not retained.
        if(instance == null)
            instance = new PrinterRegistry(context.getApplicationContext());

        return instance;
    }

    public PrinterProperty findPrinter(String path) {
        return store.findPrinter(path);
    }

    public interface PrinterStore {
        public PrinterProperty findPrinter(String path);
    }
}
