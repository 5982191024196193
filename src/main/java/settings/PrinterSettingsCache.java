package settings;

import android.content.Context;

import app.printer2.PrinterProperty;
import app.printer2.PrinterRegistry;
import app.printer2.PrinterSettings;

/**
 * Stored settings (name, size, protocol) of printers by identifier, from the printer registry.
 */
public class PrinterSettingsCache {

    private final PrinterRegistry registry;

    private PrinterSettingsCache(Context context) {
        registry = PrinterRegistry.getInstance(context);
    }

    public static PrinterSettingsCache getInstance(Context context) {
        return new PrinterSettingsCache(context);
    }

    public PrinterSettings getSettings(String identifier) {
        PrinterProperty property = registry.findPrinter(identifier);
        return property instanceof PrinterSettings ? (PrinterSettings) property : null;
    }
}
